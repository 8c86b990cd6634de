/*
 * Activity entry for a pending item on a scheduled operation, due today at 17:18:00.
 * toFormattedString walks from the pending item to its operation, then to that operation's
 * production operation and schedule, so each link must be non-null.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.PendenciaOperacaoProgramacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioResolverPendenciaOperacaoProgramacao extends AtividadeUsuario {

	private PendenciaOperacaoProgramacao pendencia;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioResolverPendenciaOperacaoProgramacaoView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17,18,0));
	}

	/**
	 * Three arguments go in this order: operation name, schedule code, then the pending item's
	 * description. Reordering them changes which value lands in which slot of the message.
	 */
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("OPERACA_X_DA_PROGRAMACAO_Y_POSSUI_A_PENDENCIA_Z", true, getPendencia().getOperacaoProgramacao().getOperacaoProducao().getNmOperacao(), getPendencia().getOperacaoProgramacao().getProgramacao().getCdProgramacao(), getPendencia().getDescricao());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICAR_PENDENCIA_EM_OPERACAO_PROGRAMACAO");
	}

	public PendenciaOperacaoProgramacao getPendencia() {
		return pendencia;
	}

	public void setPendencia(PendenciaOperacaoProgramacao pendencia) {
		this.pendencia = pendencia;
	}

}
