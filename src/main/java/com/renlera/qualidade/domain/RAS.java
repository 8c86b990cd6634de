/*
 * Mutable bean of an audit findings report, numbered apart from its identifier and linked to the
 * Auditoria that produced it. It holds a limit date, the cause investigation, the users
 * responsible for treatment and for closing, and the closing date. Its fields match RACP's plus
 * the audit link, and each is set and read on its own with no check of order or dates.
 */
package com.renlera.qualidade.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Audit findings report (RAS), raised by an audit: its treatment (cause investigation and actions),
 * then its closing, each by the user named for it, by its limit date.
 */
public class RAS implements Serializable {

	private Integer idRAS;
	private Integer nrRAS;
	/**
	 * Holds the owning audit object rather than its id, so the audit is reached from the report
	 * side; Auditoria keeps no list of its reports.
	 */
	private Auditoria auditoria;
	private LocalDate dtLimite;
	private String cdsInvestigacoesCausa;
	private String descricaoInvestigacao;
	private Usuario responsavelTratativa;
	private Usuario responsavelEncerramento;
	/**
	 * Null until the report is closed; nothing here compares it with dtLimite.
	 */
	private LocalDate dtEncerramento;

	public RAS() {
	}

	public Integer getIdRAS() {
		return this.idRAS;
	}

	public void setIdRAS(Integer idRAS) {
		this.idRAS = idRAS;
	}

	public Integer getNrRAS() {
		return this.nrRAS;
	}

	public void setNrRAS(Integer nrRAS) {
		this.nrRAS = nrRAS;
	}

	public Auditoria getAuditoria() {
		return this.auditoria;
	}

	public void setAuditoria(Auditoria auditoria) {
		this.auditoria = auditoria;
	}

	public LocalDate getDtLimite() {
		return this.dtLimite;
	}

	public void setDtLimite(LocalDate dtLimite) {
		this.dtLimite = dtLimite;
	}

	public String getCdsInvestigacoesCausa() {
		return this.cdsInvestigacoesCausa;
	}

	public void setCdsInvestigacoesCausa(String cdsInvestigacoesCausa) {
		this.cdsInvestigacoesCausa = cdsInvestigacoesCausa;
	}

	public String getDescricaoInvestigacao() {
		return this.descricaoInvestigacao;
	}

	public void setDescricaoInvestigacao(String descricaoInvestigacao) {
		this.descricaoInvestigacao = descricaoInvestigacao;
	}

	public Usuario getResponsavelTratativa() {
		return this.responsavelTratativa;
	}

	public void setResponsavelTratativa(Usuario responsavelTratativa) {
		this.responsavelTratativa = responsavelTratativa;
	}

	public Usuario getResponsavelEncerramento() {
		return this.responsavelEncerramento;
	}

	public void setResponsavelEncerramento(Usuario responsavelEncerramento) {
		this.responsavelEncerramento = responsavelEncerramento;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
}
