/*
 * Bean for the number of batteries planned on one date; each setter stores the value, then fires a
 * PropertyChangeEvent named after the field, so bound views follow every change of id, date or
 * count.
 */
package com.renlera.pcp.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Number of batteries planned for one day.
 */
public class ConfiguracaoBateria implements Serializable {

	private Integer idConfiguracaoBateria;
	private LocalDate dtBateria;
	private Integer quantidadeBaterias;

	/**
	 * One per instance with this bean as the event source; listeners added here receive the old
	 * and new value of every setter call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ConfiguracaoBateria() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdConfiguracaoBateria() {
		return idConfiguracaoBateria;
	}

	public void setIdConfiguracaoBateria(Integer idConfiguracaoBateria) {
		Object oldValue = this.idConfiguracaoBateria;
		this.idConfiguracaoBateria = idConfiguracaoBateria;
		changeSupport.firePropertyChange("idConfiguracaoBateria", oldValue, idConfiguracaoBateria);
	}

	public LocalDate getDtBateria() {
		return dtBateria;
	}

	public void setDtBateria(LocalDate dtBateria) {
		Object oldValue = this.dtBateria;
		this.dtBateria = dtBateria;
		changeSupport.firePropertyChange("dtBateria", oldValue, dtBateria);
	}

	public Integer getQuantidadeBaterias() {
		return quantidadeBaterias;
	}

	public void setQuantidadeBaterias(Integer quantidadeBaterias) {
		Object oldValue = this.quantidadeBaterias;
		this.quantidadeBaterias = quantidadeBaterias;
		// No event fires when old and new values are equal and non-null: setting 3 over 3 is
		// silent, while 4 over 3 notifies with 3 and 4.
		changeSupport.firePropertyChange("quantidadeBaterias", oldValue, quantidadeBaterias);
	}

}
