/*
 * Turns one spreadsheet row into a purchase-requisition item DTO by reading fixed columns 0
 * through 9 as integers, doubles or a date. A row is filled only when column 0 holds a requisition
 * id at or above the starting id given to the constructor. Any other row yields a DTO with no
 * fields set.
 */
package com.renlera.integracao.compras;

import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.integracao.templates.DTOFromExcelBuilder;

import org.apache.poi.ss.usermodel.Row;

class ItemRequisicaoCompraMaterialDTOBuilder implements
		DTOFromExcelBuilder<ItemRequisicaoCompraMaterialDTO> {

	/**
	 * Lower bound for the id read from column 0; it must be non-null, because the comparison in
	 * buildDTO unboxes it.
	 */
	private final Integer idRequisicaoInicial;

	public ItemRequisicaoCompraMaterialDTOBuilder(Integer idRequisicaoInicial) {
		super();
		this.idRequisicaoInicial = idRequisicaoInicial;
	}

	@Override
	public ItemRequisicaoCompraMaterialDTO buildDTO(ExcelWrapper excel, Row row) {
		ItemRequisicaoCompraMaterialDTO dto = new ItemRequisicaoCompraMaterialDTO();

		Integer idRequisicao = excel.getInteger(row, 0);

		// Example: with idRequisicaoInicial 100, a blank cell or 99 in column 0 returns an empty
		// DTO, while 100 or more fills all ten fields.
		if (idRequisicao != null
				&& idRequisicao >= this.idRequisicaoInicial) {
			dto.setIdRequisicao(idRequisicao);
			dto.setNrItem(excel.getInteger(row, 1));
			dto.setNrOrdemCompra(excel.getInteger(row, 2));
			dto.setNrItemOrdemCompra(excel.getInteger(row, 3));
			dto.setCdProduto(excel.getInteger(row, 4));
			dto.setQuantidade(excel.getDouble(row, 5));
			dto.setQuantidadeEntregue(excel.getDouble(row, 6));
			dto.setCdFornecedor(excel.getInteger(row, 7));
			dto.setCdSituacao(excel.getInteger(row, 8));
			dto.setDtEntrega(excel.getLocalDate(row, 9));
		}

		return dto;
	}

}
