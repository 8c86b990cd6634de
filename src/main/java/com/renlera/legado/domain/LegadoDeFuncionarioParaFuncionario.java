package com.renlera.legado.domain;

import com.renlera.rh.domain.Funcionario;

import java.io.Serializable;

/**
 * Maps a legacy employee code to a Funcionario.
 */
public class LegadoDeFuncionarioParaFuncionario implements Serializable {

	private Integer id;
	private Integer codFuncionarioLegado;
	private Funcionario funcionario;

	public LegadoDeFuncionarioParaFuncionario() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public Integer getCodFuncionarioLegado() {
		return this.codFuncionarioLegado;
	}

	public void setCodFuncionarioLegado(final Integer codFuncionarioLegado) {
		this.codFuncionarioLegado = codFuncionarioLegado;
	}

	public Funcionario getFuncionario() {
		return this.funcionario;
	}

	public void setFuncionario(final Funcionario funcionario) {
		this.funcionario = funcionario;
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
		if (!(o instanceof LegadoDeFuncionarioParaFuncionario)) {
			return false;
		}
		LegadoDeFuncionarioParaFuncionario other = (LegadoDeFuncionarioParaFuncionario) o;
		return getId() != null && getId().equals(other.getId());
	}
}
