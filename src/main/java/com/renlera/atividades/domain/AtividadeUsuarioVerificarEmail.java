/*
 * A user activity raised when an email could not be delivered. It holds that Email and gives a
 * view id, a deadline of today at 17:18:00, and a description that embeds the email's id.
 */
package com.renlera.atividades.domain;

import com.renlera.geral.domain.Email;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarEmail extends AtividadeUsuario {

	private Email email;
	
	public AtividadeUsuarioVerificarEmail() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarEmailView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		// Reads the id through the field directly, so email must be set before the description is
		// requested.
		return DefaultMessages.get("SEU_EMAIL_X_NAO_PODE_SER_ENTREGUE", true, new String[]{this.email.getIdEmail().toString()});
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("ERRO_AO_ENVIAR_EMAIL");
	}

	public Email getEmail() {
		return email;
	}

	public void setEmail(Email email) {
		this.email = email;
	}

}
