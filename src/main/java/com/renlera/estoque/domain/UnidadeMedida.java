/*
 * Holds a unit of measure's id, code and number of decimals as a bean whose setters notify
 * PropertyChangeListeners, with equality and hashing based only on the id. Code and decimals play
 * no part in equals, so two records with the same code but different ids are different units.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Unit of measure, looked up by its code (e.g. "UN", "KG"). Quantities in the unit are rounded to
 * quantidadeCasasDecimais decimals.
 */
@SuppressWarnings("serial")
public class UnidadeMedida implements Serializable {

	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	/**
	 * Only stored here; this class does no rounding and checks no range.
	 */
	private Integer quantidadeCasasDecimais;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public UnidadeMedida() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
		this.idUnidadeMedida = idUnidadeMedida;
		changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Integer getQuantidadeCasasDecimais() {
		return quantidadeCasasDecimais;
	}

	public void setQuantidadeCasasDecimais(Integer quantidadeCasasDecimais) {
		Object oldValue = this.quantidadeCasasDecimais;
		this.quantidadeCasasDecimais = quantidadeCasasDecimais;
		changeSupport.firePropertyChange("quantidadeCasasDecimais", oldValue, quantidadeCasasDecimais);
	}

	/**
	 * By id, read through the getters so that Hibernate proxies compare and hash like the loaded
	 * objects. Without an id, an instance equals only itself.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// E.g. id 7 hashes to 31 * 1 + 7 = 38; every unit without an id hashes to 31.
		result = prime * result + ((getIdUnidadeMedida() == null) ? 0 : getIdUnidadeMedida().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UnidadeMedida)) {
			return false;
		}
		UnidadeMedida castedObj = (UnidadeMedida) obj;
		// Both ids must be present, so a saved and an unsaved instance are never equal, even when
		// code and decimals match.
		if (getIdUnidadeMedida() != null && castedObj.getIdUnidadeMedida() != null) {
			return getIdUnidadeMedida().equals(castedObj.getIdUnidadeMedida());
		}
		return false;
	}
}
