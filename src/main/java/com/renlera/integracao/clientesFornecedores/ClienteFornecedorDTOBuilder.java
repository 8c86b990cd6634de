/*
 * Maps one spreadsheet row to a ClienteFornecedorDTO by reading fixed, zero-based column positions
 * through ExcelWrapper, filling integers from three columns and strings from the rest. The main
 * method is a manual check: it opens a fixed local file, runs every row of the first sheet through
 * buildDTO, and prints only the DTOs that pass isValid.
 */
package com.renlera.integracao.clientesFornecedores;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.integracao.templates.DTOFromExcelBuilder;

import java.io.File;

import org.apache.poi.ss.usermodel.Row;

class ClienteFornecedorDTOBuilder implements DTOFromExcelBuilder<ClienteFornecedorDTO> {

    @Override
    public ClienteFornecedorDTO buildDTO(ExcelWrapper excel, Row row) {
        ClienteFornecedorDTO clienteFornecedorDTO = new ClienteFornecedorDTO();
        // Any exception from a read discards the row. An empty DTO is returned instead, and callers
        // filter it with isValid().
        try {

            // Columns are read by position only, so the sheet layout must match. Columns 13 and 16
            // are never read, and inserting or removing a column shifts every later field.
            clienteFornecedorDTO.setCodigo(excel.getInteger(row, 0));
            clienteFornecedorDTO.setTipoClienteFornecedor(excel.getString(row, 1));
            clienteFornecedorDTO.setNrDocumento(excel.getString(row, 2));
            clienteFornecedorDTO.setNmFantasia(excel.getString(row, 3));
            clienteFornecedorDTO.setNmRazaoSocial(excel.getString(row, 4));
            clienteFornecedorDTO.setNrTelefone(excel.getString(row, 5));
            clienteFornecedorDTO.setEndereco(excel.getString(row, 6));
            clienteFornecedorDTO.setNmCidade(excel.getString(row, 7));
            clienteFornecedorDTO.setBairro(excel.getString(row, 8));
            clienteFornecedorDTO.setNmUF(excel.getString(row, 9));
            clienteFornecedorDTO.setCep(excel.getString(row, 10));
            clienteFornecedorDTO.setNmPais(excel.getString(row, 11));
            clienteFornecedorDTO.setEmail(excel.getString(row, 12));
            clienteFornecedorDTO.setTipoFisicaJuridica(excel.getString(row, 14));
            clienteFornecedorDTO.setDmSituacao(excel.getInteger(row, 15));
            clienteFornecedorDTO.setNrTelefone2(excel.getString(row, 17));
            clienteFornecedorDTO.setNrCelular(excel.getString(row, 18));
            clienteFornecedorDTO.setCdGrupo(excel.getInteger(row, 19));
            clienteFornecedorDTO.setNmGrupo(excel.getString(row, 20));

        } catch (Exception e) {
            // A fresh DTO replaces the partly filled one, so a row that fails halfway never leaks
            // some of its fields to the caller.
            return new ClienteFornecedorDTO();
        }
        return clienteFornecedorDTO;
    }

    public static void main(String[] args) {

        ExcelFileWrapper excelFileWrapper = new ExcelFileWrapper(new File("D:/cliente_fornecedor_contato.xls"));
        excelFileWrapper.open();
        ExcelWrapper excelWrapper = excelFileWrapper.getWrapper();
        ClienteFornecedorDTOBuilder builder = new ClienteFornecedorDTOBuilder();

        // The bound uses <=, so the index equal to getRowsCountAt(0) is also visited. POI's getRow
        // returns null for a row that was never defined; if a read then throws, the catch in
        // buildDTO turns it into an empty DTO that isValid filters out.
        for (int i = 0; i <= excelWrapper.getRowsCountAt(0); i++) {
            Row row = excelWrapper.getSheetAt(0).getRow(i);
            ClienteFornecedorDTO dto = builder.buildDTO(excelWrapper, row);
            if (dto.isValid()) System.out.println(dto);
        }

        // Closing comes after the loop because every getRow and buildDTO call reads from the open
        // file.
        excelFileWrapper.close();
    }

}
