/*
 * Holds one spreadsheet row of a plate exit, read from columns 1 to 12: plate code, quantity,
 * date, note, invoice number, unit, dimensions, density and the quantities in units A and B.
 * SaidasPlacasServiceComponent groups these rows by plate code. It then takes quantidadeA and
 * quantidadeB out of lot balances dated on or before data.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;

public class SaidasPlacasDTO {

    public final Integer codPlaca;
    public final Double quant;
    public final LocalDate data;
    public final String obs;
    public final Integer nf;

    public final String unidade;

    public final Double comprimento;
    public final Double largura;
    public final Double espessura;
    public final Double densidade;

    /**
     * These two values are what the lot consumption subtracts. quantidadeA has to be present,
     * since the loop compares it with zero.
     */
    public final Double quantidadeA;
    public final Double quantidadeB;

    public SaidasPlacasDTO(final ExcelWrapper excel, final Row row) {
        this.codPlaca = excel.getInteger(row, 1);
        this.quant = excel.getDouble(row, 2);
        this.data = excel.getLocalDate(row, 3);
        this.obs = excel.getString(row, 4);
        this.nf = excel.getInteger(row, 5);
        this.unidade = excel.getString(row, 6);
        this.comprimento = excel.getDouble(row, 7);
        this.largura = excel.getDouble(row, 8);
        this.espessura = excel.getDouble(row, 9);
        this.densidade = excel.getDouble(row, 10);
        this.quantidadeA = excel.getDouble(row, 11);
        this.quantidadeB = excel.getDouble(row, 12);
    }

    /**
     * Only the identifying fields are printed; this text appears in error messages about rows that
     * could not be moved.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("codPlaca=");
        builder.append(this.codPlaca);
        builder.append(", quant=");
        builder.append(this.quant);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", obs=");
        builder.append(this.obs);
        builder.append(", nf=");
        builder.append(this.nf);
        return builder.toString();
    }
}
