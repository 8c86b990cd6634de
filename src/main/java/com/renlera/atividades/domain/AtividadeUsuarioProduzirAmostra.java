/*
 * Activity entry to produce a sample, whose text names the request's customer. No getViewId
 * override appears here, so the inherited one applies, and solicitacaoAmostra must be set before
 * the deadline or text is read.
 */
package com.renlera.atividades.domain;

import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioProduzirAmostra extends AtividadeUsuario {
	
	private SolicitacaoAmostra solicitacaoAmostra;
	
	/**
	 * An analysis date on the 10th gives a deadline of the 11th at 23:59:59.999, the last
	 * millisecond of the day after analysis.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return solicitacaoAmostra.getDtAnalise().plusDays(1).toLocalDateTime(new LocalTime(23, 59, 59, 999));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("PRODUZIR_AMOSTRA_DO_CLIENTE_X", true, solicitacaoAmostra.getClienteFornecedor().toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("PRODUZIR_AMOSTRA");
	}

	public SolicitacaoAmostra getSolicitacaoAmostra() {
		return solicitacaoAmostra;
	}

	public void setSolicitacaoAmostra(SolicitacaoAmostra solicitacaoAmostra) {
		this.solicitacaoAmostra = solicitacaoAmostra;
	}

}
