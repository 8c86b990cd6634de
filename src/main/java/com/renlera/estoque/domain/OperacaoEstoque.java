package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Stock operation (kind of entry or exit) a movement is booked under. Equal by id, so that
 * operations loaded in different sessions, or proxies of them, find each other in maps.
 */
@SuppressWarnings("serial")
public class OperacaoEstoque implements Serializable {

	private Integer idOperacaoEstoque;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public OperacaoEstoque() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}

	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		Object oldValue = this.idOperacaoEstoque;
		this.idOperacaoEstoque = idOperacaoEstoque;
		changeSupport.firePropertyChange("idOperacaoEstoque", oldValue, idOperacaoEstoque);
	}

	/**
	 * By id, read through the getters so that Hibernate proxies compare and hash like the loaded
	 * objects. Without an id, an instance equals only itself.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getIdOperacaoEstoque() == null) ? 0 : getIdOperacaoEstoque().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OperacaoEstoque)) {
			return false;
		}
		OperacaoEstoque castedObj = (OperacaoEstoque) obj;
		if (getIdOperacaoEstoque() != null && castedObj.getIdOperacaoEstoque() != null) {
			return getIdOperacaoEstoque().equals(castedObj.getIdOperacaoEstoque());
		}
		return false;
	}
}
