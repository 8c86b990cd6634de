/*
 * Activity entry due at the end of the current day, whose text reports a count of requisitions
 * without a purchase order. Set the count before calling toFormattedString: it calls toString on
 * the field, so a null count throws NullPointerException.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioGeracaoOrdemCompraParaRequisicao extends AtividadeUsuario {

	private Number quantidadeItens;
	
	@Override
	public String getViewId() {
		return "com.renlera.client.atividades.AtividadeUsuarioGeracaoOrdemCompraParaRequisicaoView";
	}

	/**
	 * Recomputed on each call as today's date in the default time zone at 23:59:59.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return new LocalDate().toLocalDateTime(new LocalTime(23, 59, 59));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("EXISTEM_X_REQUISICOES_COMPRAS_MATERIAIS_SEM_ORDEM_COMPRA", true, quantidadeItens.toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("REALIZAR_EMISSAO_DE_OC_PARA_REQUISICOES");
	}

	public Number getQuantidadeItens() {
		return quantidadeItens;
	}

	public void setQuantidadeItens(Number quantidadeItens) {
		this.quantidadeItens = quantidadeItens;
	}

}
