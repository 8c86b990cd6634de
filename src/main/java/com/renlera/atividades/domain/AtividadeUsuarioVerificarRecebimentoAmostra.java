/*
 * A user activity to confirm that a customer received a requested sample. Its deadline is derived
 * from the request's send date, and its description names the request's client or supplier through
 * toString.
 */
package com.renlera.atividades.domain;

import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarRecebimentoAmostra extends AtividadeUsuario {
	
	private SolicitacaoAmostra solicitacaoAmostra;

	public AtividadeUsuarioVerificarRecebimentoAmostra() {
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		// Sets the deadline three days after the send date at 17:18:00, so a sample sent on a
		// Monday gives a Thursday 17:18:00 deadline; solicitacaoAmostra must be set first.
		return solicitacaoAmostra.getDtEnvio().plusDays(3).toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_RECEBIMENTO_DA_AMOSTRA_DO_CLIENTE_X", true,
				new String[]{solicitacaoAmostra.getClienteFornecedor().toString()});
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICAR_RECEBIMENTO_DE_AMOSTRA");
	}

	public SolicitacaoAmostra getSolicitacaoAmostra() {
		return solicitacaoAmostra;
	}

	public void setSolicitacaoAmostra(SolicitacaoAmostra solicitacaoAmostra) {
		this.solicitacaoAmostra = solicitacaoAmostra;
	}

}
