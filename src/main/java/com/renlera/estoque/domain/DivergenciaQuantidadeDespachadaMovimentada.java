package com.renlera.estoque.domain;

import com.renlera.pcp.domain.Programacao;

import java.io.Serializable;

/**
 * A programação whose quantity dispatched (the exits of its production needs) differs from the
 * quantity moved out of stock for it, as DivergenciaQuantidadeDespachadaMovimentadaService finds
 * it. Not stored.
 */
@SuppressWarnings("serial")
public class DivergenciaQuantidadeDespachadaMovimentada implements Serializable {

	private Programacao programacao;
	private Double quantidadeDespachada;
	private Double quantidadeMovimentada;

	public DivergenciaQuantidadeDespachadaMovimentada() {
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

	public Double getQuantidadeDespachada() {
		return quantidadeDespachada;
	}

	public void setQuantidadeDespachada(Double quantidadeDespachada) {
		this.quantidadeDespachada = quantidadeDespachada;
	}

	public Double getQuantidadeMovimentada() {
		return quantidadeMovimentada;
	}

	public void setQuantidadeMovimentada(Double quantidadeMovimentada) {
		this.quantidadeMovimentada = quantidadeMovimentada;
	}
}
