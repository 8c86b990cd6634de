/*
 * Plain serializable bean for one scheduled receipt. It holds the company, its state as a
 * PrevistoAgendadoEfetivado value, and the expected date and time as separate joda-time fields,
 * with no logic of its own.
 */
package com.renlera.compras.domain;

import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Scheduled receipt of a purchase, expected on dtPrevista at hrPrevista.
 */
public class AgendamentoRecebimentoCompra implements Serializable {

	private Integer id;
	private Empresa empresa;
	private PrevistoAgendadoEfetivado dmSituacao;
	/**
	 * Date and time are separate fields, so a caller that needs one instant must combine them
	 * itself and handle either being null.
	 */
	private LocalDate dtPrevista;
	private LocalTime hrPrevista;

	public AgendamentoRecebimentoCompra() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public PrevistoAgendadoEfetivado getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(PrevistoAgendadoEfetivado dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDtPrevista() {
		return this.dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	public LocalTime getHrPrevista() {
		return this.hrPrevista;
	}

	public void setHrPrevista(LocalTime hrPrevista) {
		this.hrPrevista = hrPrevista;
	}
}
