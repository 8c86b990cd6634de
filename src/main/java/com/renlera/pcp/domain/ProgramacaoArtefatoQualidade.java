/*
 * Plain serializable bean with no logic: each setter assigns its field directly and notifies no
 * listeners, unlike the beans beside it. It defines no equals or hashCode, so two instances with
 * the same id count as different objects in sets and maps.
 */
package com.renlera.pcp.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * A quality record of a programação (checklist, report) handed to production: dtHrEntrada when
 * production took it in, dtHrSaida when it came back.
 */
@SuppressWarnings("serial")
public class ProgramacaoArtefatoQualidade implements Serializable {

	private Integer idProgramacaoArtefatoQualidade;
	private Programacao programacao;
	/**
	 * Both instants are Joda-Time LocalDateTime values, without a time zone; nothing here checks
	 * that dtHrSaida comes after dtHrEntrada.
	 */
	private LocalDateTime dtHrEntrada;
	private LocalDateTime dtHrSaida;

	public ProgramacaoArtefatoQualidade() {
	}

	public Integer getIdProgramacaoArtefatoQualidade() {
		return idProgramacaoArtefatoQualidade;
	}

	public void setIdProgramacaoArtefatoQualidade(Integer idProgramacaoArtefatoQualidade) {
		this.idProgramacaoArtefatoQualidade = idProgramacaoArtefatoQualidade;
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

	public LocalDateTime getDtHrEntrada() {
		return dtHrEntrada;
	}

	public void setDtHrEntrada(LocalDateTime dtHrEntrada) {
		this.dtHrEntrada = dtHrEntrada;
	}

	public LocalDateTime getDtHrSaida() {
		return dtHrSaida;
	}

	public void setDtHrSaida(LocalDateTime dtHrSaida) {
		this.dtHrSaida = dtHrSaida;
	}
}
