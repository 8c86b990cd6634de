/*
 * Bean that maps a year to the letter printed in lot labels, with an id. Its setters notify
 * registered listeners of each change.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * The letter of a year in lot labels: lot 12 of the year with letter A reads "12 A". Lots are
 * ordered by letter id, then number.
 */
@SuppressWarnings("serial")
public class LetraAno implements Serializable {

	/**
	 * Lots are ordered by this id, not by ano or letra. The ids must therefore rise with the years
	 * for that order to follow time.
	 */
	private Integer idLetraAno;
	/**
	 * Lote.toString appends this text after the lot number and a space, so a null letra prints as
	 * "null".
	 */
	private String letra;
	private Integer ano;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public LetraAno() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdLetraAno() {
		return idLetraAno;
	}

	public void setIdLetraAno(Integer idLetraAno) {
		Object oldValue = this.idLetraAno;
		this.idLetraAno = idLetraAno;
		changeSupport.firePropertyChange("idLetraAno", oldValue, idLetraAno);
	}

	public String getLetra() {
		return letra;
	}

	public void setLetra(String letra) {
		Object oldValue = this.letra;
		this.letra = letra;
		changeSupport.firePropertyChange("letra", oldValue, letra);
	}

	public Integer getAno() {
		return ano;
	}

	public void setAno(Integer ano) {
		Object oldValue = this.ano;
		this.ano = ano;
		changeSupport.firePropertyChange("ano", oldValue, ano);
	}
}
