/*
 * Reads and writes fixed cells on the first sheet of the storage-position workbook for
 * PosicaoDepositoBlocoService. Row numbers are zero-based as in Apache POI, so index 4 is the
 * fifth row on the sheet. One row takes the block's measurements and returns the preferred rows
 * through a formula in its first column, another holds the extra search mode, and a list from
 * index 16 gives each storage row with its capacity and search flag.
 */
package com.renlera.producao.blocos.service;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.pcp.domain.Bloco;

import java.util.LinkedHashMap;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;

public class PosicaoDepositoExcelUtils {

    public static final int LINHA_POSICOES_PREFERENCIAIS = 4;
    public static final int LINHA_MODO_PESQUISA_ADICIONAL = 6;
    public static final int LINHA_INICIAL_TOTAL_POSICOES_POR_FILEIRA = 16;

    public static String getModoPesquisaAdicional(ExcelWrapper excel) {
        Row row = excel.getSheetAt(0).getRow(LINHA_MODO_PESQUISA_ADICIONAL);
        String modo = excel.getString(row, 1);
        return modo;
    }

    /**
     * Column 0 of this row is read after columns 1 to 5 are written, so what it returns depends on
     * the block's comprimento, largura, altura, product density and whether it has a ped, written
     * as "S" or an empty string.
     */
    public static String getFileirasPreferenciais(Bloco bloco, ExcelWrapper excel) {
        //configurar as dimensoes do bloco na planilha e extrair o resultado da formula das fileiras preferenciais
        Row row = excel.getSheetAt(0).getRow(LINHA_POSICOES_PREFERENCIAIS);

        Double comprimento = bloco.getComprimento();
        Double largura = bloco.getLargura();
        Double altura = bloco.getAltura();
        Double densidade = bloco.getProduto().getDensidade();
        String ped = bloco.getPed() != null ? "S" : "";

        excel.setValue(row, 1, comprimento);
        excel.setValue(row, 2, largura);
        excel.setValue(row, 3, altura);
        excel.setValue(row, 4, densidade);
        excel.setValue(row, 5, ped);

        // Spaces are dropped so "A, C" becomes "A,C" and splits cleanly on commas later; the sheet
        // value SEM_POSICAO becomes an empty string.
        String fileirasPreferenciais = excel.getString(row, 0).replace(" ", "");

        Logger.getLogger(PosicaoDepositoBlocoService.class).info(String.format("Bloco %d, dimensoes: %f x %f x %f / densidade: %f / p&d: %s => fileiras preferenciais: %s", bloco.getNumeroBloco(), comprimento, largura, altura, densidade, ped, fileirasPreferenciais));

        if (fileirasPreferenciais.equals("SEM_POSICAO")) {
            return "";
        } else {
            return fileirasPreferenciais;
        }
    }

    /**
     * Reads rows from index 16 until column 0 is null or reads "total" in any case, keeping sheet
     * order. A row whose count is null or not above zero is left out; the FileiraExcel flag is
     * true only when column 2 holds N or n.
     */
    public static LinkedHashMap<String, FileiraExcel> getPosicoesPorFileira(ExcelWrapper excel) {
        LinkedHashMap<String, FileiraExcel> result = new LinkedHashMap<String, FileiraExcel>();

        int rowNumber = LINHA_INICIAL_TOTAL_POSICOES_POR_FILEIRA;
        Row row = excel.getSheetAt(0).getRow(rowNumber++);
        while (true) {
            String fileira = excel.getString(row, 0);
            if (fileira == null || fileira.equalsIgnoreCase("total")) {
                break;
            }
            Integer qtde = excel.getInteger(row, 1);
            String ignorarNaBuscaAdicional = excel.getString(row, 2);

            if (qtde != null && qtde > 0) {
                result.put(fileira, new FileiraExcel(qtde, "N".equalsIgnoreCase(ignorarNaBuscaAdicional)));
            }

            row = excel.getSheetAt(0).getRow(rowNumber++);
        }

        return result;
    }

}
