/*
 * Keeps the programação id and the programação of a plan and reports each change of either one to
 * registered listeners. Subclasses reach the listeners through getChangeSupport.
 */
package com.renlera.pcp.domain;

import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of the production plans of a programação. A plan shares its id with its programação. The
 * fields here are left out of the XML of the plan.
 */
public abstract class PlanejamentoProducao implements Serializable {

	@XStreamOmitField
	private Integer idProgramacao;
	@XStreamOmitField
	private Programacao programacao;

	/**
	 * Read it only through getChangeSupport, because the field stays null until that method first
	 * creates it.
	 */
	@XStreamOmitField
	protected PropertyChangeSupport changeSupport;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Because every listener call and every setter goes through here, each of them gets a live
	 * instance on first use.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getIdProgramacao() {
		return idProgramacao;
	}

	public void setIdProgramacao(Integer idProgramacao) {
		// The old value is kept so that listeners receive both values. PropertyChangeSupport sends
		// no event when both are equal and not null, so setting 5 over 5 notifies no one.
		Object oldValue = this.idProgramacao;
		this.idProgramacao = idProgramacao;
		getChangeSupport().firePropertyChange("idProgramacao", oldValue, idProgramacao);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		getChangeSupport().firePropertyChange("programacao", oldValue, programacao);
	}
}
