/*
 * Bean for a product group with an id and a code string. Both setters notify listeners registered
 * through addPropertyChangeListener with the old and new values.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Product group, identified by its ERP code.
 */
@SuppressWarnings("serial")
public class GrupoProduto implements Serializable {

	private Integer idGrupoProduto;
	/**
	 * The code is held as text, so leading zeros and letters are kept, and no format is checked
	 * here.
	 */
	private String cdGrupoProduto;

	/**
	 * The event source is this group. An event fires only when the old and new values differ or
	 * either of them is null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public GrupoProduto() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public void setIdGrupoProduto(Integer idGrupoProduto) {
		Object oldValue = this.idGrupoProduto;
		this.idGrupoProduto = idGrupoProduto;
		changeSupport.firePropertyChange("idGrupoProduto", oldValue, idGrupoProduto);
	}

	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(String cdGrupoProduto) {
		Object oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
	}
}
