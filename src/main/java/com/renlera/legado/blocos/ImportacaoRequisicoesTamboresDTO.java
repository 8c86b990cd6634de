/*
 * Reads one requisition spreadsheet row into public final fields, also exposed through getters
 * that the service uses. It reads columns 0 to 8 and column 10, skipping column 9. The lot id is
 * taken as a Long because the service loads the lot by it.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ImportacaoRequisicoesTamboresDTO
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
    public final Long idLote;

    public ImportacaoRequisicoesTamboresDTO(ExcelWrapper excel, Row row) {
	this.codigo = excel.getInteger(row, 0);
	this.codTambor = excel.getInteger(row, 1);
	this.data = excel.getLocalDate(row, 2);

	// Aceita hora com ou sem segundos
	String horaAsString = excel.getString(row, 3);
	// Worked example: "07:45" has length 5 and uses "HH:mm", while "07:45:10" has length 8 and
	// uses "HH:mm:ss". Column 3 must hold text, since length() is called on it.
	String pattern = horaAsString.length() > 5 ? "HH:mm:ss" : "HH:mm";
	DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(pattern);
	this.hora = dateTimeFormatter.parseLocalTime(horaAsString);

	this.observacoes = excel.getString(row, 4);
	this.quant = excel.getDouble(row, 5);
	this.idProduto = excel.getInteger(row, 6);
	this.lote = excel.getString(row, 7);
	this.tipo = excel.getString(row, 8);
	// Lot id comes from column 10. The service later writes the requisition id into column 11.
	this.idLote = excel.getLong(row, 10);
    }

    /**
     * Each getter returns its field unchanged.
     */
    public Integer getCodigo() {
        return this.codigo;
    }

    public Integer getCodTambor() {
        return this.codTambor;
    }

    public LocalDate getData() {
        return this.data;
    }

    public LocalTime getHora() {
        return this.hora;
    }

    public String getObservacoes() {
        return this.observacoes;
    }

    public Double getQuant() {
        return this.quant;
    }

    public Integer getIdProduto() {
        return this.idProduto;
    }

    public String getLote() {
        return this.lote;
    }

    public String getTipo() {
        return this.tipo;
    }

    public Long getIdLote() {
        return this.idLote;
    }
}
