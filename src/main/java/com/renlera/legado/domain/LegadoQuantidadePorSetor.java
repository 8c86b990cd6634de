package com.renlera.legado.domain;

import java.io.Serializable;

/**
 * Legacy record of the quantities a legacy programação needs in a legacy sector. The import
 * creates the missing OperacaoProgramacao from it.
 */
public class LegadoQuantidadePorSetor implements Serializable {

	private Integer id;
	private Integer codProgramacao;
	private Integer codSetor;
	private Double necessidadePrimaria;
	private Double necessidadeSecundaria;
	private String observacoes;

	public LegadoQuantidadePorSetor() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public Integer getCodProgramacao() {
		return this.codProgramacao;
	}

	public void setCodProgramacao(final Integer codProgramacao) {
		this.codProgramacao = codProgramacao;
	}

	public Integer getCodSetor() {
		return this.codSetor;
	}

	public void setCodSetor(final Integer codSetor) {
		this.codSetor = codSetor;
	}

	public Double getNecessidadePrimaria() {
		return this.necessidadePrimaria;
	}

	public void setNecessidadePrimaria(final Double necessidadePrimaria) {
		this.necessidadePrimaria = necessidadePrimaria;
	}

	public Double getNecessidadeSecundaria() {
		return this.necessidadeSecundaria;
	}

	public void setNecessidadeSecundaria(final Double necessidadeSecundaria) {
		this.necessidadeSecundaria = necessidadeSecundaria;
	}

	public String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(final String observacoes) {
		this.observacoes = observacoes;
	}

	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	/**
	 * Same id, read through the getters so that a Hibernate proxy compares equal to the loaded
	 * instance. Instances without an id are equal only to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LegadoQuantidadePorSetor)) {
			return false;
		}
		LegadoQuantidadePorSetor other = (LegadoQuantidadePorSetor) o;
		return getId() != null && getId().equals(other.getId());
	}
}
