/*
 * Serializable bean with a sector's id and its Area; its company is reached as
 * getArea().getEmpresa(), and either link is null until set.
 */
package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * Sector of the company, within an area.
 */
public class Setor implements Serializable {

	private Integer idSetor;
	private Area area;

	public Setor() {
	}

	public Integer getIdSetor() {
		return this.idSetor;
	}

	public void setIdSetor(Integer idSetor) {
		this.idSetor = idSetor;
	}

	public Area getArea() {
		return this.area;
	}

	public void setArea(Area area) {
		this.area = area;
	}
}
