/*
 * Activity entry to check for a customer's response about a sent sample, with text naming the
 * request's customer. No view id override appears, so the inherited one applies.
 */
package com.renlera.atividades.domain;

import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioRetornoClienteAmostra extends AtividadeUsuario {
	
	private SolicitacaoAmostra solicitacaoAmostra;
	
	/**
	 * Due seven days after the receipt-verification date at 17:18:00. A verification on the 1st
	 * gives the 8th at 17:18:00.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return solicitacaoAmostra.getDtVerificacaoRecebimento().plusDays(7).toLocalDateTime(new LocalTime(17, 18, 0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_RETORNO_REFERENTE_AMOSTRA_DO_CLIENTE_X", true, solicitacaoAmostra.getClienteFornecedor().toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICAR_RETORNO_REFERENTE_AMOSTRA_ENVIADA");
	}

	public SolicitacaoAmostra getSolicitacaoAmostra() {
		return solicitacaoAmostra;
	}

	public void setSolicitacaoAmostra(SolicitacaoAmostra solicitacaoAmostra) {
		this.solicitacaoAmostra = solicitacaoAmostra;
	}

}
