/*
 * Carries the company that limits the divergence search, as a plain bean without change events.
 */
package com.renlera.estoque.domain;

import com.renlera.geral.domain.Empresa;

import java.io.Serializable;

/**
 * Search options for DivergenciaQuantidadeDespachadaMovimentadaService.getDivergencias.
 */
@SuppressWarnings("serial")
public class DivergenciaQuantidadeDespachadaMovimentadaFilter implements Serializable {

	/**
	 * Starts null until the caller sets it.
	 */
	private Empresa empresa;

	public DivergenciaQuantidadeDespachadaMovimentadaFilter() {
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
}
