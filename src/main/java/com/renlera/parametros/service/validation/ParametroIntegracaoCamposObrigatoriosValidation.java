/*
 * Required-field check for integration parameters. When no company is set, it records a not-null
 * error in the given result, pointing at the company lookup's identifier field; otherwise it adds
 * nothing.
 */
package com.renlera.parametros.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class ParametroIntegracaoCamposObrigatoriosValidation implements RenleraValidation {

	private ParametroIntegracao parametroIntegracao;
	
	public ParametroIntegracaoCamposObrigatoriosValidation(ParametroIntegracao parametroIntegracao) {
		this.parametroIntegracao = parametroIntegracao;
	}
	
	@Override
	public void validate(RenleraValidationResult result) {

		if (parametroIntegracao.getEmpresa() == null) {
			result.addFieldNotNullError("EMPRESA", new RenleraComponentId("lkpEmpresa.tfIdentificador")); 
		}
	}
	
}
