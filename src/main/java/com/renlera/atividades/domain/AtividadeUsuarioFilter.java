/*
 * Built by the rich client and passed to each builder's getAtividades, which reads it to choose
 * between all pending activities of a kind, those of the user's clients, or none.
 */
package com.renlera.atividades.domain;

import com.renlera.geral.domain.Empresa;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;
import java.util.Collection;

/**
 * Whose activities are listed: the user, the company, and the ids of the clients under the user's
 * responsibility.
 */
public class AtividadeUsuarioFilter implements Serializable {

	private Usuario usuario;
	private Empresa empresa;
	/**
	 * Null or empty makes getAtividades return an empty list for a user who is not the one
	 * responsible for the kind.
	 */
	private Collection<Integer> idsClientesSobResponsabilidadeDoUsuario;

	public AtividadeUsuarioFilter() {
	}

	public Usuario getUsuario() {
		return this.usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Collection<Integer> getIdsClientesSobResponsabilidadeDoUsuario() {
		return this.idsClientesSobResponsabilidadeDoUsuario;
	}

	public void setIdsClientesSobResponsabilidadeDoUsuario(Collection<Integer> idsClientesSobResponsabilidadeDoUsuario) {
		this.idsClientesSobResponsabilidadeDoUsuario = idsClientesSobResponsabilidadeDoUsuario;
	}
}
