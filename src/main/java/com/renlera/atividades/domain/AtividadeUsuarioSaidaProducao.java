/*
 * Activity entry for a schedule whose records await return from production, due at the end of the
 * current day. The text uses the schedule's toString, so programacao must be set first.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioSaidaProducao extends AtividadeUsuario {

	private Programacao programacao;

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioSaidaProducaoView";
	}

	/**
	 * Today at 23:59:59, recomputed on each call, so an entry read after midnight moves to the new
	 * day rather than falling overdue.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(23, 59, 59));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("PROGRAMACAO_X_POSSUI_REGISTROS_AGUARDANDO_RETORNO_DA_PRODUCAO", true, programacao.toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("SAIDA_PRODUCAO");
	}

}
