/*
 * Validation stack for saving a block in production: required fields, component temperatures
 * against the formula's range, and raw materials, all checked on the same block and reported
 * through the handler given.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class BlocoSaveProducaoValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler validationHandler;
	private Bloco bloco;

	public BlocoSaveProducaoValidationStack(RenleraValidationHandler validationHandler, Bloco bloco) {
		this.validationHandler = validationHandler;
		this.bloco = bloco;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return this.validationHandler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		// Order matters: BlocoTemperaturasValidation skips its checks when the result it receives
		// already has errors, so when one result is shared, an error from the required-field check
		// placed before it suppresses the temperature check.
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		validations.add(new BlocoCamposObrigatoriosValidation(bloco));
		validations.add(new BlocoTemperaturasValidation(bloco));
		validations.add(new BlocoMateriasPrimasValidation(bloco));
		return validations;
	}

}
