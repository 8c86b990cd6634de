/*
 * Generates the stock movements of a document as its generation step. For the document given to
 * handle, each injected MovimentoEstoqueBuilder is asked, in list order, whether it can build from
 * it. Each builder that can has its movements saved at once through MovimentoEstoqueService.
 * Concrete subclasses pass a name and order to the superclass and name the document type.
 */
package com.renlera.estoque.documento.handlers;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;

import com.renlera.enums.TipoDocumentoHandler;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.service.MovimentoEstoqueService;
import com.renlera.estoque.service.builders.MovimentoEstoqueBuilder;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.AbstractDocumentoHandler;

/**
 * Gera e grava os movimentos de estoque do documento, montados pelos MovimentoEstoqueBuilder que
 * aceitam o documento. As subclasses informam apenas o tipo de documento.
 */
public abstract class AbstractDocumentoHandlerGeracaoMovimentoEstoque extends AbstractDocumentoHandler {

	@Autowired
	protected List<MovimentoEstoqueBuilder> movimentoEstoqueBuilders;

	@Resource
	protected MovimentoEstoqueService movimentoEstoqueService;

	public AbstractDocumentoHandlerGeracaoMovimentoEstoque(String documentoHandlerName, Integer order) {
		super(documentoHandlerName, order);
	}

	@Override
	public TipoDocumentoHandler getDmTipoDocumentoHandler() {
		return TipoDocumentoHandler.GERACAO;
	}

	@Override
	public void handle(Documento documento) {
		// Several builders may match one document, and if none matches, nothing is saved.
		for (MovimentoEstoqueBuilder builder : movimentoEstoqueBuilders) {
			if (!builder.canBuildFrom(documento)) {
				continue;
			}
			List<MovimentoEstoque> movimentos = builder.buildMovimentos(documento);
			// Each builder's list is saved separately, before the next builder is asked.
			movimentoEstoqueService.save(movimentos);
		}
	}
}
