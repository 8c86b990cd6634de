/*
 * A Serializable bean that holds a programação and a list of stock BlocoDTOs. It notifies the
 * registered PropertyChangeListeners from both setters, passing the old and new values under the
 * names "programacao" and "blocosEstoque".
 */
package com.renlera.producao.placas.domain;

import com.renlera.pcp.domain.BlocoDTO;
import com.renlera.pcp.domain.Programacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class LiberacaoDescasqueBlocos implements Serializable {

	private Programacao programacao;
	private List<BlocoDTO> blocosEstoque;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Programacao getProgramacao() {
		return programacao;
	}
	
	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public List<BlocoDTO> getBlocosEstoque() {
		return blocosEstoque;
	}
	
	/**
	 * The list is kept as given, so adding to or removing from it fires no event.
	 * PropertyChangeSupport also fires nothing when the old and new values are equal and non-null.
	 */
	public void setBlocosEstoque(List<BlocoDTO> blocosEstoque) {
		Object oldValue = this.blocosEstoque;
		this.blocosEstoque = blocosEstoque;
		changeSupport.firePropertyChange("blocosEstoque", oldValue, blocosEstoque);
	}
	
}
