/*
 * Maps one spreadsheet row to a contact DTO by reading ten fixed columns, 0 and 1 as integers and
 * 2 through 9 as strings. Columns 0 and 1 form the key that the entity builder uses to find or
 * create the contact. The main method opens a local workbook and runs the rows of the first sheet
 * through the builder. It prints only the DTOs that report themselves valid.
 */
package com.renlera.integracao.contatos;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.integracao.templates.DTOFromExcelBuilder;

import java.io.File;

import org.apache.poi.ss.usermodel.Row;

class ContatoDTOBuilder implements DTOFromExcelBuilder<ContatoDTO> {
	@Override
	public ContatoDTO buildDTO(ExcelWrapper excel, Row row) {
		ContatoDTO dto = new ContatoDTO();

		// Column order is fixed; inserting a column in the sheet shifts every later field.
		dto.setCdClienteFornecedor(excel.getInteger(row, 0));
		dto.setSeq(excel.getInteger(row, 1));
		dto.setNome(excel.getString(row, 2));
		dto.setCargo(excel.getString(row, 3));
		dto.setSituacaoAtivo(excel.getString(row, 4));
		dto.setTelefone(excel.getString(row, 5));
		dto.setRamal(excel.getString(row, 6));
		dto.setCelular(excel.getString(row, 7));
		dto.setFax(excel.getString(row, 8));
		dto.setEmail(excel.getString(row, 9));

		return dto;
	}

	public static void main(String[] args) {
		ExcelFileWrapper excelFileWrapper =
				new ExcelFileWrapper(new File("D:/cliente_fornecedor_contato.xls"));

		excelFileWrapper.open();

		ExcelWrapper excelWrapper = excelFileWrapper.getWrapper();

		ContatoDTOBuilder builder = new ContatoDTOBuilder();

		// Runs from 0 up to getRowsCountAt(0) inclusive, and each row is built and then checked
		// with isValid before printing.
		for (int i = 0; i <= excelWrapper.getRowsCountAt(0); i++) {
			Row row = excelWrapper.getSheetAt(0).getRow(i);

			ContatoDTO dto = builder.buildDTO(excelWrapper, row);

			if (dto.isValid()) {
				System.out.println(dto);
			}
		}

		// The wrapper is closed only after the loop finishes; an exception inside the loop leaves
		// it open.
		excelFileWrapper.close();
	}
}
