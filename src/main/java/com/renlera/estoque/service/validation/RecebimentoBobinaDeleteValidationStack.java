/*
 * Validation stack used when deleting a RecebimentoBobina. It gives the base stack the handler and
 * the situation rule that blocks changes to INSPECIONADO or EFETIVADO receipts. Unlike the
 * inspection stacks, its constructor takes the receipt first and the handler second.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoBobinaDeleteValidationStack extends RenleraValidationStack {

    private RecebimentoBobina recebimentoBobina;
    private RenleraValidationHandler handler;

    public RecebimentoBobinaDeleteValidationStack(RecebimentoBobina recebimentoBobina, RenleraValidationHandler handler) {
        this.recebimentoBobina = recebimentoBobina;
        this.handler = handler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return handler;
    }

    @Override
    public List<RenleraValidation> getValidations() {
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        //passar regras de validacao aqui
        validations.add(new RecebimentoBobinaSituacaoParaAlteracaoValidation(recebimentoBobina));

        return validations;
    }

}
