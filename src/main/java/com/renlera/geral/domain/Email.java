package com.renlera.geral.domain;

import com.renlera.enums.SimNao;
import com.renlera.enums.TipoEmail;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

/**
 * E-mail sent by the system for a user (responsavel) about a record (dmTipoEmail, idOrigem);
 * dmSucesso NAO when it could not be delivered. The activity that reports it shows its id.
 */
public class Email implements Serializable {

	private Integer idEmail;
	private Usuario responsavel;
	private SimNao dmSucesso;
	private TipoEmail dmTipoEmail;
	private Integer idOrigem;

	public Email() {
	}

	public Integer getIdEmail() {
		return this.idEmail;
	}

	public void setIdEmail(Integer idEmail) {
		this.idEmail = idEmail;
	}

	public Usuario getResponsavel() {
		return this.responsavel;
	}

	public void setResponsavel(Usuario responsavel) {
		this.responsavel = responsavel;
	}

	public SimNao getDmSucesso() {
		return this.dmSucesso;
	}

	public void setDmSucesso(SimNao dmSucesso) {
		this.dmSucesso = dmSucesso;
	}

	public TipoEmail getDmTipoEmail() {
		return this.dmTipoEmail;
	}

	public void setDmTipoEmail(TipoEmail dmTipoEmail) {
		this.dmTipoEmail = dmTipoEmail;
	}

	public Integer getIdOrigem() {
		return this.idOrigem;
	}

	public void setIdOrigem(Integer idOrigem) {
		this.idOrigem = idOrigem;
	}
}
