/*
 * Fails with BLOCO_INFORMADO_NAO_LOCALIZADO when the planning has no bloco. Later checks in the
 * same stack can then rely on the bloco being present.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class DescasqueBlocoCamposObrigatoriosValidation implements
        RenleraValidation {

    private PlanejamentoProducaoBloco planejamento;

    public DescasqueBlocoCamposObrigatoriosValidation(
            PlanejamentoProducaoBloco planejamento) {
        this.planejamento = planejamento;
    }

    @Override
    public void validate(RenleraValidationResult result) {

        if (planejamento.getBloco() == null) {
            result.addError("BLOCO_INFORMADO_NAO_LOCALIZADO");
            return;
        }

    }

}
