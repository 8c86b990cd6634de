/*
 * A user activity asking whether machines are still temporarily inactive. It carries a due date
 * set by the caller, and its deadline is that date at 17:18:00. Its title and description are
 * fixed message keys.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarMaquinasInativasTemporariamente extends AtividadeUsuario {
	
	private LocalDate dtVencimento;
	
	public AtividadeUsuarioVerificarMaquinasInativasTemporariamente() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarMaquinasInativasTemporariamenteView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		// dtVencimento must be set first; unlike the today-based activities, this deadline stays
		// fixed as days pass.
		return dtVencimento.toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_SE_MAQUINAS_PERMANECEM_INATIVAS_TEMPORARIAMENTE");
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("VERIFICACAO_SITUACAO_MAQUINAS");
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

}
