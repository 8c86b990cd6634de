/*
 * Mutable bean of an audit: its identifier, its code, the user who leads it and the date it was
 * closed, each read and written through a plain getter and setter pair; RAS points back to it
 * through its auditoria field.
 */
package com.renlera.qualidade.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Audit, closed by its lead auditor once the RAS it raised are closed.
 */
public class Auditoria implements Serializable {

	private Integer idAuditoria;
	private String cdAuditoria;
	private Usuario auditorLider;
	/**
	 * Closing date as a calendar day with no time or zone (Joda-Time LocalDate); the setter takes
	 * any value, null included.
	 */
	private LocalDate dtEncerramento;

	public Auditoria() {
	}

	public Integer getIdAuditoria() {
		return this.idAuditoria;
	}

	public void setIdAuditoria(Integer idAuditoria) {
		this.idAuditoria = idAuditoria;
	}

	public String getCdAuditoria() {
		return this.cdAuditoria;
	}

	public void setCdAuditoria(String cdAuditoria) {
		this.cdAuditoria = cdAuditoria;
	}

	public Usuario getAuditorLider() {
		return this.auditorLider;
	}

	public void setAuditorLider(Usuario auditorLider) {
		this.auditorLider = auditorLider;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
}
