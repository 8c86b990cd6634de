/*
 * Validation stack run when saving a LiberacaoBloco: it supplies the caller's handler and a list
 * holding the single required-field check for that release.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class LiberacaoBlocoSaveValidationStack extends RenleraValidationStack {

    private LiberacaoBloco liberacao;
    private RenleraValidationHandler handler;

    public LiberacaoBlocoSaveValidationStack(LiberacaoBloco liberacao, RenleraValidationHandler handler) {
        this.liberacao = liberacao;
        this.handler = handler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return this.handler;
    }

    @Override
    public List<RenleraValidation> getValidations() {
        // The list is rebuilt on each call and holds only
        // LiberacaoBlocoCamposObrigatoriosValidation, so the three fields and the
        // at-least-one-item rule are all that this stack enforces.
        List<RenleraValidation> validations = new ArrayList<RenleraValidation>();
        validations.add(new LiberacaoBlocoCamposObrigatoriosValidation(liberacao));
        return validations;
    }
}
