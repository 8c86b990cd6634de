/*
 * Validation stack for saving a PendenciaBloco: it returns the caller's handler and one
 * validation, the required-field check, built on the same pendencia instance given to the
 * constructor.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.producao.blocos.domain.PendenciaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class PendenciaBlocoSaveValidationStack extends RenleraValidationStack {

	private PendenciaBloco pendencia;
	private RenleraValidationHandler handler;

    public PendenciaBlocoSaveValidationStack(PendenciaBloco pendencia, RenleraValidationHandler handler) {
        this.pendencia = pendencia;
        this.handler = handler;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return this.handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		// The pendencia is read only when the validation runs, so changes made to it between
		// construction and the run are seen.
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
        validations.add(new PendenciaBlocoCamposObrigatoriosValidation(pendencia));
		return validations;
	}

}
