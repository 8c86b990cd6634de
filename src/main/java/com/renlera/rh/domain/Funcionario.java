package com.renlera.rh.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

/**
 * Employee. The legacy shop-floor client logs in with the Usuario linked to the employee; only
 * active employees (dmSituacao) with a Usuario are offered to it.
 */
public class Funcionario implements Serializable {

	private Integer idFuncionario;
	private Usuario usuario;
	private AtivoInativo dmSituacao;

	public Funcionario() {
	}

	public Integer getIdFuncionario() {
		return this.idFuncionario;
	}

	public void setIdFuncionario(Integer idFuncionario) {
		this.idFuncionario = idFuncionario;
	}

	public Usuario getUsuario() {
		return this.usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
