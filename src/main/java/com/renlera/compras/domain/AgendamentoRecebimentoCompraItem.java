/*
 * Serializable bean that links one scheduled-receipt entry to the requisition item it covers,
 * holding only its own id and that item reference.
 */
package com.renlera.compras.domain;

import java.io.Serializable;

/**
 * A requisition item whose receipt has been scheduled.
 */
public class AgendamentoRecebimentoCompraItem implements Serializable {

	private Integer idAgendamentoRecebimentoCompraItem;
	/**
	 * Nothing here sets or checks the link, so it stays null until a caller assigns it.
	 */
	private ItemRequisicaoCompraMaterial itemRequisicaoCompraMaterial;

	public AgendamentoRecebimentoCompraItem() {
	}

	public Integer getIdAgendamentoRecebimentoCompraItem() {
		return this.idAgendamentoRecebimentoCompraItem;
	}

	public void setIdAgendamentoRecebimentoCompraItem(Integer idAgendamentoRecebimentoCompraItem) {
		this.idAgendamentoRecebimentoCompraItem = idAgendamentoRecebimentoCompraItem;
	}

	public ItemRequisicaoCompraMaterial getItemRequisicaoCompraMaterial() {
		return this.itemRequisicaoCompraMaterial;
	}

	public void setItemRequisicaoCompraMaterial(ItemRequisicaoCompraMaterial itemRequisicaoCompraMaterial) {
		this.itemRequisicaoCompraMaterial = itemRequisicaoCompraMaterial;
	}
}
