/*
 * Checks that a bloco has cured for at least its formula's tempoCuraEstoqueMinutos between
 * dtHrProducao and dtHrLiberacaoDescasque. It does nothing when errors already exist, when the
 * bloco holds a TEMPO_CURA_ESTOQUE release, or when there is no formula.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.util.BCDateUtils;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class LiberacaoDescasqueBlocoTempoCuraValidation implements RenleraValidation {

	private Bloco bloco;

	public LiberacaoDescasqueBlocoTempoCuraValidation(Bloco bloco) {
		this.bloco = bloco;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		if ( result.hasErrors() ){
			return;
		}
		
		if ( bloco.possuiLiberacao(TipoLiberacaoBloco.TEMPO_CURA_ESTOQUE) ){
			return;
		}
		
		//verifica se tem formula associada
		if ( bloco.getFormula() == null ){
			return;
		}
		
		//verifica se o bloco atingiu o tempo de cura
		Long diferencaEmMinutos = BCDateUtils.getDiferencaEmMinutos(bloco.getDtHrProducao(), bloco.getDtHrLiberacaoDescasque());
		Integer tempoCuraFormula = bloco.getFormula().getTempoCuraEstoqueMinutos();
		
		// The test is strictly less than: with a formula of 1440 minutes, a 1200-minute gap adds
		// the error and exactly 1440 passes.
		if ( diferencaEmMinutos < tempoCuraFormula ){
			result.addError("BLOCO_NAO_POSSUI_TEMPO_DE_CURA");
		}
		
	}

}
