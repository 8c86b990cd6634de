/*
 * Activity entry to decide the disposition of a PNC, due today at 17:18:00.000 in the default time
 * zone. Title and text are the same message built from the PNC number, so both need pnc and its
 * number to be non-null.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.PNC;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioRealizarDisposicaoPNC extends AtividadeUsuario {
	
	private PNC pnc;

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioRealizarDisposicaoPNCView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0, 0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("REALIZAR_DISPOSICAO_DO_PNC_X", true, pnc.getNrPNC().toString());
	}

	/**
	 * Same key and argument as toFormattedString, so the title and the text are identical strings.
	 */
	@Override
	public String getTitle() {
		return DefaultMessages.get("REALIZAR_DISPOSICAO_DO_PNC_X", true, pnc.getNrPNC().toString());
	}

	public PNC getPnc() {
		return pnc;
	}

	public void setPnc(PNC pnc) {
		this.pnc = pnc;
	}

}
