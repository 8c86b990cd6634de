/*
 * Blocks changes to a RecebimentoBobina whose situation is missing, INSPECIONADO or EFETIVADO. Any
 * other situation adds no error. It backs both the save and the delete stacks for the receipt
 * itself.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class RecebimentoBobinaSituacaoParaAlteracaoValidation implements RenleraValidation {

    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaSituacaoParaAlteracaoValidation(RecebimentoBobina recebimentoBobina) {
        this.recebimentoBobina = recebimentoBobina;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        if (recebimentoBobina.getDmSituacaoRecebimentoBobina() == null) {
            // When the situation is null, only this missing-field error is added.
            result.addFieldNotNullError("SITUACAO", new RenleraComponentId("cobDmSituacaoRecebimentoBobina"));

        } else {
            // The two checks are separate ifs, but a situation holds one value, so at most one of
            // the two messages is added. The message argument names the blocking situation.
            if (SituacaoRecebimentoMaterial.INSPECIONADO == recebimentoBobina.getDmSituacaoRecebimentoBobina()) {
                result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO", new String[]{"INSPECIONADO"}));
            }

            if ((SituacaoRecebimentoMaterial.EFETIVADO == recebimentoBobina.getDmSituacaoRecebimentoBobina())) {
                result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO", new String[]{"EFETIVADO"}));
            }
        }
    }

}
