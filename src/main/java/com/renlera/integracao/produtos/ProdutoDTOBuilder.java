/*
 * Reads one spreadsheet row into a ProdutoDTO by fixed column positions 0 to 16, using the
 * ExcelWrapper getter that matches each field's type. No checks happen here; validation is left to
 * ProdutoDTO.isValid and ProdutoBuilder.
 */
package com.renlera.integracao.produtos;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.integracao.templates.DTOFromExcelBuilder;

import org.apache.poi.ss.usermodel.Row;

class ProdutoDTOBuilder implements DTOFromExcelBuilder<ProdutoDTO> {

	@Override
	public ProdutoDTO buildDTO(ExcelWrapper excel, Row row) {

		ProdutoDTO dto = new ProdutoDTO();

		// Columns must follow this exact order in the sheet: moving a column shifts every later
		// value into the wrong field.
		dto.setCdProduto( excel.getInteger(row, 	0) 	 );
		dto.setNmProduto( excel.getString(row, 		1) 	 );		
		dto.setDescricaoNotaFiscal( excel.getString(row, 	2) 	 );
		dto.setComprimento( excel.getDouble(row, 	3) 	 );
		dto.setLargura( excel.getDouble(row, 		4) 	 );
		dto.setEspessura( excel.getDouble(row, 		5) 	 );
		dto.setCdUnidadeMedidaDimensoes( excel.getString(row, 	6) 	 );
		dto.setDensidade( excel.getDouble(row, 		7) 	 );
		dto.setCdUnidadeMedidaPesoDensidade( excel.getString(row, 8) 	 );
		// Columns 9 and 10 are read as integers, while unit codes in columns 6, 8 and 14 to 16 are
		// read as text.
		dto.setCdGrupoProduto( excel.getInteger(row, 9) 	 );
		dto.setCdSubGrupoProduto( excel.getInteger(row, 	10) 	 );
		dto.setTxControlaEstoque( excel.getString(row, 	11) 	 );
		dto.setTxControlaLote( excel.getString(row, 	12) 	 );
		dto.setTxTipoProduto( excel.getString(row, 	13) 	 );
		dto.setCdUnidadeMedidaA( excel.getString(row, 	14) 	 );
		dto.setCdUnidadeMedidaB( excel.getString(row, 	15) 	 );
		dto.setCdUnidadeMedidaIntegracao( excel.getString(row, 	16) 	 );

		return dto;
	}

}
