/*
 * Checks the fields required to save a RecebimentoBobina: inspection situation, date, time,
 * product, and positive quantities A and B. Each check is independent, so every failing field adds
 * its own error to the same result.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class RecebimentoBobinaCamposObrigatoriosValidation implements RenleraValidation {

    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaCamposObrigatoriosValidation(RecebimentoBobina recebimentoBobina) {
        this.recebimentoBobina = recebimentoBobina;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        if (recebimentoBobina.getDmSituacaoInspecao() == null) {
            // Unlike the other checks, this error is added without a screen component id.
            result.addNotNullError("INSPECAO");
        }
        if (recebimentoBobina.getDtRecebimento() == null) {
            result.addFieldNotNullError("DATA", new RenleraComponentId("dfDtRecebimento"));
        }
        if (recebimentoBobina.getHrRecebimento() == null) {
            result.addFieldNotNullError("HORA", new RenleraComponentId("dfHrRecebimento"));
        }
        if (recebimentoBobina.getProduto() == null) {
            result.addFieldNotNullError("PRODUTO", new RenleraComponentId("lkpProduto.tfIdentificador"));
        }
        // Null, zero and negative quantities are all reported as the same missing-field error. For
        // example, 0.0 fails and 0.001 passes.
        if (recebimentoBobina.getQuantidadeA() == null || recebimentoBobina.getQuantidadeA() <= 0d) {
            result.addFieldNotNullError("QUANTIDADE_A", new RenleraComponentId("tfQuantidadeA"));
        }
        // Quantity B follows the same rule as quantity A and is checked even when A has already
        // failed.
        if (recebimentoBobina.getQuantidadeB() == null || recebimentoBobina.getQuantidadeB() <= 0d) {
            result.addFieldNotNullError("QUANTIDADE_B", new RenleraComponentId("tfQuantidadeB"));
        }
    }
}
