/*
 * Represents a user activity for handling one RAS record. It supplies a client view id, a deadline
 * taken from the record's limit date, and a localized title and description that embed the
 * record's number.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.RAS;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioTratarRAS extends AtividadeUsuario {
	
	private RAS ras;
	
	public AtividadeUsuarioTratarRAS() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioTratarRASView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		// Combines the record's limit date with the fixed time 17:18:00, so ras must be set before
		// this is called, as both texts also need it.
		return getRas().getDtLimite().toLocalDateTime(new LocalTime(17, 18, 00, 0));
	}
	
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("RAS_X_ESTA_COM_TRATATIVA_PENDENTE", true, 
				new String[]{getRas().getNrRAS().toString()});
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("REALIZAR_TRATATIVA_DO_RAS_X", true, 
				new String[]{getRas().getNrRAS().toString()});
	}

	public RAS getRas() {
		return ras;
	}

	public void setRas(RAS ras) {
		this.ras = ras;
	}

}
