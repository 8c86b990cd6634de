/*
 * Requires the planned block to be in the DESCASQUE situation; otherwise it adds an error naming
 * the block number and that situation.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class DescasqueBlocoSituacaoValidation implements RenleraValidation {

    private PlanejamentoProducaoBloco planejamento;

    public DescasqueBlocoSituacaoValidation(PlanejamentoProducaoBloco planejamento) {

        this.planejamento = planejamento;

    }

    @Override
    public void validate(RenleraValidationResult result) {

        // Returns at once when errors exist, so a bloco reported missing by the required-field
        // check is never read.
        if (result.hasErrors())
            return;

        Bloco bloco = planejamento.getBloco();

        if (SituacaoBloco.DESCASQUE != bloco.getDmSituacao()) {

            RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y",
                    true, new String[]{bloco.getNumeroBloco().toString(), SituacaoBloco.DESCASQUE.toString()});

            result.addError(error);

        }

    }

}
