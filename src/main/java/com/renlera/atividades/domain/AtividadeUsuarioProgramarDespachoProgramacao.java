/*
 * Activity entry to program dispatch for a production schedule, with a fixed same-day deadline and
 * text carrying the schedule code. programacao must be set before toFormattedString runs, or a
 * NullPointerException follows.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioProgramarDespachoProgramacao extends AtividadeUsuario {

	private Programacao programacao;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioProgramarDespachoProgramacaoView";
	}

	/**
	 * Deadline is today at 17:18:00, recomputed on each call in the default time zone. It does not
	 * depend on the Programacao at all.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("REALIZAR_PROGRAMACAO_DE_DESPACHO_PARA_PROGRAMACAO_X", true, programacao.getCdProgramacao());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("PROGRAMAR_DESPACHO_PROGRAMACAO");
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

}
