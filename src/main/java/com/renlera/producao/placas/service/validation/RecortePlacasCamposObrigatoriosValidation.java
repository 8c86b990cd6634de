/*
 * Takes a lamina planning without keeping it, and validate leaves the result untouched, so this
 * check adds no message.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class RecortePlacasCamposObrigatoriosValidation implements
		RenleraValidation {

	public RecortePlacasCamposObrigatoriosValidation(
			PlanejamentoProducaoLaminaBloco planejamento) {

	}

	@Override
	public void validate(RenleraValidationResult result) {

	}

}
