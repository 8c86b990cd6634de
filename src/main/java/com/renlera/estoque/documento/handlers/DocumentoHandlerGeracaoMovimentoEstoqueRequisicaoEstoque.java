package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para geração dos movimentos de estoque do documento de requisição de estoque.
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueRequisicaoEstoque extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

	public DocumentoHandlerGeracaoMovimentoEstoqueRequisicaoEstoque() {
		super("documentoHandlerGeracaoMovimentoEstoqueRequisicaoEstoque", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.REQUISICAO_ESTOQUE;
	}
}
