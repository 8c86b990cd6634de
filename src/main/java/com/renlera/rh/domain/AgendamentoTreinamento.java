/*
 * Mutable bean of one scheduled occurrence of a Treinamento, with its identifier and the date it
 * took place. AgendamentoTreinamentoDAO reaches the responsible user and the training kind through
 * treinamento.
 */
package com.renlera.rh.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A scheduled session of a training; pending while it has not been held (dtRealizacao).
 */
public class AgendamentoTreinamento implements Serializable {

	private Integer idAgendamentoTreinamento;
	private Treinamento treinamento;
	/**
	 * Null while the schedule is pending; the DAO counts the rows where it is null.
	 */
	private LocalDate dtRealizacao;

	public AgendamentoTreinamento() {
	}

	public Integer getIdAgendamentoTreinamento() {
		return this.idAgendamentoTreinamento;
	}

	public void setIdAgendamentoTreinamento(Integer idAgendamentoTreinamento) {
		this.idAgendamentoTreinamento = idAgendamentoTreinamento;
	}

	public Treinamento getTreinamento() {
		return this.treinamento;
	}

	public void setTreinamento(Treinamento treinamento) {
		this.treinamento = treinamento;
	}

	public LocalDate getDtRealizacao() {
		return this.dtRealizacao;
	}

	public void setDtRealizacao(LocalDate dtRealizacao) {
		this.dtRealizacao = dtRealizacao;
	}
}
