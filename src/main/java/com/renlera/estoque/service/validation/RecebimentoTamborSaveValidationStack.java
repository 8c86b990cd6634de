/*
 * Assembles the checks for saving a RecebimentoTambor outside inspection. Required fields are
 * checked first, then the rule that an INSPECIONADO or EFETIVADO record cannot be changed.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoTamborSaveValidationStack extends RenleraValidationStack {

	private RecebimentoTambor recebimentoTambor;
	
	private RenleraValidationHandler handler;

	public RecebimentoTamborSaveValidationStack(RecebimentoTambor recebimentoTambor, RenleraValidationHandler handler) {
		this.recebimentoTambor = recebimentoTambor;
		this.handler = handler;
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new RecebimentoTamborCamposObrigatoriosValidation(recebimentoTambor));
		// This check returns early when the result already has errors. If checks run in list
		// order, it reports only when the required fields passed.
		validations.add(new RecebimentoTamborSituacaoParaAlteracaoValidation(recebimentoTambor));
		
		return validations;
	}
}
