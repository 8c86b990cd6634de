/*
 * Bean for a received lot that waits for a receipt item: it names the lot and product, dates, two
 * quantities, the user of the last change and a list of accessories. Every setter notifies
 * listeners registered on changeSupport with the property name and the old and new values.
 * addAcessorio keeps both sides of the item–accessory link in step by adding to this list and
 * setting the accessory's back-reference.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * A physical receipt (coil or drum lot) that passed inspection and waits for a RecebimentoMaterial
 * item to take it up. One per lot. Its accessories are saved and deleted with it.
 */
@SuppressWarnings("serial")
public class GeradorRecebimentoMaterialItem implements Serializable {

	private Integer idGeradorRecebimentoMaterialItem;
	/**
	 * Lote and Produto are kept as separate references, and nothing here checks that the product
	 * matches the lot's own product.
	 */
	private Lote lote;
	private Produto produto;
	private LocalDate dtFabricacao;
	private LocalDate dtValidade;
	/**
	 * quantidadeA and quantidadeB are independent Double values and may be null until set.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	private String nmUsuarioAlteracao;
	/**
	 * Null until setAcessorios or the first addAcessorio, so readers must allow for null.
	 */
	private List<GeradorRecebimentoMaterialItemAcessorio> acessorios;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public GeradorRecebimentoMaterialItem() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdGeradorRecebimentoMaterialItem() {
		return idGeradorRecebimentoMaterialItem;
	}

	public void setIdGeradorRecebimentoMaterialItem(Integer idGeradorRecebimentoMaterialItem) {
		Object oldValue = this.idGeradorRecebimentoMaterialItem;
		this.idGeradorRecebimentoMaterialItem = idGeradorRecebimentoMaterialItem;
		changeSupport.firePropertyChange("idGeradorRecebimentoMaterialItem", oldValue, idGeradorRecebimentoMaterialItem);
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getDtFabricacao() {
		return dtFabricacao;
	}

	public void setDtFabricacao(LocalDate dtFabricacao) {
		Object oldValue = this.dtFabricacao;
		this.dtFabricacao = dtFabricacao;
		changeSupport.firePropertyChange("dtFabricacao", oldValue, dtFabricacao);
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		Object oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade);
	}

	public Double getQuantidadeA() {
		return quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		Object oldValue = this.quantidadeA;
		this.quantidadeA = quantidadeA;
		changeSupport.firePropertyChange("quantidadeA", oldValue, quantidadeA);
	}

	public Double getQuantidadeB() {
		return quantidadeB;
	}

	public void setQuantidadeB(Double quantidadeB) {
		Object oldValue = this.quantidadeB;
		this.quantidadeB = quantidadeB;
		changeSupport.firePropertyChange("quantidadeB", oldValue, quantidadeB);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		Object oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}

	public List<GeradorRecebimentoMaterialItemAcessorio> getAcessorios() {
		return acessorios;
	}

	/**
	 * Replacing the list fires one event. Later in-place changes to the list, including every
	 * addAcessorio after the first, fire none.
	 */
	public void setAcessorios(List<GeradorRecebimentoMaterialItemAcessorio> acessorios) {
		Object oldValue = this.acessorios;
		this.acessorios = acessorios;
		changeSupport.firePropertyChange("acessorios", oldValue, acessorios);
	}

	/**
	 * Adds the accessory to the list, created on first use, and points it back to this gerador.
	 */
	public void addAcessorio(GeradorRecebimentoMaterialItemAcessorio acessorio) {
		// On the first call the list is created through the setter, so listeners receive an
		// acessorios event from null to the empty list before the element is added.
		if (getAcessorios() == null) {
			setAcessorios(new ArrayList<GeradorRecebimentoMaterialItemAcessorio>());
		}
		getAcessorios().add(acessorio);
		// This sets the back-reference so the accessory points to its item, and it fires the
		// accessory's own geradorRecebimentoMaterialItem event. Adding the same accessory twice
		// puts it in the list twice.
		acessorio.setGeradorRecebimentoMaterialItem(this);
	}
}
