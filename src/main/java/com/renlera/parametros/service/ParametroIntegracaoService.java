/*
 * Plugs the integration-parameter entity into the shared parameter service template by supplying
 * the DAO it reads and writes through and the validation stack that the template runs when a
 * parameter is saved.
 */
package com.renlera.parametros.service;

import com.renlera.parametros.dao.ParametroDAOTemplate;
import com.renlera.parametros.dao.ParametroIntegracaoDAO;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.validation.ParametroIntegracaoSaveValidationStack;
import com.renlera.validation.RenleraValidationStack;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ParametroIntegracaoService extends ParametroServiceTemplate<ParametroIntegracao> {
		
	@Resource	
	protected ParametroIntegracaoDAO parametroIntegracaoDAO;
	
	@Override
	protected RenleraValidationStack getSaveValidationStack(
			ParametroIntegracao parametro) {
		// A new stack is built on each call, bound to this exact parameter and to the handler
		// inherited from the template.
		return new ParametroIntegracaoSaveValidationStack(handler, parametro);
	}
	
	@Override
	protected ParametroDAOTemplate<ParametroIntegracao> getParametroDAO() {
		return parametroIntegracaoDAO;
	}
	
}
