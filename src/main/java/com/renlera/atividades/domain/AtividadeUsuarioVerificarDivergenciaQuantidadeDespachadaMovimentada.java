/*
 * A user activity that carries a list of divergences between dispatched and moved quantities. The
 * list is given once through the constructor and read back through a getter; there is no setter.
 * Its deadline is today at 17:18:00, recomputed on each call, and its title and description are
 * fixed message keys that do not include the list.
 */
package com.renlera.atividades.domain;

import com.renlera.estoque.domain.DivergenciaQuantidadeDespachadaMovimentada;
import com.renlera.i18n.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada extends AtividadeUsuario {

	/**
	 * Stored as passed, with no copy or null check, so the getter returns this same reference.
	 */
	private List<DivergenciaQuantidadeDespachadaMovimentada> divergencias;

	public AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada(List<DivergenciaQuantidadeDespachadaMovimentada> divergencias) {
		this.divergencias = divergencias;
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 00, 0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("VERIFICAR_DIVERGENCIAS_ENTRE_QUANTIDADES_DESPACHADAS_E_QUANTIDADES_MOVIMENTADAS_EM_PROGRAMACOES");
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("DIVERGENCIA_ENTRE_QUANTIDADE_DESPACHADA_E_QUANTIDADE_MOVIMENTADA_NO_ESTOQUE");
	}

	public List<DivergenciaQuantidadeDespachadaMovimentada> getDivergencias() {
		return divergencias;
	}

}
