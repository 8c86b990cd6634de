/*
 * Serializable bean holding an area's id and the company it belongs to; Setor points to an Area,
 * so a sector reaches its company through its area.
 */
package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * Area of a company, which groups its sectors.
 */
public class Area implements Serializable {

	private Integer idArea;
	private Empresa empresa;

	public Area() {
	}

	public Integer getIdArea() {
		return this.idArea;
	}

	public void setIdArea(Integer idArea) {
		this.idArea = idArea;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
}
