/*
 * Plain serializable record of one movement against a NecessidadeProducao: the owning need, the
 * direction and two quantities. Its getters and setters fire no change events and validate
 * nothing.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.EntradaSaida;

import java.io.Serializable;

/**
 * A movement of a NecessidadeProducao: an entry (dmSentido E) adds quantidadeA/quantidadeB to the
 * balance, any other direction takes them away.
 */
@SuppressWarnings("serial")
public class MovimentoNecessidadeProducao implements Serializable {

	private Integer idMovimentoNecessidadeProducao;
	private NecessidadeProducao necessidadeProducao;
	private EntradaSaida dmSentido;
	private Double quantidadeA;
	/**
	 * Both quantities are stored exactly as given, sign included; no method here applies dmSentido
	 * to them.
	 */
	private Double quantidadeB;

	/**
	 * Without equals or hashCode overrides, two movements are equal only when they are the same
	 * object.
	 */
	public MovimentoNecessidadeProducao() {
	}

	public Integer getIdMovimentoNecessidadeProducao() {
		return idMovimentoNecessidadeProducao;
	}

	public void setIdMovimentoNecessidadeProducao(Integer idMovimentoNecessidadeProducao) {
		this.idMovimentoNecessidadeProducao = idMovimentoNecessidadeProducao;
	}

	public NecessidadeProducao getNecessidadeProducao() {
		return necessidadeProducao;
	}

	public void setNecessidadeProducao(NecessidadeProducao necessidadeProducao) {
		this.necessidadeProducao = necessidadeProducao;
	}

	public EntradaSaida getDmSentido() {
		return dmSentido;
	}

	public void setDmSentido(EntradaSaida dmSentido) {
		this.dmSentido = dmSentido;
	}

	public Double getQuantidadeA() {
		return quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		this.quantidadeA = quantidadeA;
	}

	public Double getQuantidadeB() {
		return quantidadeB;
	}

	public void setQuantidadeB(Double quantidadeB) {
		this.quantidadeB = quantidadeB;
	}
}
