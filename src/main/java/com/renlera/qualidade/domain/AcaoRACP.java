package com.renlera.qualidade.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Action of a RACP: executed by one user by its deadline (prazoExecucao), then evaluated by another.
 */
public class AcaoRACP implements Serializable {

	/**
	 * Serializable data holder for one action of a RACP, with no behaviour: a no-argument
	 * constructor that leaves every field null, and a plain getter and setter for each field.
	 */
	private Integer idAcaoRACP;
	/**
	 * RACP must be Serializable as well for an action to serialize, because this reference is
	 * written with it.
	 */
	private RACP racp;
	/**
	 * A plain Integer. Nothing here keeps it unique or gap-free among the actions of one RACP.
	 */
	private Integer sqAcao;
	private String descricaoAcao;
	/**
	 * A date without time of day (Joda LocalDate), so lateness can only be judged by whole days.
	 */
	private LocalDate prazoExecucao;
	/**
	 * The execution and evaluation users and dates are independent. No check here requires a date
	 * to come with its user, evaluation to follow execution, or different users.
	 */
	private Usuario responsavelExecucao;
	private LocalDate dtExecucao;
	private Usuario responsavelAvaliacao;
	private LocalDate dtAvaliacao;

	/**
	 * Leaves every field null until the caller sets them.
	 */
	public AcaoRACP() {
	}

	public Integer getIdAcaoRACP() {
		return this.idAcaoRACP;
	}

	public void setIdAcaoRACP(Integer idAcaoRACP) {
		this.idAcaoRACP = idAcaoRACP;
	}

	public RACP getRacp() {
		return this.racp;
	}

	public void setRacp(RACP racp) {
		this.racp = racp;
	}

	public Integer getSqAcao() {
		return this.sqAcao;
	}

	public void setSqAcao(Integer sqAcao) {
		this.sqAcao = sqAcao;
	}

	public String getDescricaoAcao() {
		return this.descricaoAcao;
	}

	public void setDescricaoAcao(String descricaoAcao) {
		this.descricaoAcao = descricaoAcao;
	}

	public LocalDate getPrazoExecucao() {
		return this.prazoExecucao;
	}

	public void setPrazoExecucao(LocalDate prazoExecucao) {
		this.prazoExecucao = prazoExecucao;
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
