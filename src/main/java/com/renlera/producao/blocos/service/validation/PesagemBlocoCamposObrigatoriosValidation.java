/*
 * Checks a PesagemBloco before save: it needs a block, that block must be in ESTOQUE situation,
 * and PesoKg must be given. The block check and the weight check are independent, so both errors
 * can appear together.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.PesagemBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class PesagemBlocoCamposObrigatoriosValidation implements RenleraValidation {

    private PesagemBloco pesagem;

    public PesagemBlocoCamposObrigatoriosValidation(PesagemBloco pesagem) {
        this.pesagem = pesagem;
    }

    @Override
    public void validate(RenleraValidationResult result) {

        if (pesagem.getBloco() == null) {
            result.addFieldNotNullError("BLOCO", new RenleraComponentId("selectionBloco.tfNumeroBloco"));
        } else if (SituacaoBloco.ESTOQUE != pesagem.getBloco().getDmSituacao()) {
            Bloco bloco = pesagem.getBloco();
            RenleraValidationMessage error = new RenleraValidationMessage(
                    "PARA_SER_PESADO_BLOCO_X_DEVERIA_ESTAR_NA_SITUACAO_Y_MAS_ESTA_NA_SITUACAO_Z",
                    true,
                    new String[]{bloco.getNumeroBloco().toString(), SituacaoBloco.ESTOQUE.toString(),
                            bloco.getDmSituacao().toString()});
            result.addError(error);
        }

        if (pesagem.getPesoKg() == null) {
            result.addFieldNotNullError("PESO", new RenleraComponentId("tfPesoKg"));
        }
    }
}
