/*
 * A user activity to check dispatch quantity divergences on one Programacao. It supplies a client
 * view id, a deadline of today at 17:18:00 recomputed on each call, a fixed title, and a
 * description that embeds the programming's code.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarQuantidadesDespachoProgramacao extends AtividadeUsuario {
	
	private Programacao programacao;

	public AtividadeUsuarioVerificarQuantidadesDespachoProgramacao() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarQuantidadesDespachoProgramacaoView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00));
	}
	
	@Override
	public String toFormattedString() {
		// Only the code of programacao is read here, so it must be set before this call; the
		// deadline does not depend on it.
		return DefaultMessages.get("VERIFICAR_DIVERGENCIA_QUANTIDADES_DESPACHOS_PROGRAMACAO_X", true, new String[]{programacao.getCdProgramacao()});
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("DIVERGENCIA_QUANTIDADES_DESPACHO_PROGRAMACAO");
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

}
