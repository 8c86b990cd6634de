package com.renlera.pcp.domain;

import java.io.Serializable;

/**
 * What a programação needs produced; its MovimentoNecessidadeProducao rows add production to it
 * (entries) and take dispatches from it (exits).
 */
@SuppressWarnings("serial")
public class NecessidadeProducao implements Serializable {

	private Integer idNecessidadeProducao;
	private Programacao programacao;

	public NecessidadeProducao() {
	}

	public Integer getIdNecessidadeProducao() {
		return idNecessidadeProducao;
	}

	public void setIdNecessidadeProducao(Integer idNecessidadeProducao) {
		this.idNecessidadeProducao = idNecessidadeProducao;
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}
}
