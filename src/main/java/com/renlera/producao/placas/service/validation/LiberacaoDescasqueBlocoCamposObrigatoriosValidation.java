/*
 * Reports that the bloco is missing, or that it has no consumoPrevistoProgramacao and so needs no
 * release. A null bloco adds one error and stops there; otherwise at most one error comes from the
 * consumption field. Earlier errors in the result are not consulted.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import javax.annotation.Resource;

public class LiberacaoDescasqueBlocoCamposObrigatoriosValidation implements RenleraValidation {

	@Resource
	protected BlocoService blocoService;
	
	
	private Bloco bloco;

	public LiberacaoDescasqueBlocoCamposObrigatoriosValidation(Bloco bloco) {
		this.bloco = bloco;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		if ( bloco == null ){
			result.addError("BLOCO_INFORMADO_NAO_LOCALIZADO");
			return;
		}
		
		if ( bloco.getConsumoPrevistoProgramacao() == null ){
			result.addError("NAO_EXISTE_NECESSIDADE_DE_LIBERACAO_PARA_ESTE_BLOCO");
		}

	}

}
