/*
 * Builds the list of checks for the lamination step of a descasque planning and returns, from
 * getHandler, the handler given at construction. The required-fields check comes first and
 * receives the same planning as the other two. The situation and density checks each return early
 * once the result holds errors. So, when the checks run in list order and share one result, an
 * earlier failure silences the later ones.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class LaminacaoBlocoValidationStack extends RenleraValidationStack {

	private RenleraValidationHandler validationHandler;

	private PlanejamentoProducaoDescasqueBloco planejamento;
	
	public LaminacaoBlocoValidationStack(
			PlanejamentoProducaoDescasqueBloco planejamento, RenleraValidationHandler validationHandler){
		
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
		
		validations.add(new LaminacaoBlocoCamposObrigatoriosValidation(planejamento));

		validations.add(new LaminacaoSituacaoBlocoValidation(planejamento));

		validations.add(new LaminacaoBlocoDensidadesValidation(planejamento));
		
		return validations;
	}

	
}
