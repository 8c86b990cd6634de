/*
 * Allows plate cutting only for a planning whose descasque has been laminated and whose cutting
 * has not been carried out; otherwise one error is added. Nothing is added when the result already
 * holds errors.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class RecortePlacasSituacaoValidation implements RenleraValidation {

	private PlanejamentoProducaoLaminaBloco planejamento;

	public RecortePlacasSituacaoValidation(
			PlanejamentoProducaoLaminaBloco planejamento) {
		
		this.planejamento = planejamento;
		
	}

	@Override
	public void validate(RenleraValidationResult result) {
		
		if ( result.hasErrors() ){
			return;
		}
		
		if ( !planejamento.getDescasque().isLaminacaoEfetivada() || planejamento.isRecorteEfetivado() ){
			// The message carries the descasque number as text and the LAMINADO situation as the
			// state the bloco must be in.
			RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true, new String[]{planejamento.getDescasque().getNumeroDescasque().toString(), SituacaoBloco.LAMINADO.toString()}); 
			result.addError(error);
		}
		
	}
	
}
