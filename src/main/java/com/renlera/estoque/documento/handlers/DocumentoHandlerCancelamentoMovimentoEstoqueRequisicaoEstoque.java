package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para excluir os movimentos de estoque do documento de requisição de estoque.
 */
@Component
public class DocumentoHandlerCancelamentoMovimentoEstoqueRequisicaoEstoque extends AbstractDocumentoHandlerExclusaoMovimentoEstoque {

	public DocumentoHandlerCancelamentoMovimentoEstoqueRequisicaoEstoque() {
		super("documentoHandlerCancelamentoMovimentoEstoqueRequisicaoEstoque", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.REQUISICAO_ESTOQUE;
	}
}
