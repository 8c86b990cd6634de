/*
 * Joins one RecebimentoTambor receipt to one Lote, carrying its own approval status, observation
 * text, audit fields, a LoteFilter and an int sequence value. Every setter stores the value and
 * then fires a change event through a shared PropertyChangeSupport, following the same pattern the
 * parent class uses. Equality and hashing rest only on idRecebimentoTamborLote.
 */
package com.renlera.estoque.domain;

import com.renlera.components.Sequenciavel;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class RecebimentoTamborLote implements Serializable, Sequenciavel {
	
	private Integer idRecebimentoTamborLote;
	/**
	 * Back-reference to the owning receipt; RecebimentoTambor.addLote sets it when the child is
	 * added.
	 */
	private RecebimentoTambor recebimentoTambor;
	private Lote lote;
	private AguardandoAprovadoReprovadoRestrito dmSituacao;
	private String txObservacoes;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private LoteFilter loteFilter;
	
	/**
	 * Because this is a plain int, a new instance starts at 0 rather than null.
	 */
	private int seqComponent;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * Creates a LoteFilter up front, so getLoteFilter returns a non-null object until
	 * setLoteFilter replaces it. This runs before any listener can register, so no event is fired
	 * for it.
	 */
	public RecebimentoTamborLote() {
		super();
		this.loteFilter = new LoteFilter();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRecebimentoTamborLote() {
		return idRecebimentoTamborLote;
	}

	public void setIdRecebimentoTamborLote(Integer idRecebimentoTamborLote) {
		Object oldValue = this.idRecebimentoTamborLote;
		this.idRecebimentoTamborLote = idRecebimentoTamborLote;
		changeSupport.firePropertyChange("idRecebimentoTamborLote", oldValue, idRecebimentoTamborLote);
	}

	public RecebimentoTambor getRecebimentoTambor() {
		return recebimentoTambor;
	}

	public void setRecebimentoTambor(RecebimentoTambor recebimentoTambor) {
		Object oldValue = this.recebimentoTambor;
		this.recebimentoTambor = recebimentoTambor;
		changeSupport.firePropertyChange("recebimentoTambor", oldValue, recebimentoTambor);
	}
	
	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public AguardandoAprovadoReprovadoRestrito getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AguardandoAprovadoReprovadoRestrito dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getTxObservacoes() {
		return txObservacoes;
	}

	public void setTxObservacoes(String txObservacoes) {
		Object oldValue = this.txObservacoes;
		this.txObservacoes = txObservacoes;
		changeSupport.firePropertyChange("txObservacoes", oldValue, txObservacoes);
	}

	public Date getDtAlteracao() {
		return dtAlteracao;
	}

	public void setDtAlteracao(Date dtAlteracao) {
		Object oldValue = this.dtAlteracao;
		this.dtAlteracao = dtAlteracao;
		changeSupport.firePropertyChange("dtAlteracao", oldValue, dtAlteracao);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		Object oldValue = this.nmUsuarioAlteracao;
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
		changeSupport
				.firePropertyChange("nmUsuarioAlteracao", oldValue, nmUsuarioAlteracao);
	}
	
	public LoteFilter getLoteFilter() {
		return loteFilter;
	}

	public void setLoteFilter(LoteFilter loteFilter) {
		Object oldValue = this.loteFilter;
		this.loteFilter = loteFilter;
		changeSupport.firePropertyChange("loteFilter", oldValue, loteFilter);
	}
	
	public int getSeqComponent() {
		return seqComponent;
	}

	public void setSeqComponent(int seqComponent) {
		// The int is boxed to Integer for the Object overload of firePropertyChange.
		// Integer.equals then suppresses the event when the sequence number is unchanged; for
		// example, setting 3 over 3 fires nothing.
		Object oldValue = this.seqComponent;
		this.seqComponent = seqComponent;
		changeSupport.firePropertyChange("seqComponent", oldValue, seqComponent);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same id-only scheme as the parent: id 12 gives 31 + 12 = 43, and a null id
		// gives 31.
		result = prime
				* result
				+ ((getIdRecebimentoTamborLote() == null) ? 0 : getIdRecebimentoTamborLote()
						.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof RecebimentoTamborLote))
			return false;
		RecebimentoTamborLote castedObj = (RecebimentoTamborLote) obj;
		// Distinct instances are equal only when both ids are non-null and equal. New children
		// without ids compare false to each other, so List.remove on the parent's list matches an
		// unsaved child only by reference.
		if (this.getIdRecebimentoTamborLote() != null && castedObj.getIdRecebimentoTamborLote() != null)
			return this.getIdRecebimentoTamborLote().equals(
					castedObj.getIdRecebimentoTamborLote());
		else
			return false;		
	}
	
}
