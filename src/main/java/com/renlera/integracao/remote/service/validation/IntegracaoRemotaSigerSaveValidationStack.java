/*
 * Save validation stack for IntegracaoRemotaSiger. It holds the bean and the handler given by the
 * service, and offers the required-fields check as its only validation.
 */
package com.renlera.integracao.remote.service.validation;

import com.renlera.integracao.remote.model.IntegracaoRemotaSiger;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class IntegracaoRemotaSigerSaveValidationStack extends RenleraValidationStack {

    private IntegracaoRemotaSiger integracao;
    private RenleraValidationHandler handler;

    public IntegracaoRemotaSigerSaveValidationStack(IntegracaoRemotaSiger integracao, RenleraValidationHandler handler) {
        this.integracao = integracao;
        this.handler = handler;
    }

    public RenleraValidationHandler getHandler() {
        return handler;
    }

    public List<RenleraValidation> getValidations() {

        // A new list is built on each call, holding just the required-fields check for the bean
        // passed to the constructor.
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();

        validations.add(new IntegracaoRemotaSigerCamposObrigatoriosValidation(integracao));

        return validations;
    }
}
