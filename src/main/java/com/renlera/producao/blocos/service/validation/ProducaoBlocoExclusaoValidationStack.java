/*
 * Validation stack run before deleting a ProducaoBloco: it returns the given handler and one
 * validation, which requires the production's blocks to be in the situations that allow deletion.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.producao.blocos.domain.ProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.util.ArrayList;
import java.util.List;

public class ProducaoBlocoExclusaoValidationStack extends RenleraValidationStack  {

    private ProducaoBloco producaoBloco;
    private RenleraValidationHandler handler;

    public ProducaoBlocoExclusaoValidationStack(ProducaoBloco producaoBloco, RenleraValidationHandler validationHandler) {
        this.producaoBloco = producaoBloco;
        this.handler = validationHandler;
    }

    @Override
    public RenleraValidationHandler getHandler() {
        return this.handler;
    }

    @Override
    public List<RenleraValidation> getValidations() {
        List<RenleraValidation> validations = new ArrayList<>();
        validations.add(new ProducaoBlocoSituacaoParaExclusaoValidation(producaoBloco));
        return validations;
    }

}
