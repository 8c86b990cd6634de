/*
 * Assembles the checks for saving the inspection of a RecebimentoTambor. The record must not be
 * EFETIVADO, and each of its lotes needs a situation that is consistent with its observations.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoTamborSaveInspecaoValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler handler;
	
	private RecebimentoTambor recebimentoTambor;
	
	public RecebimentoTamborSaveInspecaoValidationStack(RenleraValidationHandler handler, RecebimentoTambor recebimentoTambor) {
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
		
		// The first and third checks return early when the result already has errors, but the lote
		// required-field check always runs. So if the stack runs them in list order, a null lote
		// situation yields only the not-null error.
		validations.add(new RecebimentoTamborSituacaoParaInspecaoValidation(recebimentoTambor));
		// Both lote checks loop over the list from getLotes, so it must not be null.
		validations.add(new RecebimentoTamborLoteCamposObrigatoriosValidation(recebimentoTambor.getLotes()));
		validations.add(new RecebimentoTamborLoteSituacaoValidation(recebimentoTambor.getLotes()));
		
		
		return validations;
	}
}
