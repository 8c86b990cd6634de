package com.renlera.compras.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Scheduled receipt of a purchase, expected on dtPrevista.
 */
public class AgendamentoRecebimentoCompra implements Serializable {

	private Integer id;
	private LocalDate dtPrevista;

	public AgendamentoRecebimentoCompra() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public LocalDate getDtPrevista() {
		return this.dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		this.dtPrevista = dtPrevista;
	}
}
