/*
 * Reads one spreadsheet row into immutable public fields, taking columns 0 to 12 in order through
 * the ExcelWrapper getters. The only field not read directly is the time in column 3, which is
 * read as text and parsed.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ImportacaoRecebimentosTamboresDTO
{
    public final Integer codigo;
    public final Integer codTambor;
    public final LocalDate data;
    public final LocalTime hora;
    public final String observacoes;
    public final Double quant;
    public final Integer idProduto;
    public final String lote;
    public final String tipo;
    public final String nf;
    public final String loteFornecedor;
    public final LocalDate dtFabricacao;
    public final Integer codFornecedor;

    public ImportacaoRecebimentosTamboresDTO(ExcelWrapper excel, Row row) {
	this.codigo = excel.getInteger(row, 0);
	this.codTambor = excel.getInteger(row, 1);
	this.data = excel.getLocalDate(row, 2);

	// The pattern requires seconds. "08:30:15" parses, but "08:30" makes Joda throw
	// IllegalArgumentException, so the DTO is never built for that row.
	DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss");
	String horaAsString = excel.getString(row, 3);
	this.hora = dateTimeFormatter.parseLocalTime(horaAsString);

	this.observacoes = excel.getString(row, 4);
	this.quant = excel.getDouble(row, 5);
	this.idProduto = excel.getInteger(row, 6);
	this.lote = excel.getString(row, 7);
	this.tipo = excel.getString(row, 8);
	this.nf = excel.getString(row, 9);
	this.loteFornecedor = excel.getString(row, 10);
	this.dtFabricacao = excel.getLocalDate(row, 11);
	// Column 13 is not read here. The service writes the generated lot id back into column 14 of
	// the same row.
	this.codFornecedor = excel.getInteger(row, 12);
    }
}
