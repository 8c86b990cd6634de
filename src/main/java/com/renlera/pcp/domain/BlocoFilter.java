/*
 * Holds the search criteria for blocks: paired initial and final bounds for battery date, battery
 * number, bloqueira number and block number, plus a Formula, free-text observations, a single
 * SituacaoBloco or a list of them, a SimNao weighing flag and a Programacao. Every setter stores
 * the value and then fires a PropertyChangeEvent named after the field, carrying the old and new
 * values, so listeners registered through addPropertyChangeListener see each change. The class
 * only carries values and applies no filtering or validation itself.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class BlocoFilter implements Serializable {

	/**
	 * Each range is split into an Inicial and a Final field; nothing checks that the initial bound
	 * precedes the final one, and either may stay null.
	 */
	private LocalDate dtBateriaInicial, dtBateriaFinal;
	private Integer numeroBateriaInicial, numeroBateriaFinal, numeroBloqueiraInicial, numeroBloqueiraFinal,
			numeroBlocoInicial, numeroBlocoFinal;
	private Formula formula;
	private String observacoes;
	private SituacaoBloco dmSituacao;
	/**
	 * Kept apart from dmSituacao: setting one never changes or clears the other.
	 */
	private List<SituacaoBloco> dmSituacoes;
	private SimNao dmPossuiPesagem;
	private Programacao programacaoPlacas;

	/**
	 * Created in the constructor before any setter can run; PropertyChangeSupport skips firing
	 * when old and new values are equal and non-null, so setting the same value again notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport;

	/**
	 * Listeners receive every property of this filter; there is no per-property registration here.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The support object reports this filter as the event source.
	 */
	public BlocoFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public LocalDate getDtBateriaInicial() {
		return dtBateriaInicial;
	}

	public void setDtBateriaInicial(LocalDate dtBateriaInicial) {
		// The old value is captured before assignment so the event reports the previous criterion.
		Object oldValue = this.dtBateriaInicial;
		this.dtBateriaInicial = dtBateriaInicial;
		changeSupport.firePropertyChange("dtBateriaInicial", oldValue, dtBateriaInicial);
	}

	public LocalDate getDtBateriaFinal() {
		return dtBateriaFinal;
	}

	public void setDtBateriaFinal(LocalDate dtBateriaFinal) {
		Object oldValue = this.dtBateriaFinal;
		this.dtBateriaFinal = dtBateriaFinal;
		changeSupport.firePropertyChange("dtBateriaFinal", oldValue, dtBateriaFinal);
	}

	public Integer getNumeroBateriaInicial() {
		return numeroBateriaInicial;
	}

	public void setNumeroBateriaInicial(Integer numeroBateriaInicial) {
		Object oldValue = this.numeroBateriaInicial;
		this.numeroBateriaInicial = numeroBateriaInicial;
		changeSupport.firePropertyChange("numeroBateriaInicial", oldValue, numeroBateriaInicial);
	}

	public Integer getNumeroBateriaFinal() {
		return numeroBateriaFinal;
	}

	public void setNumeroBateriaFinal(Integer numeroBateriaFinal) {
		Object oldValue = this.numeroBateriaFinal;
		this.numeroBateriaFinal = numeroBateriaFinal;
		changeSupport.firePropertyChange("numeroBateriaFinal", oldValue, numeroBateriaFinal);
	}

	public Integer getNumeroBloqueiraFinal() {
		return numeroBloqueiraFinal;
	}

	public void setNumeroBloqueiraFinal(Integer numeroBloqueiraFinal) {
		Object oldValue = this.numeroBloqueiraFinal;
		this.numeroBloqueiraFinal = numeroBloqueiraFinal;
		changeSupport.firePropertyChange("numeroBloqueiraFinal", oldValue, numeroBloqueiraFinal);
	}

	public Integer getNumeroBloqueiraInicial() {
		return numeroBloqueiraInicial;
	}

	public void setNumeroBloqueiraInicial(Integer numeroBloqueiraInicial) {
		Object oldValue = this.numeroBloqueiraInicial;
		this.numeroBloqueiraInicial = numeroBloqueiraInicial;
		changeSupport.firePropertyChange("numeroBloqueiraInicial", oldValue, numeroBloqueiraInicial);
	}

	public Integer getNumeroBlocoInicial() {
		return numeroBlocoInicial;
	}

	public void setNumeroBlocoInicial(Integer numeroBlocoInicial) {
		Object oldValue = this.numeroBlocoInicial;
		this.numeroBlocoInicial = numeroBlocoInicial;
		changeSupport.firePropertyChange("numeroBlocoInicial", oldValue, numeroBlocoInicial);
	}

	public Integer getNumeroBlocoFinal() {
		return numeroBlocoFinal;
	}

	public void setNumeroBlocoFinal(Integer numeroBlocoFinal) {
		Object oldValue = this.numeroBlocoFinal;
		this.numeroBlocoFinal = numeroBlocoFinal;
		changeSupport.firePropertyChange("numeroBlocoFinal", oldValue, numeroBlocoFinal);
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
	}

	public SituacaoBloco getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoBloco dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public List<SituacaoBloco> getDmSituacoes() {
		return dmSituacoes;
	}

	/**
	 * Stores the caller's list itself; adding to or removing from that list later fires no event,
	 * only a new call to this setter does.
	 */
	public void setDmSituacoes(List<SituacaoBloco> dmSituacoes) {
		Object oldValue = this.dmSituacoes;
		this.dmSituacoes = dmSituacoes;
		changeSupport.firePropertyChange("dmSituacoes", oldValue, dmSituacoes);
	}

	public SimNao getDmPossuiPesagem() {
		return dmPossuiPesagem;
	}

	public void setDmPossuiPesagem(SimNao dmPossuiPesagem) {
		Object oldValue = this.dmPossuiPesagem;
		this.dmPossuiPesagem = dmPossuiPesagem;
		changeSupport.firePropertyChange("dmPossuiPesagem", oldValue, dmPossuiPesagem);
	}

	public Programacao getProgramacaoPlacas() {
		return programacaoPlacas;
	}

	/**
	 * Fired under the name programacaoPlacas, which listeners must match exactly, as with every
	 * property name string here.
	 */
	public void setProgramacaoPlacas(Programacao programacaoPlacas) {
		Object oldValue = this.programacaoPlacas;
		this.programacaoPlacas = programacaoPlacas;
		changeSupport.firePropertyChange("programacaoPlacas", oldValue, programacaoPlacas);
	}

}
