/*
 * Validation stack run before saving a PesagemBloco. It pairs the caller's handler with
 * PesagemBlocoCamposObrigatoriosValidation, which requires a block that is in ESTOQUE situation
 * and a weight in kg.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.producao.blocos.domain.PesagemBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class PesagemBlocoBeforeSaveValidationStack extends RenleraValidationStack {

    private PesagemBloco pesagem;
    private RenleraValidationHandler handler;

    public PesagemBlocoBeforeSaveValidationStack(PesagemBloco pesagem, RenleraValidationHandler handler) {
        this.pesagem = pesagem;
        this.handler = handler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return this.handler;
    }

    @Override
    public List<RenleraValidation> getValidations() {
        // Rebuilt on each call; this required-field check is the only rule the stack applies to
        // the weighing.
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
        validations.add(new PesagemBlocoCamposObrigatoriosValidation(pesagem));

        return validations;
    }

}
