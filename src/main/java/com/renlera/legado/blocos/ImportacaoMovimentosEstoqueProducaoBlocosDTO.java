/*
 * Reads one raw-material movement row into final public fields. Column 3 holds the date, 4 the
 * time, 5 the notes, 6 the quantity, 7 the production code and 9 the lote id; column 8 is not
 * read.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ImportacaoMovimentosEstoqueProducaoBlocosDTO {

	public final LocalDate data;

	public final LocalTime hora;

	public final String observacoes;

	public final Double quant;

	public final Integer codProducao;

	public final Long idLote;

	public ImportacaoMovimentosEstoqueProducaoBlocosDTO(final ExcelWrapper excel, final Row row) {
		data = excel.getLocalDate(row, 3);
		final String horaAsString = excel.getString(row, 4);
		// Time text longer than 5 characters is parsed with seconds: "07:30" uses HH:mm and
		// "07:30:15" uses HH:mm:ss.
		final String pattern = horaAsString.length() > 5 ? "HH:mm:ss" : "HH:mm";
		final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(pattern);
		hora = dateTimeFormatter.parseLocalTime(horaAsString);
		
		observacoes = excel.getString(row, 5);
		quant = excel.getDouble(row, 6);
		codProducao = excel.getInteger(row, 7);
		idLote = excel.getLong(row, 9);
	}

}
