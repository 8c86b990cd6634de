/*
 * Groups the checks that RecortePlacasService.cancelarRecorte runs on the lamination reloaded from
 * the database. The list holds only the recorte situation check and is rebuilt on each call, while
 * getHandler returns the constructor's handler.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class CancelamentoRecortePlacasValidationStack extends
        RenleraValidationStack {

    private PlanejamentoProducaoLaminaBloco planejamento;
    private RenleraValidationHandler validationHandler;

    public CancelamentoRecortePlacasValidationStack(PlanejamentoProducaoLaminaBloco planejamento,
            RenleraValidationHandler validationHandler) {
        this.planejamento = planejamento;
        this.validationHandler = validationHandler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return this.validationHandler;
    }

    @Override
    public List<RenleraValidation> getValidations() {

        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        validations.add(new CancelamentoRecorteSituacaoBlocoValidation(planejamento));

        return validations;

    }

}
