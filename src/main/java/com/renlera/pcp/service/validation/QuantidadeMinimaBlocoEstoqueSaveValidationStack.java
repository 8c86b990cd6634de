/*
 * Provides the save-time validations for a QuantidadeMinimaBlocoEstoque, which is only its
 * required-fields check, and returns the handler given at construction.
 */
package com.renlera.pcp.service.validation;

import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class QuantidadeMinimaBlocoEstoqueSaveValidationStack extends RenleraValidationStack {

    private QuantidadeMinimaBlocoEstoque quantidade;
    private RenleraValidationHandler handler;

    public QuantidadeMinimaBlocoEstoqueSaveValidationStack(QuantidadeMinimaBlocoEstoque quantidade, RenleraValidationHandler handler) {
        this.quantidade = quantidade;
        this.handler = handler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return handler;
    }

    /**
     * A new list and validation are built on each call, both referring to the quantidade held by
     * this stack, so whatever state that object has when the validation runs is what gets checked.
     */
    @Override
    public List<RenleraValidation> getValidations() {
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        validations.add(new QuantidadeMinimaBlocoEstoqueCamposObrigatoriosValidation(quantidade));

        return validations;
    }

}
