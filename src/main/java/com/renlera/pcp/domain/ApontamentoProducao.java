package com.renlera.pcp.domain;

import com.renlera.apontamento.domain.Apontamento;

/**
 * Apontamento of an employee's work on an operation of a programação. The id, the employee and the
 * entry and exit times come from Apontamento.
 */
public class ApontamentoProducao extends Apontamento {

	private OperacaoProgramacao operacaoProgramacao;
	private OperacaoProducao operacao;
	private Programacao programacao;
	private SetorProducao setor;
	private String observacoes;

	public ApontamentoProducao() {
	}

	public OperacaoProgramacao getOperacaoProgramacao() {
		return operacaoProgramacao;
	}

	public void setOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao) {
		this.operacaoProgramacao = operacaoProgramacao;
	}

	public OperacaoProducao getOperacao() {
		return operacao;
	}

	public void setOperacao(OperacaoProducao operacao) {
		this.operacao = operacao;
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

	public SetorProducao getSetor() {
		return setor;
	}

	public void setSetor(SetorProducao setor) {
		this.setor = setor;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
}
