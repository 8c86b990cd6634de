/*
 * Bean of three properties whose setters report each change through a PropertyChangeSupport. Each
 * setter keeps the previous value, assigns the field and only then fires, so a listener that reads
 * the getter already sees the new value.
 */
package com.renlera.pcp.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Priority of a programação when the block needs are shared out (lower number first).
 */
public class ProgramacaoPrioridade implements Serializable {

	private Integer idProgramacaoPrioridade;
	private Programacao programacao;
	private Integer prioridade;

	/**
	 * One support per instance, with this bean as event source; serializing the bean keeps only
	 * the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ProgramacaoPrioridade() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdProgramacaoPrioridade() {
		return idProgramacaoPrioridade;
	}

	public void setIdProgramacaoPrioridade(Integer idProgramacaoPrioridade) {
		Object oldValue = this.idProgramacaoPrioridade;
		this.idProgramacaoPrioridade = idProgramacaoPrioridade;
		changeSupport.firePropertyChange("idProgramacaoPrioridade", oldValue, idProgramacaoPrioridade);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public Integer getPrioridade() {
		return prioridade;
	}

	/**
	 * No event fires when old and new are equal non-null values; null to null still fires, because
	 * equality is checked only when both are present.
	 */
	public void setPrioridade(Integer prioridade) {
		Object oldValue = this.prioridade;
		this.prioridade = prioridade;
		changeSupport.firePropertyChange("prioridade", oldValue, prioridade);
	}

}
