/*
 * Builds a new active Documento of the stock-requisition type from a requisition. It copies the
 * requisition's date and time and keeps its id as the source reference.
 */
package com.renlera.estoque.documento.builders;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.sistema.domain.Documento;
import com.renlera.sistema.service.documento.DocumentoBuilder;

import org.springframework.stereotype.Component;

/**
 * Construtor do documento de requisição de estoque.
 * @see DocumentoBuilder
 */
@Component
public class DocumentoBuilderRequisicaoEstoque implements DocumentoBuilder<RequisicaoEstoque> {

	public boolean canBuildFrom(Object source) {
		return source instanceof RequisicaoEstoque;
	}

	@Override
	public Documento buildDocumento(RequisicaoEstoque requisicaoEstoque) {
		Documento documento = new Documento();
		documento.setDmSituacao(AtivoInativo.ATIVO);
		documento.setDmTipoDocumento(TipoDocumento.REQUISICAO_ESTOQUE);
		// The date and hour are joined into one timestamp. The requisition date must be non-null,
		// because toLocalDateTime is called on it.
		documento.setDtHrDocumento(requisicaoEstoque.getDtRequisicaoEstoque().toLocalDateTime(requisicaoEstoque.getHrRequisicaoEstoque()));
		// The id is stored as text. It must be assigned before building, or toString fails.
		documento.setIdSource(requisicaoEstoque.getIdRequisicaoEstoque().toString());
		return documento;
	}

}
