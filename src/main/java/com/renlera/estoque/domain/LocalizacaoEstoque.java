/*
 * Bean for a stock location that holds only its id and its owning Empresa. Both setters notify
 * listeners registered through addPropertyChangeListener.
 */
package com.renlera.estoque.domain;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Stock location of a company.
 */
@SuppressWarnings("serial")
public class LocalizacaoEstoque implements Serializable {

	private Integer idLocalizacaoEstoque;
	/**
	 * Company that owns the location. Nothing here stops it from being null or changed after
	 * creation, and each change fires an empresa event.
	 */
	private Empresa empresa;

	/**
	 * Listeners that are not serializable are dropped when the location is serialized, because
	 * PropertyChangeSupport keeps only serializable ones.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public LocalizacaoEstoque() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		Object oldValue = this.idLocalizacaoEstoque;
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
		changeSupport.firePropertyChange("idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
}
