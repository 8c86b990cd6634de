/*
 * Builds the validation stack for deleting the inspection of a RecebimentoTambor: it holds one
 * check, which refuses a record whose situation is EFETIVADO. getHandler returns the handler given
 * to the constructor.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoTamborDeleteInspecaoValidationStack extends RenleraValidationStack{
	
	private RenleraValidationHandler handler;
	
	private RecebimentoTambor recebimentoTambor;
	
	public RecebimentoTamborDeleteInspecaoValidationStack(RenleraValidationHandler handler, RecebimentoTambor recebimentoTambor) {
		this.handler = handler;
		this.recebimentoTambor = recebimentoTambor;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		// A new list is built on each call, and the check keeps a reference to the record, so it
		// reads the situation when it runs, not when the list is built.
		validations.add(new RecebimentoTamborSituacaoParaInspecaoValidation(recebimentoTambor));
		return validations;
	}
}
