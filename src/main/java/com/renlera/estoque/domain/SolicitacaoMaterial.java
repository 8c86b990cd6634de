/*
 * Keeps a material request's id, request date and empresa as a bean whose setters report each
 * change to registered PropertyChangeListeners through one shared PropertyChangeSupport.
 */
package com.renlera.estoque.domain;

import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Request for material, analysed by the users responsible for it.
 */
@SuppressWarnings("serial")
public class SolicitacaoMaterial implements Serializable {

	private Integer idSolicitacaoMaterial;
	private LocalDate dtSolicitacao;
	private Empresa empresa;

	/**
	 * One per instance, with this object as the event source; the add and remove listener methods
	 * only delegate to it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public SolicitacaoMaterial() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdSolicitacaoMaterial() {
		return idSolicitacaoMaterial;
	}

	public void setIdSolicitacaoMaterial(Integer idSolicitacaoMaterial) {
		// The old value is read before the assignment so the event carries both; no event fires
		// when old and new are equal and non-null, so setting the same value again notifies no
		// one.
		Object oldValue = this.idSolicitacaoMaterial;
		this.idSolicitacaoMaterial = idSolicitacaoMaterial;
		changeSupport.firePropertyChange("idSolicitacaoMaterial", oldValue, idSolicitacaoMaterial);
	}

	public LocalDate getDtSolicitacao() {
		return dtSolicitacao;
	}

	public void setDtSolicitacao(LocalDate dtSolicitacao) {
		Object oldValue = this.dtSolicitacao;
		this.dtSolicitacao = dtSolicitacao;
		changeSupport.firePropertyChange("dtSolicitacao", oldValue, dtSolicitacao);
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
