package com.renlera.pcp.domain;

import com.renlera.pcp.service.DesempenhoApontamentoProducao;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Time estimates of an operation of a programação, worked out on demand and never stored. The
 * caller hands in the performance of the operation (CalculadoraDesempenhoApontamentoProducao) and
 * the number of apontamentos open on it, then calls refresh with the instant of reference.
 *
 * The remaining time of the sector is the open quantity (quantidadePrincipal less the quantity
 * produced) divided by the production of the people now logged in on the operation: each one
 * produces the usual productivity of the production operation (quantity per hour of apontamento)
 * times the performance of this operation. Before the operation has a performance (nothing
 * produced or no time yet) the usual productivity is taken as it is.
 */
public class TemposOperacaoProgramacao implements Serializable {

	private static final int MINUTOS_HORA = 60;

	private OperacaoProgramacao operacaoProgramacao;
	private DesempenhoApontamentoProducao desempenhoOperacao;
	private int quantidadeApontamentosAbertosNaOperacao;
	private LocalDateTime dtHrReferencia;

	/**
	 * Minutes left, or null while unknown.
	 */
	private Long tempoFaltanteSetorMinutos;

	public TemposOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao) {
		this.operacaoProgramacao = operacaoProgramacao;
	}

	public OperacaoProgramacao getOperacaoProgramacao() {
		return operacaoProgramacao;
	}

	public DesempenhoApontamentoProducao getDesempenhoOperacao() {
		return desempenhoOperacao;
	}

	public void setDesempenhoOperacao(DesempenhoApontamentoProducao desempenhoOperacao) {
		this.desempenhoOperacao = desempenhoOperacao;
	}

	public int getQuantidadeApontamentosAbertosNaOperacao() {
		return quantidadeApontamentosAbertosNaOperacao;
	}

	public void setQuantidadeApontamentosAbertosNaOperacao(int quantidadeApontamentosAbertosNaOperacao) {
		this.quantidadeApontamentosAbertosNaOperacao = quantidadeApontamentosAbertosNaOperacao;
	}

	public LocalDateTime getDtHrReferencia() {
		return dtHrReferencia;
	}

	/**
	 * Recomputes the remaining time from the performance and the open apontamentos set before.
	 * Nothing left to produce gives 0. It stays unknown without a performance, without anybody
	 * logged in on the operation, or when the production operation has no productivity yet.
	 */
	public void refresh(LocalDateTime dtHrReferencia) {
		this.dtHrReferencia = dtHrReferencia;
		this.tempoFaltanteSetorMinutos = null;

		if (desempenhoOperacao == null) {
			return;
		}

		double quantidadePrevista = operacaoProgramacao.getQuantidadePrincipal() != null ? operacaoProgramacao.getQuantidadePrincipal() : 0d;
		double quantidadeProduzida = desempenhoOperacao.getQuantidadeProduzida() != null ? desempenhoOperacao.getQuantidadeProduzida() : 0d;
		double quantidadeAberta = quantidadePrevista - quantidadeProduzida;
		if (quantidadeAberta <= 0) {
			tempoFaltanteSetorMinutos = 0L;
			return;
		}

		Double produtividadeReferencia = desempenhoOperacao.getProdutividadeReferencia();
		if (produtividadeReferencia == null || produtividadeReferencia <= 0 || quantidadeApontamentosAbertosNaOperacao <= 0) {
			return;
		}

		double produtividade = produtividadeReferencia;
		Double desempenho = desempenhoOperacao.getDesempenho();
		if (desempenho != null && desempenho > 0) {
			produtividade = produtividadeReferencia * desempenho / 100;
		}

		double horas = quantidadeAberta / (produtividade * quantidadeApontamentosAbertosNaOperacao);
		tempoFaltanteSetorMinutos = Math.round(horas * MINUTOS_HORA);
	}

	/**
	 * The remaining time as hours and minutes, e.g. "02:05" or "31:40"; empty while unknown (the
	 * legacy servlet shows "-").
	 */
	public String getTempoFaltanteSetorFormatted() {
		if (tempoFaltanteSetorMinutos == null) {
			return "";
		}
		return String.format("%02d:%02d", tempoFaltanteSetorMinutos / MINUTOS_HORA, tempoFaltanteSetorMinutos % MINUTOS_HORA);
	}
}
