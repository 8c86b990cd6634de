package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para geração dos movimentos de estoque do documento de recebimento de material.
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueRecebimentoMaterial extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

	public DocumentoHandlerGeracaoMovimentoEstoqueRecebimentoMaterial() {
		super("documentoHandlerGeracaoMovimentoEstoqueRecebimentoMaterial", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.RECEBIMENTO_MATERIAL;
	}
}
