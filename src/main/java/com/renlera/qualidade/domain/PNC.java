/*
 * Mutable bean of a non-conformity report, numbered apart from its identifier, that carries the
 * lots it covers and three stages, each with its responsible user and date: disposition, an
 * optional reinspection chosen by a yes/no flag, and closing. No method here enforces the order of
 * the stages or checks that a date comes with its user.
 */
package com.renlera.qualidade.domain;

import com.renlera.enums.SimNao;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Non-conformity report (PNC) over some lots. While it is open (dtEncerramento null) the blocks of
 * those lots do not count as free stock.
 */
public class PNC implements Serializable {

	private Integer idPNC;
	private Integer nrPNC;
	private Usuario responsavelDisposicao;
	private LocalDate dtDisposicao;
	/**
	 * Yes/no flag for the reinspection stage; responsavelReinspecao and dtReinspecao are separate
	 * fields that nothing here clears when it is no.
	 */
	private SimNao dmRealizarReinspecao;
	private Usuario responsavelReinspecao;
	private LocalDate dtReinspecao;
	private Usuario responsavelEncerramento;
	/**
	 * Null until the report is closed; together with responsavelEncerramento it records the last
	 * stage.
	 */
	private LocalDate dtEncerramento;
	/**
	 * Starts as an empty list, so a new instance never returns null from getLotes. setLotes stores
	 * whatever list it gets, null included, and getLotes hands out that same list for callers to
	 * change in place.
	 */
	private List<PNCLote> lotes = new ArrayList<PNCLote>();

	public PNC() {
	}

	public Integer getIdPNC() {
		return this.idPNC;
	}

	public void setIdPNC(Integer idPNC) {
		this.idPNC = idPNC;
	}

	public Integer getNrPNC() {
		return this.nrPNC;
	}

	public void setNrPNC(Integer nrPNC) {
		this.nrPNC = nrPNC;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public List<PNCLote> getLotes() {
		return this.lotes;
	}

	public void setLotes(List<PNCLote> lotes) {
		this.lotes = lotes;
	}

	public Usuario getResponsavelDisposicao() {
		return this.responsavelDisposicao;
	}

	public void setResponsavelDisposicao(Usuario responsavelDisposicao) {
		this.responsavelDisposicao = responsavelDisposicao;
	}

	public LocalDate getDtDisposicao() {
		return this.dtDisposicao;
	}

	public void setDtDisposicao(LocalDate dtDisposicao) {
		this.dtDisposicao = dtDisposicao;
	}

	public SimNao getDmRealizarReinspecao() {
		return this.dmRealizarReinspecao;
	}

	public void setDmRealizarReinspecao(SimNao dmRealizarReinspecao) {
		this.dmRealizarReinspecao = dmRealizarReinspecao;
	}

	public Usuario getResponsavelReinspecao() {
		return this.responsavelReinspecao;
	}

	public void setResponsavelReinspecao(Usuario responsavelReinspecao) {
		this.responsavelReinspecao = responsavelReinspecao;
	}

	public LocalDate getDtReinspecao() {
		return this.dtReinspecao;
	}

	public void setDtReinspecao(LocalDate dtReinspecao) {
		this.dtReinspecao = dtReinspecao;
	}

	public Usuario getResponsavelEncerramento() {
		return this.responsavelEncerramento;
	}

	public void setResponsavelEncerramento(Usuario responsavelEncerramento) {
		this.responsavelEncerramento = responsavelEncerramento;
	}
}
