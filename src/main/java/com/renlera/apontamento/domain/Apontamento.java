package com.renlera.apontamento.domain;

import com.renlera.rh.domain.Funcionario;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Time an employee spends on a task, from dtHrEntrada to dtHrSaida (null while it is open).
 * Base of the kinds of apontamento (e.g. ApontamentoProducao); an employee has at most one open.
 * The legacy import keeps the id of the legacy login as idApontamento.
 */
public class Apontamento implements Serializable {

	private Long idApontamento;
	private Funcionario funcionario;
	private LocalDateTime dtHrEntrada;
	private LocalDateTime dtHrSaida;
	private String nmUsuarioAlteracao;

	public Apontamento() {
	}

	public Long getIdApontamento() {
		return this.idApontamento;
	}

	public void setIdApontamento(Long idApontamento) {
		this.idApontamento = idApontamento;
	}

	public Funcionario getFuncionario() {
		return this.funcionario;
	}

	public void setFuncionario(Funcionario funcionario) {
		this.funcionario = funcionario;
	}

	public LocalDateTime getDtHrEntrada() {
		return this.dtHrEntrada;
	}

	public void setDtHrEntrada(LocalDateTime dtHrEntrada) {
		this.dtHrEntrada = dtHrEntrada;
	}

	public LocalDateTime getDtHrSaida() {
		return this.dtHrSaida;
	}

	public void setDtHrSaida(LocalDateTime dtHrSaida) {
		this.dtHrSaida = dtHrSaida;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
}
