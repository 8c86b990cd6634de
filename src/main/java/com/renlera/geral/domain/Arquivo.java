package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * File kept by the system (e.g. a machine checklist listed by a user activity).
 */
public class Arquivo implements Serializable {

	private Integer idArquivo;

	public Arquivo() {
	}

	public Integer getIdArquivo() {
		return this.idArquivo;
	}

	public void setIdArquivo(Integer idArquivo) {
		this.idArquivo = idArquivo;
	}
}
