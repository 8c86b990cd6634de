/*
 * Holds one operation step of a Programacao as a JavaBean; every setter except the one for
 * nmUsuarioAlteracao stores the value and then notifies PropertyChangeListeners. The owning
 * Programacao sets the back-reference and, when it is missing, the sequence number through its add
 * method, and it finds steps by their OperacaoProducao. Quantities can also be adjusted in place
 * by the somar/subtrair helpers, which treat a null quantity as 0 and report through the same
 * setter. Time estimates come from a transient helper built lazily around this object, and
 * identity is by id.
 */
package com.renlera.pcp.domain;

import com.renlera.enums.SimNao;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.sistema.domain.Usuario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One production operation of a programação with the quantities to produce. Identity is the id.
 */
public class OperacaoProgramacao implements Serializable {

	private Integer idOperacaoProgramacao;
	private Programacao programacao;
	/**
	 * Programacao.getOperacao(OperacaoProducao) finds this step by comparing this field with
	 * OperacaoProducao.equals, that is, by id.
	 */
	private OperacaoProducao operacaoProducao;
	/**
	 * When still null at the time Programacao.add is called, it is filled with the step's 1-based
	 * position in the list.
	 */
	private Integer seqOperacaoProgramacao;
	private Maquina maquina;
	/**
	 * Changed directly by the setter or incrementally by somarQuantidadePrincipal and
	 * subtrairQuantidadePrincipal, which both go through the setter and so fire the same event.
	 */
	private Double quantidadePrincipal;
	private Double quantidadeSecundaria;
	/**
	 * Two independent flags, one per quantity; nothing in this class reads them.
	 */
	private SimNao dmBloqueadaPrincipal;
	private SimNao dmBloqueadaSecundaria;
	/**
	 * Programacao.hasOperacoesAbertas counts a step with this date null as still open.
	 */
	private LocalDate dtEncerramento;
	private LocalDate dtEncerramentoApontamento;
	private Usuario responsavelEncerramento;
	private String observacoes;
	private String nmUsuarioAlteracao;

	/**
	 * Time estimates worked out on demand; never stored.
	 */
	private transient TemposOperacaoProgramacao tempos;

	/**
	 * Not transient, unlike tempos, so the listener list goes through Java serialization with the
	 * bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public OperacaoProgramacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdOperacaoProgramacao() {
		return idOperacaoProgramacao;
	}

	public void setIdOperacaoProgramacao(Integer idOperacaoProgramacao) {
		Object oldValue = this.idOperacaoProgramacao;
		this.idOperacaoProgramacao = idOperacaoProgramacao;
		changeSupport.firePropertyChange("idOperacaoProgramacao", oldValue, idOperacaoProgramacao);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public OperacaoProducao getOperacaoProducao() {
		return operacaoProducao;
	}

	public void setOperacaoProducao(OperacaoProducao operacaoProducao) {
		Object oldValue = this.operacaoProducao;
		this.operacaoProducao = operacaoProducao;
		changeSupport.firePropertyChange("operacaoProducao", oldValue, operacaoProducao);
	}

	public Integer getSeqOperacaoProgramacao() {
		return seqOperacaoProgramacao;
	}

	public void setSeqOperacaoProgramacao(Integer seqOperacaoProgramacao) {
		Object oldValue = this.seqOperacaoProgramacao;
		this.seqOperacaoProgramacao = seqOperacaoProgramacao;
		changeSupport.firePropertyChange("seqOperacaoProgramacao", oldValue, seqOperacaoProgramacao);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	public Double getQuantidadePrincipal() {
		return quantidadePrincipal;
	}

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

	public SimNao getDmBloqueadaPrincipal() {
		return dmBloqueadaPrincipal;
	}

	public void setDmBloqueadaPrincipal(SimNao dmBloqueadaPrincipal) {
		Object oldValue = this.dmBloqueadaPrincipal;
		this.dmBloqueadaPrincipal = dmBloqueadaPrincipal;
		changeSupport.firePropertyChange("dmBloqueadaPrincipal", oldValue, dmBloqueadaPrincipal);
	}

	public SimNao getDmBloqueadaSecundaria() {
		return dmBloqueadaSecundaria;
	}

	public void setDmBloqueadaSecundaria(SimNao dmBloqueadaSecundaria) {
		Object oldValue = this.dmBloqueadaSecundaria;
		this.dmBloqueadaSecundaria = dmBloqueadaSecundaria;
		changeSupport.firePropertyChange("dmBloqueadaSecundaria", oldValue, dmBloqueadaSecundaria);
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		Object oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}

	public LocalDate getDtEncerramentoApontamento() {
		return dtEncerramentoApontamento;
	}

	public void setDtEncerramentoApontamento(LocalDate dtEncerramentoApontamento) {
		Object oldValue = this.dtEncerramentoApontamento;
		this.dtEncerramentoApontamento = dtEncerramentoApontamento;
		changeSupport.firePropertyChange("dtEncerramentoApontamento", oldValue, dtEncerramentoApontamento);
	}

	public Usuario getResponsavelEncerramento() {
		return responsavelEncerramento;
	}

	public void setResponsavelEncerramento(Usuario responsavelEncerramento) {
		Object oldValue = this.responsavelEncerramento;
		this.responsavelEncerramento = responsavelEncerramento;
		changeSupport.firePropertyChange("responsavelEncerramento", oldValue, responsavelEncerramento);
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

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		// Unlike the other setters, this one fires no change event, so listeners never hear of it.
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	/**
	 * Adds to the quantity to produce; a null quantity counts as 0.
	 */
	public void somarQuantidadePrincipal(Double quantidade) {
		// Example: a null quantity and argument 5 give 0 + 5 = 5; a quantity of 10 and argument
		// 2.5 give 12.5, reported as old 10.0 and new 12.5. A null argument throws
		// NullPointerException on unboxing.
		double atual = getQuantidadePrincipal() == null ? 0d : getQuantidadePrincipal();
		setQuantidadePrincipal(atual + quantidade);
	}

	/**
	 * Subtracts from the quantity to produce; a null quantity counts as 0.
	 */
	public void subtrairQuantidadePrincipal(Double quantidade) {
		double atual = getQuantidadePrincipal() == null ? 0d : getQuantidadePrincipal();
		// No lower bound is applied: 3 minus 5 stores -2.0. A null argument throws
		// NullPointerException on unboxing.
		setQuantidadePrincipal(atual - quantidade);
	}

	/**
	 * Created on first use (also after deserialization).
	 */
	public TemposOperacaoProgramacao getTempos() {
		if (tempos == null) {
			// The helper receives this step and is never reset afterwards, so the same instance is
			// returned for the rest of this object's life.
			tempos = new TemposOperacaoProgramacao(this);
		}
		return tempos;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A step without id hashes to 31; id 12 gives 31 + 12 = 43. The id must not change while
		// the step sits in a hash-based collection.
		result = prime * result + ((getIdOperacaoProgramacao() == null) ? 0 : getIdOperacaoProgramacao().hashCode());
		return result;
	}

	/**
	 * Compares by id through the getters, so Hibernate proxies compare right. Two instances without
	 * an id are equal only when they are the same object.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// A null argument fails instanceof and returns false.
		if (!(o instanceof OperacaoProgramacao)) {
			return false;
		}
		OperacaoProgramacao castedObj = (OperacaoProgramacao) o;
		if ((getIdOperacaoProgramacao() == null) || (castedObj.getIdOperacaoProgramacao() == null)) {
			return false;
		}
		return getIdOperacaoProgramacao().equals(castedObj.getIdOperacaoProgramacao());
	}

}
