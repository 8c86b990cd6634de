/*
 * Abstract bean base for integration parameters that tells java.beans listeners about each change
 * made through its setters. The PropertyChangeSupport uses this instance as its source and is
 * protected, so subclasses fire their own properties through it. Listeners registered here
 * therefore hear those events too.
 */
package com.renlera.parametros.domain;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of the integration parameters of a company: one row per Empresa, whose id is the
 * company's id. Subclasses announce their changes through changeSupport.
 */
public abstract class AbstractParametroIntegracao implements Serializable {

	private Integer idParametroIntegracao;
	private Empresa empresa;

	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public AbstractParametroIntegracao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroIntegracao() {
		return this.idParametroIntegracao;
	}

	public void setIdParametroIntegracao(Integer idParametroIntegracao) {
		// The old value is captured before the assignment. firePropertyChange sends no event when
		// the old and new values are equal and non-null, so setting the same id again is silent.
		Object oldValue = this.idParametroIntegracao;
		this.idParametroIntegracao = idParametroIntegracao;
		this.changeSupport.firePropertyChange("idParametroIntegracao", oldValue, idParametroIntegracao);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
}
