/*
 * Assembles the checks run before releasing a bloco for descasque: required fields first, then
 * curing time, both built on the given bloco. The curing check skips itself once errors exist. So
 * when the two share a result in list order, a null bloco reported by the first check never
 * reaches the second check's possuiLiberacao call.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class LiberacaoBlocoDescasqueValidationStack extends
		RenleraValidationStack {

	private Bloco bloco;
	private RenleraValidationHandler handler;

	public LiberacaoBlocoDescasqueValidationStack(Bloco bloco,
			RenleraValidationHandler validationHandler) {
		this.bloco = bloco;
		this.handler = validationHandler;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return this.handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new LiberacaoDescasqueBlocoCamposObrigatoriosValidation(bloco));
		validations.add(new LiberacaoDescasqueBlocoTempoCuraValidation(bloco));
		return validations;
	}

}
