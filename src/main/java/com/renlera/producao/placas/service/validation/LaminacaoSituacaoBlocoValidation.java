/*
 * Adds one error unless the descasque has been carried out on the bloco and the lamination has not
 * yet been done. Nothing is checked when the result already holds errors.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class LaminacaoSituacaoBlocoValidation implements RenleraValidation {

	private PlanejamentoProducaoDescasqueBloco descasque;

	public LaminacaoSituacaoBlocoValidation(
			PlanejamentoProducaoDescasqueBloco planejamento) {
		
		this.descasque = planejamento;
		
	}

	@Override
	public void validate(RenleraValidationResult result) {
		
		if ( result.hasErrors() ){
			return;
		}
		
		if ( descasque.isLaminacaoEfetivada() || !descasque.getBloco().isDescasqueEfetivado() ){
			// The message names the planning's numeroDescasque and the LAMINACAO situation; for
			// example, a planning already laminated reports that it must be in LAMINACAO.
			RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true, new String[]{descasque.getNumeroDescasque(), SituacaoBloco.LAMINACAO.toString()}); 
			result.addError(error);
		}
		
	}
	
}
