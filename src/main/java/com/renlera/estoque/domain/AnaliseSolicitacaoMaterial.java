package com.renlera.estoque.domain;

import java.io.Serializable;

/**
 * The analysis of a SolicitacaoMaterial: it takes the id of the request it analyses.
 */
@SuppressWarnings("serial")
public class AnaliseSolicitacaoMaterial implements Serializable {

	private Integer idSolicitacaoMaterial;

	public AnaliseSolicitacaoMaterial() {
	}

	public Integer getIdSolicitacaoMaterial() {
		return idSolicitacaoMaterial;
	}

	public void setIdSolicitacaoMaterial(Integer idSolicitacaoMaterial) {
		this.idSolicitacaoMaterial = idSolicitacaoMaterial;
	}
}
