/*
 * Lets a cut be cancelled only when the lamination's recorte is effective and its descasque's
 * lamination is still effective.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class CancelamentoRecorteSituacaoBlocoValidation implements RenleraValidation {

    private PlanejamentoProducaoLaminaBloco laminacao;

    public CancelamentoRecorteSituacaoBlocoValidation(PlanejamentoProducaoLaminaBloco planejamento) {

        laminacao = planejamento;

    }

    @Override
    public void validate(RenleraValidationResult result) {

        // Returns at once when another check has already recorded an error.
        if (result.hasErrors())
            return;

        // The else-if allows at most one error. A recorte not yet made is reported first, and the
        // descasque is checked only when the recorte was made.
        if (!laminacao.isRecorteEfetivado()) {

            RenleraValidationMessage error = new RenleraValidationMessage(
                    "RECORTE_AINDA_NAO_FOI_REALIZADO");

            result.addError(error);

        } else if (!laminacao.getDescasque().isLaminacaoEfetivada()) {

            RenleraValidationMessage error = new RenleraValidationMessage(
                    "BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true,
                    new String[]{laminacao.getDescasque().getNumeroDescasque(), SituacaoBloco.LAMINADO.toString()});

            result.addError(error);

        }

    }

}
