/*
 * Holds one destination line of a transformation: the product, the stock location and stock
 * operation of its entry, and two quantities, with every setter reporting to
 * PropertyChangeListeners. The link to its transformation is normally set by
 * TransformacaoMaterial.add, which also lists it among the parent's destinations. Nothing here is
 * computed or validated.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Destination of a TransformacaoMaterial: a quantity of a product entering a location.
 */
@SuppressWarnings("serial")
public class TransformacaoMaterialDestino implements Serializable {

	private Integer idTransformacaoMaterialDestino;
	/**
	 * Back-reference to the owning transformation; null until add or the setter assigns it.
	 */
	private TransformacaoMaterial transformacaoMaterial;
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoqueEntrada;
	private OperacaoEstoque operacaoEstoqueEntrada;
	/**
	 * Both quantities are nullable Doubles, null until set, and no relation between them is
	 * enforced here.
	 */
	private Double quantidadeA;
	private Double quantidadeB;

	/**
	 * Events carry this destination as their source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TransformacaoMaterialDestino() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdTransformacaoMaterialDestino() {
		return idTransformacaoMaterialDestino;
	}

	public void setIdTransformacaoMaterialDestino(Integer idTransformacaoMaterialDestino) {
		Object oldValue = this.idTransformacaoMaterialDestino;
		this.idTransformacaoMaterialDestino = idTransformacaoMaterialDestino;
		changeSupport.firePropertyChange("idTransformacaoMaterialDestino", oldValue, idTransformacaoMaterialDestino);
	}

	public TransformacaoMaterial getTransformacaoMaterial() {
		return transformacaoMaterial;
	}

	public void setTransformacaoMaterial(TransformacaoMaterial transformacaoMaterial) {
		// Changing this does not remove the destination from its former transformation's list or
		// add it to the new one's; use TransformacaoMaterial.add to keep both sides matching.
		Object oldValue = this.transformacaoMaterial;
		this.transformacaoMaterial = transformacaoMaterial;
		changeSupport.firePropertyChange("transformacaoMaterial", oldValue, transformacaoMaterial);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
		return localizacaoEstoqueEntrada;
	}

	public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
		Object oldValue = this.localizacaoEstoqueEntrada;
		this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
		changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntrada);
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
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
}
