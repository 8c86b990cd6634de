/*
 * Activity entry to handle a ManifestacaoCliente, with text naming the record's customer. The
 * inherited view id applies, since none is overridden. The record must be set before the deadline
 * or text is read.
 */
package com.renlera.atividades.domain;

import com.renlera.comercial.domain.ManifestacaoCliente;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioTratarManifestacaoCliente extends AtividadeUsuario {

	private ManifestacaoCliente manifestacaoCliente;
	
	/**
	 * Seven days after the analysis date at 17:18:00.000. An analysis on the 3rd gives a deadline
	 * of the 10th.
	 */
	@Override
	public LocalDateTime getPrazoAtividade() {
		return manifestacaoCliente.getDtAnalise().plusDays(7).toLocalDateTime(new LocalTime(17,18,0,0));
	}

	@Override
	public String toFormattedString() {
		return DefaultMessages.get("REALIZAR_TRATATIVA_DA_MANIFESTACAO_DO_CLIENTE_X", true, manifestacaoCliente.getCliente().toString());
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("TRATATIVA_DE_MANIFESTACAO_DE_CLIENTES");
	}

	public ManifestacaoCliente getManifestacaoCliente() {
		return manifestacaoCliente;
	}

	public void setManifestacaoCliente(ManifestacaoCliente manifestacaoCliente) {
		this.manifestacaoCliente = manifestacaoCliente;
	}

}
