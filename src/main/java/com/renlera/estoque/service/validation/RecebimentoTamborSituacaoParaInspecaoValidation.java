/*
 * Refuses an inspection change on a RecebimentoTambor that is already EFETIVADO. Unlike the change
 * check, it lets INSPECIONADO and a null situation pass.
 */
package com.renlera.estoque.service.validation;

import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class RecebimentoTamborSituacaoParaInspecaoValidation implements RenleraValidation{

	private RecebimentoTambor recebimentoTambor;
	
	public RecebimentoTamborSituacaoParaInspecaoValidation(RecebimentoTambor recebimentoTambor) {
		this.recebimentoTambor = recebimentoTambor;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		
		// Adds nothing once an earlier check has reported an error.
		if (result.hasErrors()) {
			return;
		}
		
		if (SituacaoRecebimentoMaterial.EFETIVADO == recebimentoTambor.getDmSituacao()) {
			result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO","EFETIVADO"));
		}
	}
}
