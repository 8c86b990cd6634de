/*
 * Allows the inspection of a RecebimentoBobina to change only while the receipt's situation is set
 * and is not EFETIVADO. Unlike the general situation rule, an INSPECIONADO receipt may still have
 * its inspection edited.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class RecebimentoBobinaSituacaoParaAlteracaoInspecaoValidation implements RenleraValidation {

    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaSituacaoParaAlteracaoInspecaoValidation(RecebimentoBobina recebimentoBobina) {
        this.recebimentoBobina = recebimentoBobina;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        // A null situation is reported against the situation combo, and no further check runs.
        if (recebimentoBobina.getDmSituacaoRecebimentoBobina() == null) {
            result.addFieldNotNullError("SITUACAO", new RenleraComponentId("cobDmSituacaoRecebimentoBobina"));

        } else if ((SituacaoRecebimentoMaterial.EFETIVADO == recebimentoBobina.getDmSituacaoRecebimentoBobina())) {
            // The situation name is passed as the message argument that fills the X of the message
            // key.
            result.addError(new RenleraValidationMessage("REGISTRO_COM_SITUACAO_X_NAO_PODE_SER_ALTERADO", new String[]{"EFETIVADO"}));
        }
    }

}
