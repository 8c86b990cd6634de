package com.renlera.ped.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Research and development project (P&D). A block made for one carries it.
 */
public class PED implements Serializable {

	private Integer idPED;
	private String cdPED;
	private String titulo;
	private LocalDate prazoEntrega;

	public PED() {
	}

	public Integer getIdPED() {
		return this.idPED;
	}

	public void setIdPED(Integer idPED) {
		this.idPED = idPED;
	}

	public String getCdPED() {
		return this.cdPED;
	}

	public void setCdPED(String cdPED) {
		this.cdPED = cdPED;
	}

	public String getTitulo() {
		return this.titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public LocalDate getPrazoEntrega() {
		return this.prazoEntrega;
	}

	public void setPrazoEntrega(LocalDate prazoEntrega) {
		this.prazoEntrega = prazoEntrega;
	}
}
