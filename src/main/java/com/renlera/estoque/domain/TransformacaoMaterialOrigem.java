/*
 * Holds one origin line of a transformation: the product and lot leaving stock, the location and
 * stock operation of that exit, the quantities taken out and the lot balances. All are nullable
 * fields whose setters notify PropertyChangeListeners. TransformacaoMaterial.add sets the
 * back-reference while listing the origin. The balance fields are set independently of the
 * quantity fields, and nothing here derives one from the other.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Origin of a TransformacaoMaterial: a quantity of a lot leaving a location, with the lot balance
 * there.
 */
@SuppressWarnings("serial")
public class TransformacaoMaterialOrigem implements Serializable {

	private Integer idTransformacaoMaterialOrigem;
	private TransformacaoMaterial transformacaoMaterial;
	private Produto produto;
	/**
	 * Lot and product are separate references; nothing here checks that they agree.
	 */
	private Lote lote;
	private LocalizacaoEstoque localizacaoEstoqueSaida;
	private OperacaoEstoque operacaoEstoqueSaida;
	/**
	 * Quantity pair leaving stock, null until set.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	/**
	 * Balance pair stored beside the moved quantities; setting a quantity does not change the
	 * matching balance, nor the reverse.
	 */
	private Double quantidadeSaldoA;
	private Double quantidadeSaldoB;

	/**
	 * Events carry this origin as their source, one per setter call that changes a value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TransformacaoMaterialOrigem() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdTransformacaoMaterialOrigem() {
		return idTransformacaoMaterialOrigem;
	}

	public void setIdTransformacaoMaterialOrigem(Integer idTransformacaoMaterialOrigem) {
		Object oldValue = this.idTransformacaoMaterialOrigem;
		this.idTransformacaoMaterialOrigem = idTransformacaoMaterialOrigem;
		changeSupport.firePropertyChange("idTransformacaoMaterialOrigem", oldValue, idTransformacaoMaterialOrigem);
	}

	public TransformacaoMaterial getTransformacaoMaterial() {
		return transformacaoMaterial;
	}

	public void setTransformacaoMaterial(TransformacaoMaterial transformacaoMaterial) {
		// Only this side of the link changes; the origin lists of the former and new
		// transformations stay as they are.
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

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
		return localizacaoEstoqueSaida;
	}

	public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
		Object oldValue = this.localizacaoEstoqueSaida;
		this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
		changeSupport.firePropertyChange("localizacaoEstoqueSaida", oldValue, localizacaoEstoqueSaida);
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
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

	public Double getQuantidadeSaldoA() {
		return quantidadeSaldoA;
	}

	public void setQuantidadeSaldoA(Double quantidadeSaldoA) {
		// Equality for the no-event check is Double.equals, so 0.0 replaced by -0.0 still counts
		// as a change and fires.
		Object oldValue = this.quantidadeSaldoA;
		this.quantidadeSaldoA = quantidadeSaldoA;
		changeSupport.firePropertyChange("quantidadeSaldoA", oldValue, quantidadeSaldoA);
	}

	public Double getQuantidadeSaldoB() {
		return quantidadeSaldoB;
	}

	public void setQuantidadeSaldoB(Double quantidadeSaldoB) {
		Object oldValue = this.quantidadeSaldoB;
		this.quantidadeSaldoB = quantidadeSaldoB;
		changeSupport.firePropertyChange("quantidadeSaldoB", oldValue, quantidadeSaldoB);
	}
}
