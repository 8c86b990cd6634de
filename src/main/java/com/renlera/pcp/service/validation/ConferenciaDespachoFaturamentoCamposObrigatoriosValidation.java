/*
 * Checks a ConferenciaDespachoFaturamento for a missing empresa, initial date or final date,
 * adding one not-null error per absent value to the result, each tied to the screen component that
 * should be marked.
 */
package com.renlera.pcp.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamento;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class ConferenciaDespachoFaturamentoCamposObrigatoriosValidation implements RenleraValidation {
	
	private ConferenciaDespachoFaturamento conferencia;
	
	public ConferenciaDespachoFaturamentoCamposObrigatoriosValidation(ConferenciaDespachoFaturamento conferencia) {
		this.conferencia = conferencia;
	}

	/**
	 * The three checks are independent, so a record missing both dates yields two errors; nothing
	 * is thrown and nothing stops early.
	 */
	@Override
	public void validate(RenleraValidationResult result) {
		if (conferencia.getEmpresa() == null) {
			result.addFieldNotNullError("EMPRESA", new RenleraComponentId("lkpEmpresa.tfIdentificador"));
		}
		if (conferencia.getDtInicial() == null) {
			result.addFieldNotNullError("DATA_INICIAL", new RenleraComponentId("dfDtInicial"));
		}
		if (conferencia.getDtFinal() == null) {
			result.addFieldNotNullError("DATA_FINAL", new RenleraComponentId("dfDtFinal"));
		}
		
	}

}
