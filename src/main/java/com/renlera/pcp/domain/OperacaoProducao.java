/*
 * Describes one production operation as a JavaBean whose setters update a field and then notify
 * PropertyChangeListeners. Hashing and equality rest only on the id, while the natural order rests
 * only on the code. The two can disagree: operations with the same code and different ids compare
 * as 0 yet are unequal, and a sorted set keeps just one of them.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.manutencao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

/**
 * A production operation (e.g. BL05). codigosLegado holds the legacy sector codes it stands for.
 * Natural order is by cdOperacao; identity is the id.
 */
public class OperacaoProducao implements Serializable, Comparable<OperacaoProducao> {

	private Integer idOperacao;
	private String cdOperacao;
	private String nmOperacao;
	private Maquina maquina;
	private UnidadeMedida unidadeTrabalhoSecundaria;
	/**
	 * The getter hands out this very set, so adding or removing codes through it changes the
	 * operation without any change event.
	 */
	private Set<Integer> codigosLegado;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public OperacaoProducao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		Object oldValue = this.idOperacao;
		this.idOperacao = idOperacao;
		changeSupport.firePropertyChange("idOperacao", oldValue, idOperacao);
	}

	public String getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(String cdOperacao) {
		Object oldValue = this.cdOperacao;
		this.cdOperacao = cdOperacao;
		changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		Object oldValue = this.nmOperacao;
		this.nmOperacao = nmOperacao;
		changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	public UnidadeMedida getUnidadeTrabalhoSecundaria() {
		return unidadeTrabalhoSecundaria;
	}

	public void setUnidadeTrabalhoSecundaria(UnidadeMedida unidadeTrabalhoSecundaria) {
		Object oldValue = this.unidadeTrabalhoSecundaria;
		this.unidadeTrabalhoSecundaria = unidadeTrabalhoSecundaria;
		changeSupport.firePropertyChange("unidadeTrabalhoSecundaria", oldValue, unidadeTrabalhoSecundaria);
	}

	public Set<Integer> getCodigosLegado() {
		return codigosLegado;
	}

	public void setCodigosLegado(Set<Integer> codigosLegado) {
		Object oldValue = this.codigosLegado;
		this.codigosLegado = codigosLegado;
		// An event is sent only when the new set differs from the old one by equals, so passing a
		// set with the same codes is silent.
		changeSupport.firePropertyChange("codigosLegado", oldValue, codigosLegado);
	}

	/**
	 * By cdOperacao, so "BL05" comes before "BL25". Both codes must be set.
	 */
	@Override
	public int compareTo(OperacaoProducao other) {
		// String order works character by character, so "BL5" sorts after "BL25" because '5'
		// follows '2'. Codes sort numerically only when their digits have the same width.
		return getCdOperacao().compareTo(other.getCdOperacao());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// An operation without id hashes to 31 (31 * 1 + 0); id 7 gives 38. Setting the id after
		// putting the object in a hash set or map leaves it under the old hash.
		result = prime * result + ((getIdOperacao() == null) ? 0 : getIdOperacao().hashCode());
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
		// A null argument fails instanceof and yields false; subclasses pass the test.
		if (!(o instanceof OperacaoProducao)) {
			return false;
		}
		OperacaoProducao castedObj = (OperacaoProducao) o;
		if ((getIdOperacao() == null) || (castedObj.getIdOperacao() == null)) {
			return false;
		}
		return getIdOperacao().equals(castedObj.getIdOperacao());
	}

}
