/*
 * Runs the per-item required-field check, BlocoLoteMateriaPrimaCamposObrigatoriosValidation, on
 * each raw material of a block, and every finding goes into the one result passed in.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class BlocoProdutoMateriaPrimaCamposObrigatoriosValidation implements RenleraValidation {

	private Bloco bloco;

	public BlocoProdutoMateriaPrimaCamposObrigatoriosValidation(Bloco bloco) {
		super();
		this.bloco = bloco;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		// A null list means there is nothing to check; an empty list also adds nothing, because
		// the loop never runs.
		if (bloco.getMateriasPrimas() == null) {
			return;
		}

		for (BlocoProdutoMateriaPrima blocoProdutoMateriaPrima : bloco.getMateriasPrimas()) {
			new BlocoLoteMateriaPrimaCamposObrigatoriosValidation(blocoProdutoMateriaPrima).validate(result);
		}
	}
}
