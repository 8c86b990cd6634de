package com.renlera.estoque.domain;

import java.io.Serializable;

/**
 * A divergence between the quantity dispatched and the quantity moved in stock, as
 * DivergenciaQuantidadeDespachadaMovimentadaService finds it. Not stored.
 */
@SuppressWarnings("serial")
public class DivergenciaQuantidadeDespachadaMovimentada implements Serializable {

	public DivergenciaQuantidadeDespachadaMovimentada() {
	}
}
