/*
 * Lists the checks run when saving plate cutting for a lamina planning: the required-fields check,
 * then the situation check, both given the same planning. The handler from the constructor is
 * returned by getHandler. The situation check returns early if the result already has errors, so
 * it only reports when nothing before it has failed.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecortePlacasSaveValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler validationHandler;

	private PlanejamentoProducaoLaminaBloco planejamento;
	
	public RecortePlacasSaveValidationStack(
			PlanejamentoProducaoLaminaBloco planejamento, RenleraValidationHandler validationHandler){
		
		this.planejamento = planejamento;
		this.validationHandler = validationHandler;
		
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return this.validationHandler;
	}

	@Override
	public List<RenleraValidation> getValidations() {

		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new RecortePlacasCamposObrigatoriosValidation(planejamento));

		validations.add(new RecortePlacasSituacaoValidation(planejamento));
		
		return validations;
	}

	
}
