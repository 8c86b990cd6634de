/*
 * Groups the checks run before a block's descasque is cancelled. getValidations builds a new list
 * on each call, with the required-field check followed by the situation check, and getHandler
 * returns the handler given to the constructor.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class CancelamentoDescasqueBlocoValidationStack extends
        RenleraValidationStack {

    private PlanejamentoProducaoBloco planejamento;
    private RenleraValidationHandler validationHandler;

    public CancelamentoDescasqueBlocoValidationStack(PlanejamentoProducaoBloco planejamento,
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

        // Placed first so that a missing bloco is reported here. The situation check returns early
        // once errors exist, so it then skips instead of reading a null bloco.
        validations.add(new DescasqueBlocoCamposObrigatoriosValidation(planejamento));
        validations.add(new CancelamentoDescasqueSituacaoBlocoValidation(planejamento));

        return validations;

    }

}
