/*
 * Mutable bean of a training, with its identifier, name, kind and responsible user. Schedules and
 * evaluations point to it, and their DAOs filter on dmTipoTreinamento and responsavel through that
 * link.
 */
package com.renlera.rh.domain;

import com.renlera.enums.TipoTreinamento;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

/**
 * Training, of a kind (practical or theoretical), under the responsibility of a user.
 */
public class Treinamento implements Serializable {

	private Integer idTreinamento;
	private String nmTreinamento;
	/**
	 * The schedule service checks the PRATICO and TEORICO values in separate calls against pending
	 * schedules.
	 */
	private TipoTreinamento dmTipoTreinamento;
	private Usuario responsavel;

	public Treinamento() {
	}

	public Integer getIdTreinamento() {
		return this.idTreinamento;
	}

	public void setIdTreinamento(Integer idTreinamento) {
		this.idTreinamento = idTreinamento;
	}

	public String getNmTreinamento() {
		return this.nmTreinamento;
	}

	public void setNmTreinamento(String nmTreinamento) {
		this.nmTreinamento = nmTreinamento;
	}

	public TipoTreinamento getDmTipoTreinamento() {
		return this.dmTipoTreinamento;
	}

	public void setDmTipoTreinamento(TipoTreinamento dmTipoTreinamento) {
		this.dmTipoTreinamento = dmTipoTreinamento;
	}

	public Usuario getResponsavel() {
		return this.responsavel;
	}

	public void setResponsavel(Usuario responsavel) {
		this.responsavel = responsavel;
	}
}
