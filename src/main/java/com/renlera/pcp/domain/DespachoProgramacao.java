/*
 * Bean for one dispatch of a programação with planned date and time, actual date, invoice number,
 * situation and total value; setters fire PropertyChangeEvents. DespachoProgramacaoDAO reads it
 * for the dispatches carried out in a period, fetching the programação and both clients with it.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.geral.domain.ClienteFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Dispatch of (part of) a programação: planned for dtPrevista at hrPrevista, dtReal is the day it
 * went out, nrDocumento the invoice number. cliente is null when the programação's billing client
 * applies.
 */
public class DespachoProgramacao implements Serializable {

	private Integer idDespachoProgramacao;
	/**
	 * DespachoProgramacaoDAO reaches this through an inner join, so a dispatch without a
	 * programação never appears in its period query.
	 */
	private Programacao programacao;
	/**
	 * Left-join fetched in that query, so a null client still returns the dispatch.
	 */
	private ClienteFornecedor cliente;
	private String nrDocumento;
	/**
	 * The period query filters on dtReal, not on this situation, so a dispatch with dtReal in
	 * range is returned whatever this holds.
	 */
	private PrevistoAgendadoEfetivado dmSituacao;
	/**
	 * dtPrevista and hrPrevista are separate Joda values; the period query ignores both.
	 */
	private LocalDate dtPrevista;
	private LocalTime hrPrevista;
	/**
	 * Both bounds of the period query are inclusive, and results are ordered by this date, then
	 * id; a dispatch with null dtReal is never returned.
	 */
	private LocalDate dtReal;
	private Double valorTotal;

	/**
	 * Listeners added here receive old and new values on each setter call; equal non-null values
	 * fire nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public DespachoProgramacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDespachoProgramacao() {
		return idDespachoProgramacao;
	}

	public void setIdDespachoProgramacao(Integer idDespachoProgramacao) {
		Object oldValue = this.idDespachoProgramacao;
		this.idDespachoProgramacao = idDespachoProgramacao;
		changeSupport.firePropertyChange("idDespachoProgramacao", oldValue, idDespachoProgramacao);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public ClienteFornecedor getCliente() {
		return cliente;
	}

	public void setCliente(ClienteFornecedor cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public String getNrDocumento() {
		return nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		Object oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}

	public PrevistoAgendadoEfetivado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(PrevistoAgendadoEfetivado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public LocalDate getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		Object oldValue = this.dtPrevista;
		this.dtPrevista = dtPrevista;
		changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
	}

	public LocalTime getHrPrevista() {
		return hrPrevista;
	}

	public void setHrPrevista(LocalTime hrPrevista) {
		Object oldValue = this.hrPrevista;
		this.hrPrevista = hrPrevista;
		changeSupport.firePropertyChange("hrPrevista", oldValue, hrPrevista);
	}

	public LocalDate getDtReal() {
		return dtReal;
	}

	public void setDtReal(LocalDate dtReal) {
		Object oldValue = this.dtReal;
		this.dtReal = dtReal;
		changeSupport.firePropertyChange("dtReal", oldValue, dtReal);
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(Double valorTotal) {
		Object oldValue = this.valorTotal;
		this.valorTotal = valorTotal;
		changeSupport.firePropertyChange("valorTotal", oldValue, valorTotal);
	}

}
