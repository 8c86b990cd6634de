/*
 * Mutable bean of a corrective and preventive action report, numbered apart from its identifier.
 * It holds a limit date, the cause investigation, the users responsible for treatment and for
 * closing, and the closing date. Its fields match RAS except for the audit link, and no method
 * here checks dates or the order between treatment and closing.
 */
package com.renlera.qualidade.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Corrective and preventive action report (RACP): its treatment (cause investigation and actions),
 * then its closing, each by the user named for it, by its limit date.
 */
public class RACP implements Serializable {

	private Integer idRACP;
	private Integer nrRACP;
	/**
	 * Deadline as a day with no time; nothing in this class compares it with dtEncerramento.
	 */
	private LocalDate dtLimite;
	private String cdsInvestigacoesCausa;
	private String descricaoInvestigacao;
	private Usuario responsavelTratativa;
	private Usuario responsavelEncerramento;
	/**
	 * Null until the report is closed; the setter stores it without any check against dtLimite.
	 */
	private LocalDate dtEncerramento;

	public RACP() {
	}

	public Integer getIdRACP() {
		return this.idRACP;
	}

	public void setIdRACP(Integer idRACP) {
		this.idRACP = idRACP;
	}

	public Integer getNrRACP() {
		return this.nrRACP;
	}

	public void setNrRACP(Integer nrRACP) {
		this.nrRACP = nrRACP;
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
