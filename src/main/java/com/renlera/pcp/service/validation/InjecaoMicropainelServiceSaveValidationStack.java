/*
 * Supplies the validations used when saving an InjecaoMicropainel, which is only the
 * required-fields check, together with the handler given at construction.
 */
package com.renlera.pcp.service.validation;

import com.renlera.pcp.domain.InjecaoMicropainel;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class InjecaoMicropainelServiceSaveValidationStack extends
		RenleraValidationStack {

	private InjecaoMicropainel injecao;
	private RenleraValidationHandler handler;
	
	public InjecaoMicropainelServiceSaveValidationStack(InjecaoMicropainel injecao, RenleraValidationHandler handler) {
		this.injecao = injecao;
		this.handler = handler;
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	/**
	 * Each call builds a fresh list and validation bound to the injecao held by this stack; the
	 * list is not cached between calls.
	 */
	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new InjecaoMicropainelCamposObrigatoriosValidation(injecao));
		
		return validations;
	}

}
