/*
 * Bean recording a closure in two stages: first the closing user with a date and time, then a
 * feedback stage with its own user, a SimNao verdict, a date, a time and free text.
 * OrdemManutencao and OperacaoOrdemManutencao each point to one through their encerramento field.
 * Dates and times sit in separate LocalDate and LocalTime fields, so a caller needing an instant
 * must combine them itself.
 */
package com.renlera.manutencao.domain;

import com.renlera.enums.SimNao;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Closure of a maintenance order (or of one of its operations): who closed it and when, and the
 * feedback on the work, given by responsavelFeedback.
 */
public class EncerramentoOrdemManutencao implements Serializable {

	private Integer idEncerramentoOrdemManutencao;
	private Usuario responsavel;
	/**
	 * Date and time of closure are set independently, and nothing here requires both or checks
	 * that the feedback comes after them.
	 */
	private LocalDate dtEncerramento;
	private LocalTime hrEncerramento;
	private Usuario responsavelFeedback;
	/**
	 * A SimNao rather than a boolean, so it can also be left null before any feedback is recorded.
	 */
	private SimNao dmFeedbackPositivo;
	private LocalDate dtFeedback;
	private LocalTime hrFeedback;
	/**
	 * Free text of the feedback, stored as given with no length or content check here.
	 */
	private String feedback;

	public EncerramentoOrdemManutencao() {
	}

	public Integer getIdEncerramentoOrdemManutencao() {
		return this.idEncerramentoOrdemManutencao;
	}

	public void setIdEncerramentoOrdemManutencao(Integer idEncerramentoOrdemManutencao) {
		this.idEncerramentoOrdemManutencao = idEncerramentoOrdemManutencao;
	}

	public Usuario getResponsavel() {
		return this.responsavel;
	}

	public void setResponsavel(Usuario responsavel) {
		this.responsavel = responsavel;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public LocalTime getHrEncerramento() {
		return this.hrEncerramento;
	}

	public void setHrEncerramento(LocalTime hrEncerramento) {
		this.hrEncerramento = hrEncerramento;
	}

	public Usuario getResponsavelFeedback() {
		return this.responsavelFeedback;
	}

	public void setResponsavelFeedback(Usuario responsavelFeedback) {
		this.responsavelFeedback = responsavelFeedback;
	}

	public SimNao getDmFeedbackPositivo() {
		return this.dmFeedbackPositivo;
	}

	public void setDmFeedbackPositivo(SimNao dmFeedbackPositivo) {
		this.dmFeedbackPositivo = dmFeedbackPositivo;
	}

	public LocalDate getDtFeedback() {
		return this.dtFeedback;
	}

	public void setDtFeedback(LocalDate dtFeedback) {
		this.dtFeedback = dtFeedback;
	}

	public LocalTime getHrFeedback() {
		return this.hrFeedback;
	}

	public void setHrFeedback(LocalTime hrFeedback) {
		this.hrFeedback = hrFeedback;
	}

	public String getFeedback() {
		return this.feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
}
