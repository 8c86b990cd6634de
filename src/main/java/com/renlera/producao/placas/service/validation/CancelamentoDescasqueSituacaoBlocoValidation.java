/*
 * Allows cancelling a descasque only while its block is in LAMINACAO and the planning has no
 * effective laminations; otherwise it adds one error.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class CancelamentoDescasqueSituacaoBlocoValidation implements RenleraValidation {

    private PlanejamentoProducaoBloco planejamento;

    public CancelamentoDescasqueSituacaoBlocoValidation(
            PlanejamentoProducaoBloco planejamento) {

        this.planejamento = planejamento;

    }

    @Override
    public void validate(RenleraValidationResult result) {

        // Skips when an earlier check has already failed, which keeps it from reading a bloco that
        // was found missing.
        if (result.hasErrors())
            return;

        Bloco bloco = planejamento.getBloco();

        // Both failing conditions share one message, which names the block number and LAMINACAO as
        // the required situation.
        if (SituacaoBloco.LAMINACAO != bloco.getDmSituacao() || planejamento.hasLaminacoesEfetivadas()) {

            RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y",
                    true, new String[]{bloco.getNumeroBloco().toString(), SituacaoBloco.LAMINACAO.toString()});

            result.addError(error);

        }

    }

}
