package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para geração dos movimentos de estoque do documento de transformação de materiais.
 */
@Component
public class DocumentoHandlerGeracaoMovimentoEstoqueTransformacaoMaterial extends AbstractDocumentoHandlerGeracaoMovimentoEstoque {

	public DocumentoHandlerGeracaoMovimentoEstoqueTransformacaoMaterial() {
		super("documentoHandlerGeracaoMovimentoEstoqueTransformacaoMaterial", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.TRANSFORMACAO_DE_MATERIAIS;
	}
}
