/*
 * Activity entry to resolve a pending item on a block, taking its deadline and text straight from
 * the PendenciaBloco. The title adds the block number. No getViewId override appears, so the
 * inherited one applies.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.producao.blocos.domain.PendenciaBloco;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioResolverPendenciaBloco extends AtividadeUsuario {

	private PendenciaBloco pendencia;
	
	@Override
	public LocalDateTime getPrazoAtividade() {
		return pendencia.getDtHrLimite();
	}

	/**
	 * Returns the pending item's own description as is, without a message lookup.
	 */
	@Override
	public String toFormattedString() {
		return pendencia.getDescricao();
	}

	@Override
	public String getTitle() {
		return DefaultMessages.get("RESOLVER_PENDENCIA_PARA_O_BLOCO_X", true, pendencia.getBloco().getNumeroBloco().toString());
	}

	public PendenciaBloco getPendencia() {
		return pendencia;
	}

	public void setPendencia(PendenciaBloco pendencia) {
		this.pendencia = pendencia;
	}

}
