/*
 * Holds one spreadsheet row describing a plate cut from a block, read by fixed column index: date
 * in column 2, block 3, plate code 4, dimensions and density 5 to 8, quantity 9, unit 10 and plate
 * product id 12.
 */
package com.renlera.legado.blocos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.util.Calculadora;

import org.apache.poi.ss.usermodel.Row;
import org.joda.time.LocalDate;

public class ImportacaoTransformacaoBlocosEmPlacasDTO  {

    public final LocalDate dataProducao;
    public final Integer nBloco;

    public final Integer codPlaca;
    public final Integer idPlaca;

    public final Double comprimento;
    public final Double largura;
    public final Double altura;
    public final Double densidade;

    /**
     * quant is the only mutable field, so that somar can add other rows' quantities into it.
     */
    public Double quant;
    public final String unidade;

    public ImportacaoTransformacaoBlocosEmPlacasDTO(final ExcelWrapper excel, final Row row) {

        this.dataProducao = excel.getLocalDate(row, 2);
        this.nBloco = excel.getInteger(row, 3);
        this.codPlaca = excel.getInteger(row, 4);
        this.idPlaca = excel.getInteger(row, 12);

        this.quant = excel.getDouble(row, 9);
        this.unidade = excel.getString(row, 10);

        this.comprimento = excel.getDouble(row, 5);
        this.largura = excel.getDouble(row, 6);
        this.altura = excel.getDouble(row, 7);
        this.densidade = excel.getDouble(row, 8);
    }

    /**
     * Only quant changes; the other row's date, dimensions and unit are ignored, and this DTO
     * keeps its own.
     */
    public void somar(final ImportacaoTransformacaoBlocosEmPlacasDTO dto) {
        this.quant = Calculadora.somar(this.quant, dto.quant, 3);
    }
}
