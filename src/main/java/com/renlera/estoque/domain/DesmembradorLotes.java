/*
 * Bean for a lot split that holds an id and the exit and entry OperacaoEstoque it ties together.
 * Each setter stores the value and then notifies listeners registered through
 * addPropertyChangeListener with the property name and the old and new values.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Split of a lot into new lots, moved out of stock and in again under its exit and entry
 * operations.
 */
@SuppressWarnings("serial")
public class DesmembradorLotes implements Serializable {

	private Integer idDesmembradorLotes;
	/**
	 * The entry and exit operations are set independently, and nothing here checks that both are
	 * present or that they differ.
	 */
	private OperacaoEstoque operacaoEstoqueEntrada;
	private OperacaoEstoque operacaoEstoqueSaida;

	/**
	 * Made at construction with this object as the event source. PropertyChangeSupport sends no
	 * event when the old and new values are equal and non-null, and it serializes only listeners
	 * that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public DesmembradorLotes() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdDesmembradorLotes() {
		return idDesmembradorLotes;
	}

	public void setIdDesmembradorLotes(Integer idDesmembradorLotes) {
		Object oldValue = this.idDesmembradorLotes;
		this.idDesmembradorLotes = idDesmembradorLotes;
		changeSupport.firePropertyChange("idDesmembradorLotes", oldValue, idDesmembradorLotes);
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
	}
}
