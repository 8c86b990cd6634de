/*
 * Activity entry asking for feedback on a closed maintenance order, with its deadline derived from
 * the order's closing record. getPrazoAtividade needs a non-null order, closing record and closing
 * date, or a NullPointerException follows.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.EncerramentoOrdemManutencao;
import com.renlera.manutencao.domain.OrdemManutencao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencao extends AtividadeUsuario {
	
	private OrdemManutencao ordemManutencao;	
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencaoView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		EncerramentoOrdemManutencao encerramento = ordemManutencao.getEncerramento();
		// Joins closing date and time, then shifts a full day. An order closed on the 5th at 14:30
		// is due on the 6th at 14:30.
		LocalDateTime prazo = encerramento.getDtEncerramento().toLocalDateTime(encerramento.getHrEncerramento()).plusDays(1);
		return prazo;
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("PROVER_FEEDBACK_SOBRE_EXECUCAO_DA_OM_X", true, ordemManutencao.toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("ORDEM_MANUTENCAO_SOLICITADA_CONCLUIDA"); 
	}

	public OrdemManutencao getOrdemManutencao() {
		return ordemManutencao;
	}	
	
}
