/*
 * Validation stack for saving a block's stock entry. It pairs the caller's handler with a single
 * check, RetiradaBlocoBloqueiraValidation, which rejects the save before the expected bloqueira
 * opening time unless a TEMPO_CURA_BLOQUEIRA release exists.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class BlocoSaveEntradaEstoqueValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler validationHandler;
	private Bloco bloco;

	public BlocoSaveEntradaEstoqueValidationStack(RenleraValidationHandler validationHandler, Bloco bloco) {
		this.validationHandler = validationHandler;
		this.bloco = bloco;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return this.validationHandler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		// The list is built anew on each call. The validation reads the block only when it runs,
		// so edits made to the block after construction are still seen.
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		validations.add(new RetiradaBlocoBloqueiraValidation(bloco));
		return validations;
	}

}
