/*
 * Serializable bean for one production entry, linking a programação, an OperacaoProducao, an
 * OperacaoProgramacao, a Funcionario and an instant, with a main and a secondary quantity. Every
 * setter except setNmUsuarioAlteracao stores the value and then fires a PropertyChangeEvent named
 * after the field, so listeners see the new value through the getters. Nothing here keeps
 * operacao, operacaoProgramacao and programacao consistent with one another.
 */
package com.renlera.pcp.domain;

import com.renlera.rh.domain.Funcionario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Quantity produced on an operation of a programação. observacoes carries the key the
 * cancellations look the row up by (e.g. the block number). A legacy import keeps the legacy id.
 */
public class QuantidadeProduzidaOperacaoProgramacao implements Serializable {

	/**
	 * Long rather than the Integer ids of the other beans; null until assigned.
	 */
	private Long idQuantidadeProduzidaOperacaoProgramacao;
	private Programacao programacao;
	private OperacaoProducao operacao;
	private OperacaoProgramacao operacaoProgramacao;
	private Funcionario funcionario;
	private LocalDateTime dtHrProducao;
	/**
	 * Both quantities are boxed Doubles, so null means no value; the bean checks neither sign nor
	 * range.
	 */
	private Double quantidadePrincipal;
	private Double quantidadeSecundaria;
	private String observacoes;
	private String nmUsuarioAlteracao;

	/**
	 * One support per instance with this bean as source; serializing the bean keeps only the
	 * serializable listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public QuantidadeProduzidaOperacaoProgramacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Long getIdQuantidadeProduzidaOperacaoProgramacao() {
		return idQuantidadeProduzidaOperacaoProgramacao;
	}

	public void setIdQuantidadeProduzidaOperacaoProgramacao(Long idQuantidadeProduzidaOperacaoProgramacao) {
		Object oldValue = this.idQuantidadeProduzidaOperacaoProgramacao;
		this.idQuantidadeProduzidaOperacaoProgramacao = idQuantidadeProduzidaOperacaoProgramacao;
		changeSupport.firePropertyChange("idQuantidadeProduzidaOperacaoProgramacao", oldValue, idQuantidadeProduzidaOperacaoProgramacao);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public OperacaoProducao getOperacao() {
		return operacao;
	}

	public void setOperacao(OperacaoProducao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public OperacaoProgramacao getOperacaoProgramacao() {
		return operacaoProgramacao;
	}

	public void setOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao) {
		Object oldValue = this.operacaoProgramacao;
		this.operacaoProgramacao = operacaoProgramacao;
		changeSupport.firePropertyChange("operacaoProgramacao", oldValue, operacaoProgramacao);
	}

	public Funcionario getFuncionario() {
		return funcionario;
	}

	/**
	 * The decision to fire uses the values' own equals, so setting an equal but distinct
	 * Funcionario fires nothing.
	 */
	public void setFuncionario(Funcionario funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public LocalDateTime getDtHrProducao() {
		return dtHrProducao;
	}

	public void setDtHrProducao(LocalDateTime dtHrProducao) {
		Object oldValue = this.dtHrProducao;
		this.dtHrProducao = dtHrProducao;
		changeSupport.firePropertyChange("dtHrProducao", oldValue, dtHrProducao);
	}

	public Double getQuantidadePrincipal() {
		return quantidadePrincipal;
	}

	/**
	 * Setting an equal non-null quantity again fires nothing, while any change, including to or
	 * from null, sends the event.
	 */
	public void setQuantidadePrincipal(Double quantidadePrincipal) {
		Object oldValue = this.quantidadePrincipal;
		this.quantidadePrincipal = quantidadePrincipal;
		changeSupport.firePropertyChange("quantidadePrincipal", oldValue, quantidadePrincipal);
	}

	public Double getQuantidadeSecundaria() {
		return quantidadeSecundaria;
	}

	public void setQuantidadeSecundaria(Double quantidadeSecundaria) {
		Object oldValue = this.quantidadeSecundaria;
		this.quantidadeSecundaria = quantidadeSecundaria;
		changeSupport.firePropertyChange("quantidadeSecundaria", oldValue, quantidadeSecundaria);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
	}

	public String getNmUsuarioAlteracao() {
		return nmUsuarioAlteracao;
	}

	/**
	 * The only setter here that fires no event, so listeners are never told that the user name
	 * changed.
	 */
	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

}
