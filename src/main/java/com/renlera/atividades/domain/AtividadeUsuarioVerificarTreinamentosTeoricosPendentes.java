/*
 * A user activity with no fields of its own that asks for pending theoretical trainings to be
 * checked, and it names its client view by id. Its deadline is today at 17:18:00, and its title
 * and description are fixed message keys.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarTreinamentosTeoricosPendentes extends AtividadeUsuario {
	
	public AtividadeUsuarioVerificarTreinamentosTeoricosPendentes() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarTreinamentosTeoricosPendentesView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		// Evaluated on each call from the current date, so the same instance reports a later
		// deadline on later days.
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_TREINAMENTOS_TEORICOS_PENDENTES");
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("TREINAMENTOS_TEORICOS_PENDENTES");
	}

}
