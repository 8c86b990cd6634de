package com.renlera.legado.domain;

import com.renlera.pcp.domain.Programacao;

import java.io.Serializable;

/**
 * Maps a legacy programação code to a Programacao.
 */
public class LegadoDeProgramacaoParaProgramacao implements Serializable {

	private Integer id;
	private Integer codProgramacaoLegado;
	private Programacao programacao;

	public LegadoDeProgramacaoParaProgramacao() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public Integer getCodProgramacaoLegado() {
		return this.codProgramacaoLegado;
	}

	public void setCodProgramacaoLegado(final Integer codProgramacaoLegado) {
		this.codProgramacaoLegado = codProgramacaoLegado;
	}

	public Programacao getProgramacao() {
		return this.programacao;
	}

	public void setProgramacao(final Programacao programacao) {
		this.programacao = programacao;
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
		if (!(o instanceof LegadoDeProgramacaoParaProgramacao)) {
			return false;
		}
		LegadoDeProgramacaoParaProgramacao other = (LegadoDeProgramacaoParaProgramacao) o;
		return getId() != null && getId().equals(other.getId());
	}
}
