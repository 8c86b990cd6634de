/*
 * Carries one login or logout from the client to ApontamentoFacade.save, which gives the closing
 * and the opening apontamento the same moment, so the employee's time has no gap or overlap
 * between them.
 */
package com.renlera.apontamento.domain;

import com.renlera.rh.domain.Funcionario;

import java.io.Serializable;

/**
 * One change of the employee's apontamentos, saved by ApontamentoFacade: the apontamento to close
 * (apontamentoEncerramento) and/or the one to open (apontamentoAbertura). Either may be null.
 */
public class ApontamentoFuncionarioDTO implements Serializable {

	/**
	 * Set by the facade as the employee of apontamentoAbertura only; the closing apontamento keeps
	 * the employee it already has.
	 */
	private Funcionario funcionario;
	/**
	 * Gets dtHrSaida and nmUsuarioAlteracao before it is saved; null skips the closing.
	 */
	private Apontamento apontamentoEncerramento;
	private Apontamento apontamentoAbertura;
	/**
	 * Copied onto each apontamento the facade saves.
	 */
	private String nmUsuarioAlteracao;

	public ApontamentoFuncionarioDTO() {
	}

	public Funcionario getFuncionario() {
		return this.funcionario;
	}

	public void setFuncionario(Funcionario funcionario) {
		this.funcionario = funcionario;
	}

	public Apontamento getApontamentoEncerramento() {
		return this.apontamentoEncerramento;
	}

	public void setApontamentoEncerramento(Apontamento apontamentoEncerramento) {
		this.apontamentoEncerramento = apontamentoEncerramento;
	}

	public Apontamento getApontamentoAbertura() {
		return this.apontamentoAbertura;
	}

	public void setApontamentoAbertura(Apontamento apontamentoAbertura) {
		this.apontamentoAbertura = apontamentoAbertura;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
}
