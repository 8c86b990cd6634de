/*
 * Bean that links a non-conformity report to one stock lot through a single settable field.
 */
package com.renlera.qualidade.domain;

import com.renlera.estoque.domain.Lote;

import java.io.Serializable;

/**
 * Lot held by a PNC (non-conformity).
 */
public class PNCLote implements Serializable {

	private Lote lote;

	public PNCLote() {
	}

	public Lote getLote() {
		return this.lote;
	}

	public void setLote(Lote lote) {
		this.lote = lote;
	}
}
