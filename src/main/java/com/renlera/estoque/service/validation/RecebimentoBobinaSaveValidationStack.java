/*
 * Validation stack used when saving a RecebimentoBobina. It combines the situation rule, which
 * blocks INSPECIONADO and EFETIVADO receipts, with the general required-field checks. Its
 * constructor takes the receipt first and the handler second.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoBobinaSaveValidationStack extends RenleraValidationStack {

    private RecebimentoBobina recebimentoBobina;
    private RenleraValidationHandler handler;

    public RecebimentoBobinaSaveValidationStack(RecebimentoBobina recebimentoBobina, RenleraValidationHandler handler) {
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
        validations.add(new RecebimentoBobinaCamposObrigatoriosValidation(recebimentoBobina));

        return validations;
    }

}
