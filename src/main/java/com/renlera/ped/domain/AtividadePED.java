/*
 * Serializable data holder for one activity of a PED, with no behaviour: each field has a plain
 * getter and setter, and the no-argument constructor leaves every field null for the caller to
 * fill.
 */
package com.renlera.ped.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Activity of a PED: executed by one user by its limit date, then evaluated by another.
 */
public class AtividadePED implements Serializable {

	private Integer idAtividadePED;
	/**
	 * The owning PED is also Serializable, so serializing an activity serializes its PED with it.
	 */
	private PED ped;
	/**
	 * An Integer, unlike the String code of PED.
	 */
	private Integer cdAtividadePED;
	private String descricao;
	/**
	 * A date without time of day (Joda LocalDate), so a deadline check can compare whole days
	 * only.
	 */
	private LocalDate dtLimite;
	/**
	 * The execution and evaluation users and dates are independent fields. Nothing here checks
	 * that a date comes with its user, that evaluation follows execution, or that the two users
	 * differ.
	 */
	private Usuario responsavelExecucao;
	private LocalDate dtExecucao;
	private Usuario responsavelAvaliacao;
	private LocalDate dtAvaliacao;

	/**
	 * Leaves every field null.
	 */
	public AtividadePED() {
	}

	public Integer getIdAtividadePED() {
		return this.idAtividadePED;
	}

	public void setIdAtividadePED(Integer idAtividadePED) {
		this.idAtividadePED = idAtividadePED;
	}

	public PED getPed() {
		return this.ped;
	}

	public void setPed(PED ped) {
		this.ped = ped;
	}

	public Integer getCdAtividadePED() {
		return this.cdAtividadePED;
	}

	public void setCdAtividadePED(Integer cdAtividadePED) {
		this.cdAtividadePED = cdAtividadePED;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public LocalDate getDtLimite() {
		return this.dtLimite;
	}

	public void setDtLimite(LocalDate dtLimite) {
		this.dtLimite = dtLimite;
	}

	public Usuario getResponsavelExecucao() {
		return this.responsavelExecucao;
	}

	public void setResponsavelExecucao(Usuario responsavelExecucao) {
		this.responsavelExecucao = responsavelExecucao;
	}

	public LocalDate getDtExecucao() {
		return this.dtExecucao;
	}

	public void setDtExecucao(LocalDate dtExecucao) {
		this.dtExecucao = dtExecucao;
	}

	public Usuario getResponsavelAvaliacao() {
		return this.responsavelAvaliacao;
	}

	public void setResponsavelAvaliacao(Usuario responsavelAvaliacao) {
		this.responsavelAvaliacao = responsavelAvaliacao;
	}

	public LocalDate getDtAvaliacao() {
		return this.dtAvaliacao;
	}

	public void setDtAvaliacao(LocalDate dtAvaliacao) {
		this.dtAvaliacao = dtAvaliacao;
	}
}
