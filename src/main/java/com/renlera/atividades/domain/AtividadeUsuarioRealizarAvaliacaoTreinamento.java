/*
 * Activity entry for a training evaluation, built around one AvaliacaoTreinamento given to the
 * constructor and replaceable through the setter. Because this constructor is declared, the class
 * has no no-argument constructor. The text shows the training's name, and the deadline is today at
 * 17:18:00.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.rh.domain.AvaliacaoTreinamento;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioRealizarAvaliacaoTreinamento extends AtividadeUsuario {

	private AvaliacaoTreinamento avaliacaoTreinamento;
	
	/**
	 * Stores the evaluation as given. A null is accepted here but makes toFormattedString throw,
	 * since it calls getTreinamento on it.
	 */
	public AtividadeUsuarioRealizarAvaliacaoTreinamento(AvaliacaoTreinamento avaliacaoTreinamento) {
		super();
		this.avaliacaoTreinamento = avaliacaoTreinamento;
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioRealizarAvaliacaoTreinamentoView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("REALIZAR_AVALIACAO_DO_TREINAMENTO_X", true, avaliacaoTreinamento.getTreinamento().getNmTreinamento());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("AVALIACAO_DE_TREINAMENTO");
	}

	public AvaliacaoTreinamento getAvaliacaoTreinamento() {
		return avaliacaoTreinamento;
	}

	public void setAvaliacaoTreinamento(AvaliacaoTreinamento avaliacaoTreinamento) {
		this.avaliacaoTreinamento = avaliacaoTreinamento;
	}

}
