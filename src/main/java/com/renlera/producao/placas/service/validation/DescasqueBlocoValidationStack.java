/*
 * Groups the checks run before a block's descasque. The required-field check comes first, because
 * the situation check reads the bloco and skips once an error has been recorded. The list is
 * rebuilt on each getValidations call, and getHandler returns the handler given to the
 * constructor.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class DescasqueBlocoValidationStack extends RenleraValidationStack {

    private PlanejamentoProducaoBloco planejamento;
    private RenleraValidationHandler validationHandler;

    public DescasqueBlocoValidationStack(PlanejamentoProducaoBloco planejamento,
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

        validations.add(new DescasqueBlocoCamposObrigatoriosValidation(planejamento));
        validations.add(new DescasqueBlocoSituacaoValidation(planejamento));

        return validations;

    }

}
