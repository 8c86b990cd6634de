package com.renlera.estoque.documento.handlers;

import javax.annotation.Resource;

import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.service.MovimentoEstoqueService;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

/**
 * Exclui os movimentos de estoque do documento (e as suas referências entre saídas e entradas). As
 * subclasses informam apenas o tipo de documento.
 */
public abstract class AbstractDocumentoHandlerExclusaoMovimentoEstoque extends AbstractDocumentoHandler {

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	public AbstractDocumentoHandlerExclusaoMovimentoEstoque(String documentoHandlerName, Integer order) {
		super(documentoHandlerName, order);
	}

	@Override
	public TipoDocumentoHandler getDmTipoDocumentoHandler() {
		return TipoDocumentoHandler.EXCLUSAO;
	}

	@Override
	public void handle(Documento documento) {
		movimentoEstoqueService.deleteMovimentos(documento);
	}
}
