/*
 * Checks that the descasque has a planned bloco and adds BLOCO_INFORMADO_NAO_LOCALIZADO when it
 * does not.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class LaminacaoBlocoCamposObrigatoriosValidation implements
        RenleraValidation {

    private PlanejamentoProducaoDescasqueBloco descasqueBloco;

    public LaminacaoBlocoCamposObrigatoriosValidation(PlanejamentoProducaoDescasqueBloco descasque) {

        this.descasqueBloco = descasque;

    }

    @Override
    public void validate(RenleraValidationResult result) {

        PlanejamentoProducaoBloco bloco = descasqueBloco.getBloco();

        // It does not check result.hasErrors first, so it records this error even when earlier
        // checks have failed.
        if (bloco == null) {
            result.addError("BLOCO_INFORMADO_NAO_LOCALIZADO");
            return;
        }

    }

}
