/*
 * Required-field check for a LiberacaoBloco. DtBateria, NumeroBateria and NumeroBloqueira must be
 * non-null, and the release must contain at least one item. Each gap adds its own error tied to
 * its screen component, and no check stops the others, so every gap is reported in one pass.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class LiberacaoBlocoCamposObrigatoriosValidation implements RenleraValidation {

    private LiberacaoBloco liberacao;

    public LiberacaoBlocoCamposObrigatoriosValidation(LiberacaoBloco liberacao) {
        this.liberacao = liberacao;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        if (liberacao.getDtBateria() == null) {
            result.addFieldNotNullError("DATA_BATERIA", new RenleraComponentId("dfDtBateria"));
        }

        if (liberacao.getNumeroBateria() == null) {
            result.addFieldNotNullError("BATERIA", new RenleraComponentId("tfNumeroBateria"));
        }

        if (liberacao.getNumeroBloqueira() == null) {
            result.addFieldNotNullError("BLOQUEIRA", new RenleraComponentId("tfNumeroBloqueira"));
        }

        // The item check relies on hasLiberacoes(). Its message key is filled with LIBERACAO and
        // ITEM and carries no component id, so the error is not attached to a field.
        if (!liberacao.hasLiberacoes()) {
            RenleraValidationMessage error = new RenleraValidationMessage("X_DEVE_POSSUIR_AO_MENOS_UM_Y",
                    new String[]{"LIBERACAO", "ITEM"});
            result.addError(error);
        }
    }

}
