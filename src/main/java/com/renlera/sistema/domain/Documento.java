package com.renlera.sistema.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoDocumento;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Document behind a set of stock movements: its type and the id of the record it came from
 * (idSource, kept as text: a block number, a lamina id, a receipt id...).
 */
public class Documento implements Serializable {

	private Long idDocumento;
	private TipoDocumento dmTipoDocumento;
	private String idSource;
	private LocalDateTime dtHrDocumento;
	private AtivoInativo dmSituacao;

	public Documento() {
	}

	public Long getIdDocumento() {
		return this.idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public TipoDocumento getDmTipoDocumento() {
		return this.dmTipoDocumento;
	}

	public void setDmTipoDocumento(TipoDocumento dmTipoDocumento) {
		this.dmTipoDocumento = dmTipoDocumento;
	}

	public String getIdSource() {
		return this.idSource;
	}

	public void setIdSource(String idSource) {
		this.idSource = idSource;
	}

	public LocalDateTime getDtHrDocumento() {
		return this.dtHrDocumento;
	}

	public void setDtHrDocumento(LocalDateTime dtHrDocumento) {
		this.dtHrDocumento = dtHrDocumento;
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
}
