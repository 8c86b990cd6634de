/*
 * Bean for one accessory product received with a gerador item: its id, the owning item, the
 * accessory Produto, two quantities and the user of the last change. Each setter stores the new
 * value and notifies listeners on changeSupport with the property name and the old and new values.
 * Equal non-null values send nothing.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Accessory product received with a GeradorRecebimentoMaterialItem, with its own quantities.
 */
@SuppressWarnings("serial")
public class GeradorRecebimentoMaterialItemAcessorio implements Serializable {

	private Integer idGeradorRecebimentoMaterialItemAcessorio;
	/**
	 * Back-reference to the owner, set by GeradorRecebimentoMaterialItem.addAcessorio. Setting it
	 * here alone does not add this accessory to the owner's list.
	 */
	private GeradorRecebimentoMaterialItem geradorRecebimentoMaterialItem;
	/**
	 * The accessory product itself, distinct from the owner item's product.
	 */
	private Produto acessorio;
	/**
	 * These quantities are kept apart from the owner's quantidadeA and quantidadeB, and nothing
	 * here sums or compares them.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	private String nmUsuarioAlteracao;

	/**
	 * Created per instance with this object as the event source, so listeners are not shared
	 * between accessories.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public GeradorRecebimentoMaterialItemAcessorio() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdGeradorRecebimentoMaterialItemAcessorio() {
		return idGeradorRecebimentoMaterialItemAcessorio;
	}

	public void setIdGeradorRecebimentoMaterialItemAcessorio(Integer idGeradorRecebimentoMaterialItemAcessorio) {
		Object oldValue = this.idGeradorRecebimentoMaterialItemAcessorio;
		this.idGeradorRecebimentoMaterialItemAcessorio = idGeradorRecebimentoMaterialItemAcessorio;
		changeSupport.firePropertyChange("idGeradorRecebimentoMaterialItemAcessorio", oldValue, idGeradorRecebimentoMaterialItemAcessorio);
	}

	public GeradorRecebimentoMaterialItem getGeradorRecebimentoMaterialItem() {
		return geradorRecebimentoMaterialItem;
	}

	/**
	 * Changing the owner here leaves the old owner's list still holding this accessory. Moving an
	 * accessory therefore means removing it from that list too.
	 */
	public void setGeradorRecebimentoMaterialItem(GeradorRecebimentoMaterialItem geradorRecebimentoMaterialItem) {
		Object oldValue = this.geradorRecebimentoMaterialItem;
		this.geradorRecebimentoMaterialItem = geradorRecebimentoMaterialItem;
		changeSupport.firePropertyChange("geradorRecebimentoMaterialItem", oldValue, geradorRecebimentoMaterialItem);
	}

	public Produto getAcessorio() {
		return acessorio;
	}

	public void setAcessorio(Produto acessorio) {
		Object oldValue = this.acessorio;
		this.acessorio = acessorio;
		changeSupport.firePropertyChange("acessorio", oldValue, acessorio);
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
}
