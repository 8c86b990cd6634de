/*
 * Activity entry for printing a preventive maintenance record, whose deadline is whatever was last
 * set and whose title and text are fixed message lookups.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao extends AtividadeUsuario {
	
	private LocalDateTime prazoAtividade;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducaoView";
	}

	/**
	 * Returns null until setPrazoAtividade has been called.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return prazoAtividade;
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("IMPRIMIR_REGISTRO_MANUTENCAO_PREVENTIVA_PRODUCAO");
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("IMPRESSAO_DA_MANUTENCAO_PREVENTIVA");
	}

	public void setPrazoAtividade(LocalDateTime prazoAtividade) {
		this.prazoAtividade = prazoAtividade;
	}
	
}
