/*
 * Activity entry for printing checklists, with a deadline stored in a settable field and text
 * built from the number of attached files. Both fields start null. toFormattedString calls size()
 * on the list, so a null list throws NullPointerException.
 */
package com.renlera.atividades.domain;

import com.renlera.geral.domain.Arquivo;
import com.renlera.i18n.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioImprimirChecklistMaquinas extends AtividadeUsuario {
	
	private LocalDateTime prazoAtividade;
	private List<Arquivo> checklists;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioImprimirChecklistMaquinasView";
	}

	@Override
	public LocalDateTime getPrazoAtividade() {
		return prazoAtividade;
	}

	/**
	 * A list of three files passes "3" as the message argument.
	 */
	@Override
	public String toFormattedString() {
		return DefaultMessages.get("IMPRIMIR_X_CHECKLISTS_DE_MANUTENCAO_PREVENTIVA", true, checklists.size()+"");
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("REALIZAR_IMPRESSAO_DE_CHECKLISTS");
	}

	public List<Arquivo> getChecklists() {
		return checklists;
	}

	public void setChecklists(List<Arquivo> checklists) {
		this.checklists = checklists;
	}

	public void setPrazoAtividade(LocalDateTime prazoAtividade) {
		this.prazoAtividade = prazoAtividade;
	}
	
}
