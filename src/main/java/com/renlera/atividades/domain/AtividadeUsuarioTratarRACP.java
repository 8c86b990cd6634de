/*
 * Activity entry to handle a RACP, due on the RACP's limit date at 17:18:00.000. Title and text
 * both show the RACP number under different message keys. All three methods read the record
 * through getRacp, so overriding that getter changes each of them.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.RACP;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioTratarRACP extends AtividadeUsuario {
	
	private RACP racp;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioTratarRACPView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return getRacp().getDtLimite().toLocalDateTime(new LocalTime(17, 18, 0, 0));
	}

	/**
	 * Throws NullPointerException if racp or its number is null, and the same holds for getTitle.
	 */
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("RACP_X_ESTA_COM_TRATATIVA_PENDENTE", true, getRacp().getNrRACP().toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("REALIZAR_TRATATIVA_DO_RACP_X", true, getRacp().getNrRACP().toString());
	}

	public RACP getRacp() {
		return racp;
	}

	public void setRacp(RACP racp) {
		this.racp = racp;
	}

}
