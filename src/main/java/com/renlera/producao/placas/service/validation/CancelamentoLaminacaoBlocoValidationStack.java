/*
 * Groups the checks run before a descasque's lamination is cancelled. The list holds only the
 * situation check and is rebuilt on each getValidations call, while getHandler returns the handler
 * given to the constructor.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class CancelamentoLaminacaoBlocoValidationStack extends
        RenleraValidationStack {

    private PlanejamentoProducaoDescasqueBloco descasque;
    private RenleraValidationHandler validationHandler;

    public CancelamentoLaminacaoBlocoValidationStack(PlanejamentoProducaoDescasqueBloco descasque,
            RenleraValidationHandler validationHandler) {
        this.descasque = descasque;
        this.validationHandler = validationHandler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return this.validationHandler;
    }

    @Override
    public List<RenleraValidation> getValidations() {

        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        validations.add(new CancelamentoLaminacaoSituacaoBlocoValidation(descasque));

        return validations;

    }

}
