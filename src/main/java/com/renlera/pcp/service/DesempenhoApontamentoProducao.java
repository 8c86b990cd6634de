package com.renlera.pcp.service;

import java.io.Serializable;

/**
 * The performance of the apontamentos of an operation, in percent of the expected production.
 */
public class DesempenhoApontamentoProducao implements Serializable {

	private Double desempenho;

	public DesempenhoApontamentoProducao(Double desempenho) {
		this.desempenho = desempenho;
	}

	public Double getDesempenho() {
		return desempenho;
	}
}
