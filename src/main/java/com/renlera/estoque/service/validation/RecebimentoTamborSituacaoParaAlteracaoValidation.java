/*
 * Refuses changes to a RecebimentoTambor whose situation is INSPECIONADO or EFETIVADO. A missing
 * situation is reported as a not-null error on the cobDmSituacao component. Nothing is added if
 * the result already carries errors.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class RecebimentoTamborSituacaoParaAlteracaoValidation implements RenleraValidation{

	private RecebimentoTambor recebimentoTambor;
	
	public RecebimentoTamborSituacaoParaAlteracaoValidation(RecebimentoTambor recebimentoTambor) {
		this.recebimentoTambor = recebimentoTambor;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		if (result.hasErrors()) {
			return;
		}
		
		// A null situation gets a field error instead of a situation message. Every other
		// situation besides the two below passes.
		if (recebimentoTambor.getDmSituacao() == null) {
			result.addFieldNotNullError("SITUACAO",new RenleraComponentId("cobDmSituacao"));
		} else {
			// The two ifs are separate, but a situation holds one value, so at most one message is
			// added.
			if (SituacaoRecebimentoMaterial.INSPECIONADO == recebimentoTambor.getDmSituacao()) {
				result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO","INSPECIONADO"));
				
			}
			
			if (SituacaoRecebimentoMaterial.EFETIVADO == recebimentoTambor.getDmSituacao()) {
				result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO","EFETIVADO"));
			}
		}
	}
}
