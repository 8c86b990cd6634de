/*
 * Mutable bean of one evaluation of a Treinamento assigned to a user, with the date it was made.
 * AvaliacaoTreinamentoDAO filters on avaliador to list an evaluator's pending evaluations, and on
 * treinamento.responsavel to check those of a responsible user.
 */
package com.renlera.rh.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Evaluation of a training, to be made by the evaluator; pending while it has no date.
 */
public class AvaliacaoTreinamento implements Serializable {

	private Integer idAvaliacaoTreinamento;
	private Treinamento treinamento;
	/**
	 * Evaluator, distinct from the training's responsavel; the DAO queries the two separately.
	 */
	private Usuario avaliador;
	private LocalDate dtAvaliacao;

	public AvaliacaoTreinamento() {
	}

	public Integer getIdAvaliacaoTreinamento() {
		return this.idAvaliacaoTreinamento;
	}

	public void setIdAvaliacaoTreinamento(Integer idAvaliacaoTreinamento) {
		this.idAvaliacaoTreinamento = idAvaliacaoTreinamento;
	}

	public Treinamento getTreinamento() {
		return this.treinamento;
	}

	public void setTreinamento(Treinamento treinamento) {
		this.treinamento = treinamento;
	}

	public Usuario getAvaliador() {
		return this.avaliador;
	}

	public void setAvaliador(Usuario avaliador) {
		this.avaliador = avaliador;
	}

	public LocalDate getDtAvaliacao() {
		return this.dtAvaliacao;
	}

	public void setDtAvaliacao(LocalDate dtAvaliacao) {
		this.dtAvaliacao = dtAvaliacao;
	}
}
