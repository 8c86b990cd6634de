package com.renlera.geral.domain;

import com.renlera.enums.TipoEmail;

import java.io.Serializable;

/**
 * E-mail sent by the system; the activity that reports an undelivered e-mail shows its id.
 */
public class Email implements Serializable {

	private Integer idEmail;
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

	public TipoEmail getDmTipoEmail() {
		return this.dmTipoEmail;
	}

	public void setDmTipoEmail(TipoEmail dmTipoEmail) {
		this.dmTipoEmail = dmTipoEmail;
	}

	/**
	 * The id of what the e-mail is about, of the kind dmTipoEmail names (a dispatch, ...).
	 */
	public Integer getIdOrigem() {
		return this.idOrigem;
	}

	public void setIdOrigem(Integer idOrigem) {
		this.idOrigem = idOrigem;
	}
}
