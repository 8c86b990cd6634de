/*
 * Validation stack used when saving the inspection of a RecebimentoBobina. It combines the
 * inspection field checks with the rule that an EFETIVADO receipt cannot be changed. Its
 * constructor takes the handler first and the receipt second.
 */
package com.renlera.estoque.service.validation;

import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class RecebimentoBobinaSaveInspecaoValidationStack extends RenleraValidationStack {

    private RenleraValidationHandler handler;
    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaSaveInspecaoValidationStack(RenleraValidationHandler handler, RecebimentoBobina recebimentoBobina) {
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
        validations.add(new RecebimentoBobinaCamposObrigatoriosInspecaoValidation(recebimentoBobina));
        validations.add(new RecebimentoBobinaSituacaoParaAlteracaoInspecaoValidation(recebimentoBobina));

        return validations;
    }

}
