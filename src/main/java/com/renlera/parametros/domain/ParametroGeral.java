/*
 * Bean for one general parameter, looked up by group and name through ParametroGeralService. Its
 * value is held as text, so callers convert it to whatever type they need. Each setter reads the
 * old value, assigns the new one, then fires a PropertyChangeEvent named after the field to
 * listeners added through addPropertyChangeListener.
 */
package com.renlera.parametros.domain;

import com.renlera.enums.TipoParametroGeral;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * General parameter: a value (vlParametroGeral, as text) under a name, in a group
 * (dmTipoParametroGeral).
 */
public class ParametroGeral implements Serializable {

	private Integer idParametroGeral;
	private TipoParametroGeral dmTipoParametroGeral;
	private String nmParametroGeral;
	/**
	 * Stored as a String whatever the parameter means; a null value stays null.
	 */
	private String vlParametroGeral;

	/**
	 * Private, unlike the one in AbstractParametroIntegracao, so subclasses cannot fire events
	 * through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ParametroGeral() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroGeral() {
		return this.idParametroGeral;
	}

	public void setIdParametroGeral(Integer idParametroGeral) {
		// The order matters: reading oldValue after the assignment would make old and new equal,
		// and no event would fire.
		Object oldValue = this.idParametroGeral;
		this.idParametroGeral = idParametroGeral;
		this.changeSupport.firePropertyChange("idParametroGeral", oldValue, idParametroGeral);
	}

	public TipoParametroGeral getDmTipoParametroGeral() {
		return this.dmTipoParametroGeral;
	}

	public void setDmTipoParametroGeral(TipoParametroGeral dmTipoParametroGeral) {
		Object oldValue = this.dmTipoParametroGeral;
		this.dmTipoParametroGeral = dmTipoParametroGeral;
		this.changeSupport.firePropertyChange("dmTipoParametroGeral", oldValue, dmTipoParametroGeral);
	}

	public String getNmParametroGeral() {
		return this.nmParametroGeral;
	}

	public void setNmParametroGeral(String nmParametroGeral) {
		Object oldValue = this.nmParametroGeral;
		this.nmParametroGeral = nmParametroGeral;
		this.changeSupport.firePropertyChange("nmParametroGeral", oldValue, nmParametroGeral);
	}

	public String getVlParametroGeral() {
		return this.vlParametroGeral;
	}

	public void setVlParametroGeral(String vlParametroGeral) {
		Object oldValue = this.vlParametroGeral;
		this.vlParametroGeral = vlParametroGeral;
		this.changeSupport.firePropertyChange("vlParametroGeral", oldValue, vlParametroGeral);
	}
}
