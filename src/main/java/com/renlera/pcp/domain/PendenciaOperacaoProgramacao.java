/*
 * Records one pending issue attached to an OperacaoProgramacao as a JavaBean: each setter stores
 * the value and then notifies registered PropertyChangeListeners with the property name, the old
 * value and the new value. No method moves the situation between open and closed by itself.
 * Without equals or hashCode overrides, two pendências are equal only when they are the same
 * object.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.AbertoEncerrado;
import com.renlera.sistema.domain.Usuario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Pending issue on an operation of a programação, to be solved by responsavelSolucao.
 */
public class PendenciaOperacaoProgramacao implements Serializable {

	private Integer idPendenciaOperacaoProgramacao;
	private OperacaoProgramacao operacaoProgramacao;
	private String descricao;
	private AbertoEncerrado dmSituacao;
	private Usuario responsavelSolucao;

	/**
	 * Each instance keeps its own listener list with itself as the source. It is serialized with
	 * the bean because it is not transient.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PendenciaOperacaoProgramacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPendenciaOperacaoProgramacao() {
		return idPendenciaOperacaoProgramacao;
	}

	public void setIdPendenciaOperacaoProgramacao(Integer idPendenciaOperacaoProgramacao) {
		Object oldValue = this.idPendenciaOperacaoProgramacao;
		this.idPendenciaOperacaoProgramacao = idPendenciaOperacaoProgramacao;
		changeSupport.firePropertyChange("idPendenciaOperacaoProgramacao", oldValue, idPendenciaOperacaoProgramacao);
	}

	public OperacaoProgramacao getOperacaoProgramacao() {
		return operacaoProgramacao;
	}

	public void setOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao) {
		Object oldValue = this.operacaoProgramacao;
		this.operacaoProgramacao = operacaoProgramacao;
		// Only this side of the link is set; OperacaoProgramacao keeps no list of pendências to
		// update.
		changeSupport.firePropertyChange("operacaoProgramacao", oldValue, operacaoProgramacao);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public AbertoEncerrado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AbertoEncerrado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		// An event is sent only when the situation actually changes, since PropertyChangeSupport
		// drops events whose old and new values are equal and non-null.
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Usuario getResponsavelSolucao() {
		return responsavelSolucao;
	}

	public void setResponsavelSolucao(Usuario responsavelSolucao) {
		Object oldValue = this.responsavelSolucao;
		this.responsavelSolucao = responsavelSolucao;
		changeSupport.firePropertyChange("responsavelSolucao", oldValue, responsavelSolucao);
	}

}
