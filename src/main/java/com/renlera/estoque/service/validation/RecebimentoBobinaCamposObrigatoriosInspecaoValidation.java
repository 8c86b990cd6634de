/*
 * Checks the inspection fields of a RecebimentoBobina. An inspection outcome must be chosen and
 * must not still be AGUARDANDO. A REPROVADO or APROVADO_COM_RESTRICOES outcome also needs
 * observations. Errors are added to the given result, and nothing is thrown.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.lang3.StringUtils;

public class RecebimentoBobinaCamposObrigatoriosInspecaoValidation implements RenleraValidation {

    private RecebimentoBobina recebimentoBobina;

    public RecebimentoBobinaCamposObrigatoriosInspecaoValidation(RecebimentoBobina recebimentoBobina) {
        this.recebimentoBobina = recebimentoBobina;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        // A null outcome and AGUARDANDO are both reported as the missing INSPECAO field, and the
        // observations are not checked in that case.
        if (recebimentoBobina.getDmSituacaoInspecao() == null || AguardandoAprovadoReprovadoRestrito.AGUARDANDO == recebimentoBobina.getDmSituacaoInspecao()) {

            result.addFieldNotNullError("INSPECAO", new RenleraComponentId("cobDmSituacaoInspecao"));

        } else if (StringUtils.isBlank(recebimentoBobina.getTxObservacoes())) {
            // Observations that are null, empty or only whitespace count as blank. Blank
            // observations are an error only for the two outcomes named here, so a plain approval
            // may leave them empty.
            if (AguardandoAprovadoReprovadoRestrito.REPROVADO == recebimentoBobina.getDmSituacaoInspecao()
                    || AguardandoAprovadoReprovadoRestrito.APROVADO_COM_RESTRICOES == recebimentoBobina.getDmSituacaoInspecao()) {
                result.addFieldNotNullError("DESCRICAO", new RenleraComponentId("tfTxObservacoes"));
            }
        }
    }
}
