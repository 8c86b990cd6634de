/*
 * Reads one weighing row: date in column 1, time in column 2, weight in column 3 and block id in
 * column 4.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ImportacaoPesagensBlocosDTO {

	public final Integer idBloco;
	public final LocalDate dtPesagem;
	public final LocalTime hrPesagem;
	public final Double peso;

	public ImportacaoPesagensBlocosDTO(final ExcelWrapper excel, final Row row) {
		dtPesagem = excel.getLocalDate(row, 1);
		final String horaAsString = excel.getString(row, 2);
		// "08:15" is parsed as HH:mm and "08:15:40" as HH:mm:ss; a time string of five characters
		// or fewer is treated as having no seconds.
		final String pattern = horaAsString.length() > 5 ? "HH:mm:ss" : "HH:mm";
		final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(pattern);
		hrPesagem = dateTimeFormatter.parseLocalTime(horaAsString);
		peso = excel.getDouble(row, 3);
		idBloco = excel.getInteger(row, 4);
	}

}
