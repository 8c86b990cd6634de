/*
 * Validation stack for a general block save: the real density check, then the row/position pairing
 * check, both bound to one block and reported through the handler passed in.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class BlocoSaveValidationStack extends RenleraValidationStack {

	private Bloco bloco;
	private RenleraValidationHandler handler;

	/**
	 * Takes the block first and the handler second, the reverse of
	 * BlocoSaveProducaoValidationStack; swapped arguments will not compile because the types
	 * differ.
	 */
	public BlocoSaveValidationStack(Bloco bloco, RenleraValidationHandler handler) {
		this.bloco = bloco;
		this.handler = handler;
	}

	@Override
	public RenleraValidationHandler getHandler() {
		return this.handler;
	}

	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		validations.add(new BlocoDensidadeRealValidation(bloco));
		validations.add(new BlocoPosicaoDepositoValidation(bloco));
		return validations;
	}

}
