package com.renlera.parametros.domain;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Production parameters of a company: one row per Empresa, whose id is the company's id.
 * ParametroProducaoCustom adds the block and slab settings. Subclasses announce their changes
 * through changeSupport.
 */
public class ParametroProducao implements Serializable {

	private Integer idParametroProducao;
	private Empresa empresa;

	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ParametroProducao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroProducao() {
		return this.idParametroProducao;
	}

	public void setIdParametroProducao(Integer idParametroProducao) {
		Object oldValue = this.idParametroProducao;
		this.idParametroProducao = idParametroProducao;
		this.changeSupport.firePropertyChange("idParametroProducao", oldValue, idParametroProducao);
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
