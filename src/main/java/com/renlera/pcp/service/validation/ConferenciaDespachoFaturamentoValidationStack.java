/*
 * Groups the validations run for a ConferenciaDespachoFaturamento, consisting only of the
 * required-fields check, and returns the handler supplied by its caller.
 */
package com.renlera.pcp.service.validation;

import com.renlera.pcp.domain.ConferenciaDespachoFaturamento;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class ConferenciaDespachoFaturamentoValidationStack extends
		RenleraValidationStack {

	private ConferenciaDespachoFaturamento conferencia;
	private RenleraValidationHandler handler;
	
	public ConferenciaDespachoFaturamentoValidationStack(ConferenciaDespachoFaturamento conferencia, RenleraValidationHandler handler) {
		this.conferencia = conferencia;
		this.handler = handler;
	}
	
	@Override
	public RenleraValidationHandler getHandler() {
		return handler;
	}

	/**
	 * A new list and a new validation are created on every call; both refer to the conferencia
	 * given to the constructor, not to a copy of it.
	 */
	@Override
	public List<RenleraValidation> getValidations() {
		List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
		
		validations.add(new ConferenciaDespachoFaturamentoCamposObrigatoriosValidation(conferencia));
		
		return validations;
	}

}
