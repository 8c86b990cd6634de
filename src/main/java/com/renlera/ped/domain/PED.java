/*
 * Serializable data holder for a research and development project: a no-argument constructor, and
 * a plain getter and setter for each field. Nothing here keeps the closing user and the closing
 * date consistent.
 */
package com.renlera.ped.domain;

import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Research and development project (P&D). A block made for one carries it.
 */
public class PED implements Serializable {

	private Integer idPED;
	/**
	 * Held as text, unlike the Integer code of AtividadePED.
	 */
	private String cdPED;
	private String titulo;
	/**
	 * Delivery deadline as a date without time of day.
	 */
	private LocalDate prazoEntrega;
	/**
	 * Set apart from dtEncerramento. No code here keeps the two both null or both set.
	 */
	private Usuario responsavelEncerramento;
	private LocalDate dtEncerramento;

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

	public Usuario getResponsavelEncerramento() {
		return this.responsavelEncerramento;
	}

	public void setResponsavelEncerramento(Usuario responsavelEncerramento) {
		this.responsavelEncerramento = responsavelEncerramento;
	}

	public LocalDate getDtEncerramento() {
		return this.dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}
}
