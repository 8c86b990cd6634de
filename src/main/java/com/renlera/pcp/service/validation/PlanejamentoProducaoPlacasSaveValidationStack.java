/*
 * Assembles the three save checks for a PlanejamentoProducaoPlacas in a fixed order and returns
 * the handler passed in by the caller.
 */
package com.renlera.pcp.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class PlanejamentoProducaoPlacasSaveValidationStack extends
		RenleraValidationStack {

	private PlanejamentoProducaoPlacas planejamento;
	private RenleraValidationHandler handler;
	
	public PlanejamentoProducaoPlacasSaveValidationStack(PlanejamentoProducaoPlacas planejamento, RenleraValidationHandler handler) {
		this.planejamento = planejamento;
		this.handler = handler;
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	/**
	 * The volume check returns early when the result already has errors, and it is listed after
	 * the required-fields check, which reports null dimensions; the exclusion check throws instead
	 * of adding errors.
	 */
	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new PlanejamentoProducaoPlacasCamposObrigatoriosValidation(planejamento));
		validations.add(new PlanejamentoProducaoPlacasVolumeValidation(planejamento));
		validations.add(new PlanejamentoProducaoExclusaoNecessidadeBlocosValidation(planejamento));
		
		return validations;
	}

}
