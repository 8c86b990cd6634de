package com.renlera.pcp.domain;

import com.renlera.pcp.service.DesempenhoApontamentoProducao;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Time estimates of an operation of a programação, worked out on demand and never stored. The
 * caller hands in the performance of the operation and the number of apontamentos open on it, then
 * calls refresh with the instant of reference.
 *
 * The remaining time of the sector needs the standard time per unit of the operation, which the
 * model does not hold (OperacaoProducao has no such field). So refresh leaves it unknown and
 * getTempoFaltanteSetorFormatted gives an empty text, which the legacy servlet shows as "-".
 */
public class TemposOperacaoProgramacao implements Serializable {

	private OperacaoProgramacao operacaoProgramacao;
	private DesempenhoApontamentoProducao desempenhoOperacao;
	private int quantidadeApontamentosAbertosNaOperacao;
	private LocalDateTime dtHrReferencia;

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
	 * Recomputes the estimates for that instant. Without a standard time per unit the remaining
	 * time stays unknown (see the class comment).
	 */
	public void refresh(LocalDateTime dtHrReferencia) {
		this.dtHrReferencia = dtHrReferencia;
	}

	/**
	 * Empty while the remaining time is unknown, which is always the case for now (see the class
	 * comment).
	 */
	public String getTempoFaltanteSetorFormatted() {
		return "";
	}
}
