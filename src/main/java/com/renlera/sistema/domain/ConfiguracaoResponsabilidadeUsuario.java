/*
 * Holds one responsibility assignment: an id, the responsibility kind and the assigned Usuario.
 * Its getters and setters store whatever they are given and check nothing, so any field stays null
 * until it is set.
 */
package com.renlera.sistema.domain;

import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;

import java.io.Serializable;

/**
 * A user responsible for one kind of responsibility (TipoResponsabilidadeUsuarioEnum): the user
 * who gets the activities of that kind.
 */
public class ConfiguracaoResponsabilidadeUsuario implements Serializable {

	private Integer idConfiguracaoResponsabilidadeUsuario;
	/**
	 * The kind that ConfiguracaoResponsabilidadeUsuarioService.isUsuarioResponsavel compares,
	 * together with the user's id.
	 */
	private TipoResponsabilidadeUsuarioEnum dmTipoResponsabilidade;
	/**
	 * The association the DAO's initialize initializes; the service's count query matches on this
	 * user's id.
	 */
	private Usuario usuario;

	public ConfiguracaoResponsabilidadeUsuario() {
	}

	public Integer getIdConfiguracaoResponsabilidadeUsuario() {
		return this.idConfiguracaoResponsabilidadeUsuario;
	}

	public void setIdConfiguracaoResponsabilidadeUsuario(Integer idConfiguracaoResponsabilidadeUsuario) {
		this.idConfiguracaoResponsabilidadeUsuario = idConfiguracaoResponsabilidadeUsuario;
	}

	public TipoResponsabilidadeUsuarioEnum getDmTipoResponsabilidade() {
		return this.dmTipoResponsabilidade;
	}

	public void setDmTipoResponsabilidade(TipoResponsabilidadeUsuarioEnum dmTipoResponsabilidade) {
		this.dmTipoResponsabilidade = dmTipoResponsabilidade;
	}

	public Usuario getUsuario() {
		return this.usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
}
