/*
 * Serializable bean for one temperature reading, holding the place name, the time, the value and
 * the name of the user who last changed the record. TemperaturaService answers which reading was
 * the latest for a place at a given moment.
 */
package com.renlera.geral.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Temperature reading sent by the shop floor for a place (localMedicao).
 */
public class Temperatura implements Serializable {

	private Integer idTemperatura;
	private String localMedicao;
	/**
	 * Joda LocalDateTime has no time zone, so readings are ordered by wall-clock time;
	 * getUltimaTemperatura takes the newest reading for the place whose time is at or before the
	 * reference.
	 */
	private LocalDateTime dtHrMedicao;
	private Double valorMedicao;
	private String nmUsuarioAlteracao;

	public Temperatura() {
	}

	public Integer getIdTemperatura() {
		return this.idTemperatura;
	}

	public void setIdTemperatura(Integer idTemperatura) {
		this.idTemperatura = idTemperatura;
	}

	public String getLocalMedicao() {
		return this.localMedicao;
	}

	public void setLocalMedicao(String localMedicao) {
		this.localMedicao = localMedicao;
	}

	public LocalDateTime getDtHrMedicao() {
		return this.dtHrMedicao;
	}

	public void setDtHrMedicao(LocalDateTime dtHrMedicao) {
		this.dtHrMedicao = dtHrMedicao;
	}

	public Double getValorMedicao() {
		return this.valorMedicao;
	}

	public void setValorMedicao(Double valorMedicao) {
		this.valorMedicao = valorMedicao;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
}
