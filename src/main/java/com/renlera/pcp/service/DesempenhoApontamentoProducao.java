package com.renlera.pcp.service;

import java.io.Serializable;

/**
 * The performance of the apontamentos of an operation, in percent of the expected production.
 * The expected production is the usual productivity of the production operation (quantity per
 * hour of apontamento over all programações); the quantity produced on the operation and that
 * productivity go with it for the time estimates (TemposOperacaoProgramacao).
 */
public class DesempenhoApontamentoProducao implements Serializable {

	private Double desempenho;
	private Double quantidadeProduzida;
	private Double produtividadeReferencia;

	public DesempenhoApontamentoProducao(Double desempenho) {
		this.desempenho = desempenho;
	}

	/**
	 * @param quantidadeProduzida principal quantity produced on the operation of the programação
	 * @param produtividadeReferencia principal quantity per hour of apontamento of the production
	 *            operation over all programações, or null when it has no apontamento time
	 */
	public DesempenhoApontamentoProducao(Double desempenho, Double quantidadeProduzida, Double produtividadeReferencia) {
		this.desempenho = desempenho;
		this.quantidadeProduzida = quantidadeProduzida;
		this.produtividadeReferencia = produtividadeReferencia;
	}

	public Double getDesempenho() {
		return desempenho;
	}

	public Double getQuantidadeProduzida() {
		return quantidadeProduzida;
	}

	public Double getProdutividadeReferencia() {
		return produtividadeReferencia;
	}
}
