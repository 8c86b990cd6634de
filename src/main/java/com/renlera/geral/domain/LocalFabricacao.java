package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * Manufacturing site. The production parameters pair each site with its stock locations, and a
 * programação names the site it is made at; sites are compared with equals.
 */
public class LocalFabricacao implements Serializable {

	private Integer idLocalFabricacao;

	public LocalFabricacao() {
	}

	public Integer getIdLocalFabricacao() {
		return this.idLocalFabricacao;
	}

	public void setIdLocalFabricacao(Integer idLocalFabricacao) {
		this.idLocalFabricacao = idLocalFabricacao;
	}

	@Override
	public int hashCode() {
		return getIdLocalFabricacao() == null ? 0 : getIdLocalFabricacao().hashCode();
	}

	/**
	 * Same id, read through the getters so that a Hibernate proxy compares equal to the loaded
	 * instance. Instances without an id are equal only to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LocalFabricacao)) {
			return false;
		}
		LocalFabricacao other = (LocalFabricacao) o;
		return getIdLocalFabricacao() != null && getIdLocalFabricacao().equals(other.getIdLocalFabricacao());
	}
}
