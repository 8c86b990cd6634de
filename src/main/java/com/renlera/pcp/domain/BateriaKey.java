/*
 * Immutable pair of a date and a numeroBateria with null-safe equals and hashCode, so it can serve
 * as a map or set key for a Bateria.
 */
package com.renlera.pcp.domain;

import org.joda.time.LocalDate;

public class BateriaKey {
	private final LocalDate dtBateria;
	private final Integer numeroBateria;
	
	public BateriaKey(LocalDate dtBateria, Integer numeroBateria){
		this.dtBateria = dtBateria;
		this.numeroBateria = numeroBateria;
	}

	public LocalDate getDtBateria() {
		return dtBateria;
	}

	public Integer getNumeroBateria() {
		return numeroBateria;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both fields feed the hash, mirroring equals, where null equals only null.
		result = prime * result + ((dtBateria == null) ? 0 : dtBateria.hashCode());
		result = prime * result + ((numeroBateria == null) ? 0 : numeroBateria.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass instead of instanceof, so an instance of a subclass never equals a
		// BateriaKey.
		if (getClass() != obj.getClass())
			return false;
		BateriaKey other = (BateriaKey) obj;
		if (dtBateria == null) {
			if (other.dtBateria != null)
				return false;
		} else if (!dtBateria.equals(other.dtBateria))
			return false;
		if (numeroBateria == null) {
			if (other.numeroBateria != null)
				return false;
		} else if (!numeroBateria.equals(other.numeroBateria))
			return false;
		return true;
	}
	
	
}
