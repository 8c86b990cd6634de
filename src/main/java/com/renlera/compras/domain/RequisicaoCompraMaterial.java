/*
 * Serializable bean for a purchase requisition holding its company, an optional maintenance order
 * and a mutable list of items. add keeps both sides of the item link consistent, and toString
 * yields just the id so the requisition can be dropped into messages.
 */
package com.renlera.compras.domain;

import com.renlera.geral.domain.Empresa;
import com.renlera.manutencao.domain.OrdemManutencao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase requisition: the items asked for, in the order of sqItem.
 */
public class RequisicaoCompraMaterial implements Serializable {

	private Integer idRequisicaoCompraMaterial;
	private Empresa empresa;
	/**
	 * Starts as an empty list, so add works on a new requisition; setItens replaces the list and
	 * can put null there, after which add throws.
	 */
	private List<ItemRequisicaoCompraMaterial> itens = new ArrayList<ItemRequisicaoCompraMaterial>();
	private OrdemManutencao ordemManutencao;

	public RequisicaoCompraMaterial() {
	}

	public Integer getIdRequisicaoCompraMaterial() {
		return this.idRequisicaoCompraMaterial;
	}

	public void setIdRequisicaoCompraMaterial(Integer idRequisicaoCompraMaterial) {
		this.idRequisicaoCompraMaterial = idRequisicaoCompraMaterial;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public List<ItemRequisicaoCompraMaterial> getItens() {
		return this.itens;
	}

	public void setItens(List<ItemRequisicaoCompraMaterial> itens) {
		this.itens = itens;
	}

	public OrdemManutencao getOrdemManutencao() {
		return this.ordemManutencao;
	}

	public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
		this.ordemManutencao = ordemManutencao;
	}

	/**
	 * Appends the item and points it back at this requisition.
	 */
	public void add(ItemRequisicaoCompraMaterial item) {
		item.setRequisicaoCompraMaterial(this);
		getItens().add(item);
	}

	/**
	 * The requisition number, as messages show it.
	 */
	@Override
	public String toString() {
		// String.valueOf turns a null id, as on an unsaved requisition, into the text "null"
		// instead of throwing.
		return String.valueOf(getIdRequisicaoCompraMaterial());
	}
}
