/*
 * Activity entry for a maintenance order with negative feedback, taking its deadline from the
 * order's limit date-time and its text from the order's toString. This class only reads
 * ordemManutencao. It must hold an order before either method is called, or a NullPointerException
 * follows.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.OrdemManutencao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativo extends AtividadeUsuario {
	
	private OrdemManutencao ordemManutencao;	
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativoView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return ordemManutencao.getDtHrLimite();
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("ORDEM_MANUTENCAO_X_RECEBEU_UM_FEEDBACK_NEGATIVO", true, ordemManutencao.toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("FEEDBACK_NEGATIVO_DE_ORDEM_DE_MANUTENCAO");
	}

	public OrdemManutencao getOrdemManutencao() {
		return ordemManutencao;
	}

}
