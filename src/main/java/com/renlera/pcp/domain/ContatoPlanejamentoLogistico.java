/*
 * Plain serializable bean recording one contact about a delivery date and time and whether it was
 * confirmed; its setters only store the value, and no PropertyChangeSupport is kept, so no
 * listener hears changes.
 */
package com.renlera.pcp.domain;

import com.renlera.compras.domain.AgendamentoRecebimentoCompra;
import com.renlera.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * A contact about the delivery date and time (dtEntrega, hrEntrega) of a dispatch or of a
 * scheduled purchase receipt; dmSucesso tells whether the other side confirmed them.
 */
@SuppressWarnings("serial")
public class ContatoPlanejamentoLogistico implements Serializable {

	private Integer idContatoPlanejamentoLogistico;
	/**
	 * The dispatch the contact is about, when it concerns a dispatch; agendamento carries the
	 * scheduled purchase receipt case.
	 */
	private DespachoProgramacao despachoProgramacao;
	private AgendamentoRecebimentoCompra agendamento;
	/**
	 * Date and time are kept as separate Joda values, so a contact may carry a date with no time.
	 */
	private LocalDate dtEntrega;
	private LocalTime hrEntrega;
	/**
	 * SimNao flag; on a new instance it is null until set, since the constructor sets nothing.
	 */
	private SimNao dmSucesso;

	public ContatoPlanejamentoLogistico() {
	}

	public Integer getIdContatoPlanejamentoLogistico() {
		return idContatoPlanejamentoLogistico;
	}

	public void setIdContatoPlanejamentoLogistico(Integer idContatoPlanejamentoLogistico) {
		this.idContatoPlanejamentoLogistico = idContatoPlanejamentoLogistico;
	}

	public DespachoProgramacao getDespachoProgramacao() {
		return despachoProgramacao;
	}

	public void setDespachoProgramacao(DespachoProgramacao despachoProgramacao) {
		this.despachoProgramacao = despachoProgramacao;
	}

	public AgendamentoRecebimentoCompra getAgendamento() {
		return agendamento;
	}

	public void setAgendamento(AgendamentoRecebimentoCompra agendamento) {
		this.agendamento = agendamento;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public LocalTime getHrEntrega() {
		return hrEntrega;
	}

	public void setHrEntrega(LocalTime hrEntrega) {
		this.hrEntrega = hrEntrega;
	}

	public SimNao getDmSucesso() {
		return dmSucesso;
	}

	public void setDmSucesso(SimNao dmSucesso) {
		this.dmSucesso = dmSucesso;
	}
}
