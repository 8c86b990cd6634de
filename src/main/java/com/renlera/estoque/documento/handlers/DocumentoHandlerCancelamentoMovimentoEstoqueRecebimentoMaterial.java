package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para excluir os movimentos de estoque do documento de recebimento de material.
 */
@Component
public class DocumentoHandlerCancelamentoMovimentoEstoqueRecebimentoMaterial extends AbstractDocumentoHandlerExclusaoMovimentoEstoque {

	public DocumentoHandlerCancelamentoMovimentoEstoqueRecebimentoMaterial() {
		super("documentoHandlerCancelamentoMovimentoEstoqueRecebimentoMaterial", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.RECEBIMENTO_MATERIAL;
	}
}
