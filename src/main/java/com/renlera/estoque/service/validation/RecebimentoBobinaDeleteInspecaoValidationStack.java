/*
 * Validation stack used when deleting the inspection of a RecebimentoBobina. It gives the base
 * stack the handler and the one rule that blocks a change once the receipt is EFETIVADO. The
 * constructor takes the handler first and the receipt second.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoBobinaDeleteInspecaoValidationStack extends RenleraValidationStack {

    private RenleraValidationHandler handler;
    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaDeleteInspecaoValidationStack(RenleraValidationHandler handler, RecebimentoBobina recebimentoBobina) {
        this.handler = handler;
        this.recebimentoBobina = recebimentoBobina;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return handler;
    }

    @Override
    public List<RenleraValidation> getValidations() {
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        //passar regras de validacao aqui
        validations.add(new RecebimentoBobinaSituacaoParaAlteracaoInspecaoValidation(recebimentoBobina));

        return validations;
    }

}
