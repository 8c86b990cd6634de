/*
 * Holds one component line of a formula as a JavaBean: every setter stores the new value first and
 * then notifies the listeners registered through addPropertyChangeListener with the property name,
 * the old value and the new value. No equality is defined here, so two components are equal only
 * when they are the same object. Nothing checks the quantities or tolerances.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;
import com.renlera.manutencao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * One raw material of a formula: its base quantity, the tolerances (fractions) and the scale
 * (balanca) it is weighed on.
 */
public class FormulaComponente implements Serializable {

	private Integer idFormulaComponente;
	private Formula formula;
	private Produto produto;
	private Maquina balanca;
	private String loteFornecedor;
	private Double quantidadeBase;
	private Double toleranciaMais;
	private Double toleranciaMenos;

	/**
	 * Each bean gets its own listener list with itself as the event source. The field is not
	 * transient, so it takes part in Java serialization of the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Every property starts null, and the getters return wrapper types, so unboxing an unset
	 * quantity or tolerance throws NullPointerException.
	 */
	public FormulaComponente() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdFormulaComponente() {
		return idFormulaComponente;
	}

	public void setIdFormulaComponente(Integer idFormulaComponente) {
		Object oldValue = this.idFormulaComponente;
		this.idFormulaComponente = idFormulaComponente;
		// Firing after the assignment lets a listener that calls the getter see the new value.
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
		// the same id again is silent.
		changeSupport.firePropertyChange("idFormulaComponente", oldValue, idFormulaComponente);
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		Object oldValue = this.formula;
		this.formula = formula;
		// Only this component's reference changes; no collection on the Formula side is updated
		// here.
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Maquina getBalanca() {
		return balanca;
	}

	public void setBalanca(Maquina balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public String getLoteFornecedor() {
		return loteFornecedor;
	}

	public void setLoteFornecedor(String loteFornecedor) {
		Object oldValue = this.loteFornecedor;
		this.loteFornecedor = loteFornecedor;
		changeSupport.firePropertyChange("loteFornecedor", oldValue, loteFornecedor);
	}

	public Double getQuantidadeBase() {
		return quantidadeBase;
	}

	public void setQuantidadeBase(Double quantidadeBase) {
		Object oldValue = this.quantidadeBase;
		this.quantidadeBase = quantidadeBase;
		changeSupport.firePropertyChange("quantidadeBase", oldValue, quantidadeBase);
	}

	public Double getToleranciaMais() {
		return toleranciaMais;
	}

	public void setToleranciaMais(Double toleranciaMais) {
		Object oldValue = this.toleranciaMais;
		this.toleranciaMais = toleranciaMais;
		changeSupport.firePropertyChange("toleranciaMais", oldValue, toleranciaMais);
	}

	public Double getToleranciaMenos() {
		return toleranciaMenos;
	}

	public void setToleranciaMenos(Double toleranciaMenos) {
		Object oldValue = this.toleranciaMenos;
		this.toleranciaMenos = toleranciaMenos;
		changeSupport.firePropertyChange("toleranciaMenos", oldValue, toleranciaMenos);
	}

}
