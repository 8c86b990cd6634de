/*
 * Rejects cancelling a lamination when the descasque's lamination is not yet effective or when a
 * recorte on it is already effective.
 */
package com.renlera.producao.placas.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class CancelamentoLaminacaoSituacaoBlocoValidation implements RenleraValidation {

    private PlanejamentoProducaoDescasqueBloco descasque;

    public CancelamentoLaminacaoSituacaoBlocoValidation(PlanejamentoProducaoDescasqueBloco descasque) {

        this.descasque = descasque;

    }

    @Override
    public void validate(RenleraValidationResult result) {

        // The two checks are independent and there is no early return, so one descasque can
        // receive both errors. Each message identifies it by getNumeroDescasque.
        if (!descasque.isLaminacaoEfetivada()) {

            RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y",
                    true, new String[]{descasque.getNumeroDescasque(), SituacaoBloco.LAMINADO.toString()});

            result.addError(error);

        }

        // A recorte that is already effective blocks this cancellation, so the cuts have to be
        // cancelled before the lamination can be.
        if (descasque.possuiRecorteEfetivado()) {

            RenleraValidationMessage error = new RenleraValidationMessage(
                    "LAMINACAO_DO_BLOCO_X_NAO_PODE_SER_CANCELADA_POIS_POSSUI_RECORTE_EFETIVADO",
                    true, new String[]{descasque.getNumeroDescasque()});

            result.addError(error);

        }

    }

}
