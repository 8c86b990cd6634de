package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * Company that owns the programações, stock locations and parameters. The jobs and the legacy
 * imports load the installation's company by id 1.
 */
public class Empresa implements Serializable {

	private Integer idEmpresa;

	public Empresa() {
	}

	public Integer getIdEmpresa() {
		return this.idEmpresa;
	}

	public void setIdEmpresa(Integer idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
}
