/*
 * Validation stack run when integration parameters are saved. It keeps the handler and the
 * parameter it is given, returns that handler to the base stack, and supplies the validations to
 * run against the parameter, which here is only the required-field check.
 */
package com.renlera.parametros.service.validation;

import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class ParametroIntegracaoSaveValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler handler;
	private ParametroIntegracao parametroIntegracao;
	
	public ParametroIntegracaoSaveValidationStack(RenleraValidationHandler handler, ParametroIntegracao parametroIntegracao) {
		this.handler = handler;
		this.parametroIntegracao = parametroIntegracao;
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		// A fresh list with new validation objects is built on each call, all over the same
		// parameter.
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		validations.add(new ParametroIntegracaoCamposObrigatoriosValidation(parametroIntegracao));
		return validations;
	}

}
