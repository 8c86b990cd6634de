/*
 * Decides whether a ProducaoBloco may be deleted by checking its two blocks: the bloqueira block
 * must be in ESTOQUE and the block to produce must be in BLOQUEIRA. A missing block is skipped,
 * and each block found in the wrong situation adds its own error.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.enums.SituacaoBloco;
import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.ProducaoBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class ProducaoBlocoSituacaoParaExclusaoValidation implements RenleraValidation {

    private ProducaoBloco producaoBloco;

    public ProducaoBlocoSituacaoParaExclusaoValidation(ProducaoBloco producaoBloco) {
        this.producaoBloco = producaoBloco;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        validarSituacaoBloco(producaoBloco.getBlocoBloqueira(), SituacaoBloco.ESTOQUE, result);
        validarSituacaoBloco(producaoBloco.getBlocoProduzir(), SituacaoBloco.BLOQUEIRA, result);
    }

    private void validarSituacaoBloco(Bloco bloco, SituacaoBloco situacaoEsperada, RenleraValidationResult result) {
        if (bloco == null) {
            return;
        }
        if (situacaoEsperada != bloco.getDmSituacao()) {
            // A block that has no number yet is named by the translated A_PRODUZIR text; e.g. an
            // unnumbered block to produce found in ESTOQUE gives the arguments (that text,
            // BLOQUEIRA's toString).
            String numeroBloco = bloco.getNumeroBloco() != null ? bloco.getNumeroBloco().toString() : DefaultMessages.get("A_PRODUZIR");
            RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true,
                    new String[]{numeroBloco, situacaoEsperada.toString()});
            result.addError(error);
        }
    }
}
