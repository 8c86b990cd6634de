/*
 * Plain user record: an id, a name and the two legacy login values. Its getters and setters keep
 * whatever they are given, with no checks or conversions.
 */
package com.renlera.sistema.domain;

import java.io.Serializable;

/**
 * User of the system. senhaSistemaLegado and nivelUsuarioSistemaLegado are what the legacy
 * shop-floor client checks at its login.
 */
public class Usuario implements Serializable {

	/**
	 * The value that the responsibility count query compares with core.usuario.id, so a user that
	 * has not been saved yet matches no configuration.
	 */
	private Integer idUsuario;
	private String nmUsuario;
	private String senhaSistemaLegado;
	private Integer nivelUsuarioSistemaLegado;

	public Usuario() {
	}

	public Integer getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNmUsuario() {
		return this.nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public String getSenhaSistemaLegado() {
		return this.senhaSistemaLegado;
	}

	public void setSenhaSistemaLegado(String senhaSistemaLegado) {
		this.senhaSistemaLegado = senhaSistemaLegado;
	}

	public Integer getNivelUsuarioSistemaLegado() {
		return this.nivelUsuarioSistemaLegado;
	}

	public void setNivelUsuarioSistemaLegado(Integer nivelUsuarioSistemaLegado) {
		this.nivelUsuarioSistemaLegado = nivelUsuarioSistemaLegado;
	}
}
