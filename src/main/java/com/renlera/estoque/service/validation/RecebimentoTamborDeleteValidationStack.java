/*
 * Builds the validation stack for deleting a RecebimentoTambor: its single check refuses a record
 * whose situation is null, INSPECIONADO or EFETIVADO. The constructor takes the record first and
 * the handler second, the reverse of the inspection stacks.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoTamborDeleteValidationStack extends RenleraValidationStack{
	
	private RecebimentoTambor recebimentoTambor;
	
	private RenleraValidationHandler handler;

	public RecebimentoTamborDeleteValidationStack(RecebimentoTambor recebimentoTambor, RenleraValidationHandler handler) {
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
		// The check stores this same record and reads its situation only inside validate.
		validations.add(new RecebimentoTamborSituacaoParaAlteracaoValidation(recebimentoTambor));
		return validations;
	}
}
