/*
 * Serializable bean holding only a sector id, whose setter fires an idSetorProducao change event
 * after assigning the field.
 */
package com.renlera.pcp.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Production sector of a programação (11 = blocos). The code refers to it only by id.
 */
public class SetorProducao implements Serializable {

	private Integer idSetorProducao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public SetorProducao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdSetorProducao() {
		return idSetorProducao;
	}

	/**
	 * The event is skipped only when old and new ids are equal non-null Integers; clearing to
	 * null, or setting null again, still fires.
	 */
	public void setIdSetorProducao(Integer idSetorProducao) {
		Object oldValue = this.idSetorProducao;
		this.idSetorProducao = idSetorProducao;
		changeSupport.firePropertyChange("idSetorProducao", oldValue, idSetorProducao);
	}

}
