package com.renlera.estoque.documento.handlers;

import com.renlera.enums.TipoDocumento;

import org.springframework.stereotype.Component;

/**
 * Bean para excluir os movimentos de estoque do documento de transformação de materiais.
 */
@Component
public class DocumentoHandlerCancelamentoMovimentoEstoqueTransformacaoMaterial extends AbstractDocumentoHandlerExclusaoMovimentoEstoque {

	public DocumentoHandlerCancelamentoMovimentoEstoqueTransformacaoMaterial() {
		super("documentoHandlerCancelamentoMovimentoEstoqueTransformacaoMaterial", 1);
	}

	@Override
	protected TipoDocumento getTipoDocumento() {
		return TipoDocumento.TRANSFORMACAO_DE_MATERIAIS;
	}
}
