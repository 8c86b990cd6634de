/*
 * Serializable bean that maps a legacy sector code and name to an OperacaoProducao. Its identity
 * rests only on its id, so hashCode and equals both look at that field alone.
 */
package com.renlera.legado.domain;

import com.renlera.pcp.domain.OperacaoProducao;

import java.io.Serializable;

public class LegadoDeSetorParaOperacaoProducao implements Serializable {


	private Integer id;
	private Integer codSetorLegado;
	private String nmSetorLegado;
	private OperacaoProducao operacaoProducao;

	public LegadoDeSetorParaOperacaoProducao(){
		super();
	}


	public Integer getId() {
		return this.id;
	}


	public void setId(final Integer id) {
		this.id = id;
	}

	
	public Integer getCodSetorLegado() {
		return this.codSetorLegado;
	}


	public void setCodSetorLegado(final Integer codSetorLegado) {
		this.codSetorLegado = codSetorLegado;
	}

	
	public String getNmSetorLegado() {
		return this.nmSetorLegado;
	}


	public void setNmSetorLegado(final String nmSetorLegado) {
		this.nmSetorLegado = nmSetorLegado;
	}

	
	public OperacaoProducao getOperacaoProducao() {
		return this.operacaoProducao;
	}


	public void setOperacaoProducao(final OperacaoProducao operacaoProducao) {
		this.operacaoProducao = operacaoProducao;
	}	

	/**
	 * 
	 *Gera a chave hash da entidade.
	 * @return HashCode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id feeds the hash, so a null id gives 31 * 1 + 0 = 31 and equal ids give equal
		// hashes, as equals requires.
		result = prime * result
				+ ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}

	/**
	 * 
	 * Compara se o objeto possui a mesma identidade.
	 * 
	 * @param o
	 * @return true se possuir o mesmo id
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof LegadoDeSetorParaOperacaoProducao)) {
			return false;
		}
		final LegadoDeSetorParaOperacaoProducao castedObj = (LegadoDeSetorParaOperacaoProducao) o;
		// When either id is null the objects are unequal unless they are the same instance, so two
		// unsaved mappings never match.
		if ((this.getId() != null) && (castedObj.getId() != null)) {
			return this.getId().equals(castedObj.getId());
		}
		else {
			return false;
		}

	}


}
