/*
 * A user activity flagging a late maintenance order. The deadline is the order's own limit date
 * and time, returned unchanged. The description shows the order's toString and that same limit
 * formatted through BCDateUtils, so both values come from the same getter.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.OrdemManutencao;
import com.renlera.util.BCDateUtils;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioVerificarOrdemManutencaoAtrasada extends AtividadeUsuario {
	
	private OrdemManutencao ordemManutencao;
	
	public AtividadeUsuarioVerificarOrdemManutencaoAtrasada() {
	}

	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioVerificarOrdemManutencaoAtrasadaView";
	}
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		return ordemManutencao.getDtHrLimite();
	}
	
	@Override
	public String toFormattedString() {
		// ordemManutencao must be set before either this method or getPrazoAtividade is called.
		return DefaultMessages.get("ORDEM_MANUTENCAO_X_COM_DATA_LIMITE_DE_Y_ESTA_ATRASADA", true,
				new String[]{ordemManutencao.toString(), 
				BCDateUtils.printFormatted(ordemManutencao.getDtHrLimite())});
	}
	
	@Override
	public String getTitle() {
		return DefaultMessages.get("ORDEM_MANUTENCAO_ATRASADA");
	}

	public OrdemManutencao getOrdemManutencao() {
		return ordemManutencao;
	}

	public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
		this.ordemManutencao = ordemManutencao;
	}

}
