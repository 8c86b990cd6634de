package com.renlera.geral.domain;

import java.io.Serializable;

/**
 * E-mail sent by the system; the activity that reports an undelivered e-mail shows its id.
 */
public class Email implements Serializable {

	private Integer idEmail;

	public Email() {
	}

	public Integer getIdEmail() {
		return this.idEmail;
	}

	public void setIdEmail(Integer idEmail) {
		this.idEmail = idEmail;
	}
}
