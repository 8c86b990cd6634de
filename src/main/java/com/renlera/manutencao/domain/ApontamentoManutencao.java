/*
 * Bean for a single time entry on a maintenance order, linked to its OrdemManutencao. It has no
 * equals or hashCode, so instances compare by identity.
 */
package com.renlera.manutencao.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Time entry on a maintenance order; open until dtHrSaida is recorded.
 */
public class ApontamentoManutencao implements Serializable {

	private Integer idApontamentoManutencao;
	private OrdemManutencao ordemManutencao;
	/**
	 * Null while the entry is open; nothing in this class fixes an entry time to compare it with.
	 */
	private LocalDateTime dtHrSaida;

	public ApontamentoManutencao() {
	}

	public Integer getIdApontamentoManutencao() {
		return this.idApontamentoManutencao;
	}

	public void setIdApontamentoManutencao(Integer idApontamentoManutencao) {
		this.idApontamentoManutencao = idApontamentoManutencao;
	}

	public OrdemManutencao getOrdemManutencao() {
		return this.ordemManutencao;
	}

	public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
		this.ordemManutencao = ordemManutencao;
	}

	public LocalDateTime getDtHrSaida() {
		return this.dtHrSaida;
	}

	public void setDtHrSaida(LocalDateTime dtHrSaida) {
		this.dtHrSaida = dtHrSaida;
	}
}
