/*
 * Serializable bean for a pending item tied to a bloco. It carries a Usuario in responsavel, a
 * descricao, the dtHrLimite deadline, a dmSituacao value, audit fields and a dtInicial/dtFinal
 * pair. Most setters notify PropertyChangeListeners through changeSupport. Identity for equals and
 * hashCode rests only on idPendenciaBloco.
 */
package com.renlera.producao.blocos.domain;

import com.renlera.enums.AbertoEncerrado;
import com.renlera.pcp.domain.Bloco;
import com.renlera.sistema.domain.Usuario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PendenciaBloco implements Serializable {

	/**
	 * The field is public, so assigning it directly skips setIdPendenciaBloco and fires no change
	 * event. It still changes the result of hashCode and equals.
	 */
	public Integer idPendenciaBloco;
	private Bloco bloco;
	private Usuario responsavel;
	private String descricao;
	private LocalDateTime dtHrLimite;
	private AbertoEncerrado dmSituacao;
	private Date dtAlteracao;
	private String nmUsuarioAlteracao;
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPendenciaBloco() {
		return this.idPendenciaBloco;
	}

	public void setIdPendenciaBloco(Integer idPendenciaBloco) {
		Object oldValue = this.idPendenciaBloco;
		this.idPendenciaBloco = idPendenciaBloco;
		this.changeSupport.firePropertyChange("idPendenciaBloco", oldValue, idPendenciaBloco);
	}

	public Bloco getBloco() {
		return this.bloco;
	}

	public void setBloco(Bloco bloco) {
		Object oldValue = this.bloco;
		this.bloco = bloco;
		this.changeSupport.firePropertyChange("bloco", oldValue, bloco);
	}

	public Usuario getResponsavel() {
		return this.responsavel;
	}

	public void setResponsavel(Usuario responsavel) {
		Object oldValue = this.responsavel;
		this.responsavel = responsavel;
		this.changeSupport.firePropertyChange("responsavel", oldValue, responsavel);
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		this.changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public LocalDateTime getDtHrLimite() {
		return this.dtHrLimite;
	}

	public void setDtHrLimite(LocalDateTime dtHrLimite) {
		Object oldValue = this.dtHrLimite;
		this.dtHrLimite = dtHrLimite;
		this.changeSupport.firePropertyChange("dtHrLimite", oldValue, dtHrLimite);
	}

	public AbertoEncerrado getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AbertoEncerrado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDtAlteracao() {
		return this.dtAlteracao;
	}

	/**
	 * Unlike most setters, this one and setNmUsuarioAlteracao assign without notifying listeners,
	 * so a bound view does not learn of audit changes.
	 */
	public void setDtAlteracao(Date dtAlteracao) {
		this.dtAlteracao = dtAlteracao;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Only the id feeds the hash. A null id gives 31, and id 5 gives 31 + 5 = 36. The hash
		// changes once an id is assigned, so an object placed in a hash-based collection before
		// that will sit in a stale bucket.
		result = 31 * result + (getIdPendenciaBloco() == null ? 0 : getIdPendenciaBloco().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// instanceof lets a subclass instance compare equal to a PendenciaBloco that has the same
		// id.
		if (!(o instanceof PendenciaBloco))
			return false;
		PendenciaBloco castedObj = (PendenciaBloco) o;
		// Two instances without an id are equal only when they are the same object, which the
		// identity check above already caught. Otherwise equality means the same id.
		if (getIdPendenciaBloco() == null || castedObj.getIdPendenciaBloco() == null)
			return false;
		return getIdPendenciaBloco().equals(castedObj.getIdPendenciaBloco());
	}

	/**
	 * Initialized with the other field initializers before any constructor code, so listeners can
	 * be registered right after construction.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
