/*
 * Keeps a subgroup's id, parent GrupoProduto and code as a bean whose setters notify
 * PropertyChangeListeners, and gives it two notions of sameness. compareTo orders by the parent
 * group's code and then the subgroup code, while equals and hashCode look only at the id. The
 * formatted code and compareTo both read the parent group, so every instance they touch needs
 * grupoProduto set.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Product subgroup: a numbered subdivision of a GrupoProduto. Ordered by group code, then subgroup
 * code.
 */
@SuppressWarnings("serial")
public class SubGrupoProduto implements Serializable, Comparable<SubGrupoProduto> {

	private Integer idSubGrupoProduto;
	private GrupoProduto grupoProduto;
	private Integer cdSubGrupoProduto;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public SubGrupoProduto() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdSubGrupoProduto() {
		return idSubGrupoProduto;
	}

	public void setIdSubGrupoProduto(Integer idSubGrupoProduto) {
		Object oldValue = this.idSubGrupoProduto;
		this.idSubGrupoProduto = idSubGrupoProduto;
		changeSupport.firePropertyChange("idSubGrupoProduto", oldValue, idSubGrupoProduto);
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

	public Integer getCdSubGrupoProduto() {
		return cdSubGrupoProduto;
	}

	public void setCdSubGrupoProduto(Integer cdSubGrupoProduto) {
		Object oldValue = this.cdSubGrupoProduto;
		this.cdSubGrupoProduto = cdSubGrupoProduto;
		changeSupport.firePropertyChange("cdSubGrupoProduto", oldValue, cdSubGrupoProduto);
	}

	/**
	 * "group-subgroup", e.g. "A-12": the form ParametroProducaoCustomService parses back.
	 */
	public String getCdSubGrupoProdutoFormatted() {
		// Throws NullPointerException when grupoProduto is null; a null subgroup code is
		// concatenated as the text "null".
		return getGrupoProduto().getCdGrupoProduto() + "-" + getCdSubGrupoProduto();
	}

	@Override
	public int compareTo(SubGrupoProduto outro) {
		// ObjectUtils.compare puts a null code before any non-null one and orders the rest
		// naturally. E.g. group A sub 12 against group A sub 3: the groups tie at 0, then 12
		// against 3 gives a positive result; against group B sub 1 the group codes alone decide.
		int result = ObjectUtils.compare(getGrupoProduto().getCdGrupoProduto(), outro.getGrupoProduto().getCdGrupoProduto());
		if (result != 0) {
			return result;
		}
		// Only codes take part, so two instances with different ids but the same group and
		// subgroup codes compare as 0 while equals tells them apart; a sorted set built on this
		// order keeps just one of them.
		return ObjectUtils.compare(getCdSubGrupoProduto(), outro.getCdSubGrupoProduto());
	}

	/**
	 * By id, read through the getters so that Hibernate proxies compare and hash like the loaded
	 * objects. Without an id, an instance equals only itself.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// An Integer hashes to its value, so id 5 gives 31 * 1 + 5 = 36, and a missing id gives
		// 31.
		result = prime * result + ((getIdSubGrupoProduto() == null) ? 0 : getIdSubGrupoProduto().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than a class check, so a subclass instance with the same id also
		// counts as equal.
		if (!(obj instanceof SubGrupoProduto)) {
			return false;
		}
		SubGrupoProduto castedObj = (SubGrupoProduto) obj;
		if (getIdSubGrupoProduto() != null && castedObj.getIdSubGrupoProduto() != null) {
			return getIdSubGrupoProduto().equals(castedObj.getIdSubGrupoProduto());
		}
		return false;
	}
}
