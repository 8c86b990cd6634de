/*
 * A user activity with no data of its own that asks for pending training evaluations to be
 * checked. Its deadline is recomputed on each call as today at 17:18:00, and its texts are fixed
 * message keys.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes extends AtividadeUsuario {
	
	public AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentesView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		// new LocalDate() reads the current date in the default time zone, so the deadline moves
		// forward each day the same instance is asked.
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_AVALIACOES_DE_TREINAMENTO_PENDENTES");
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("AVALIACOES_DE_TREINAMENTO_PENDENTES");
	}

}
