/*
 * Rejects the save while the current local time is still before the block's expected bloqueira
 * opening time, unless the block holds a TEMPO_CURA_BLOQUEIRA release.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import org.joda.time.LocalDateTime;

public class RetiradaBlocoBloqueiraValidation implements RenleraValidation {

    private Bloco bloco;

    public RetiradaBlocoBloqueiraValidation(Bloco bloco) {
        this.bloco = bloco;
    }

    @Override
    public void validate(RenleraValidationResult result) {

        // The release is tested first, so a released block never reads the expected time. new
        // LocalDateTime() is the current time in the default zone, and isBefore is strict, so
        // being exactly at the expected time passes.
        if (!bloco.possuiLiberacao(TipoLiberacaoBloco.TEMPO_CURA_BLOQUEIRA)
                && new LocalDateTime().isBefore(bloco.getDtHrPrevisaoAberturaBloqueira())) {
            RenleraComponentId id = new RenleraComponentId("tfTempoPrevistoParaAberturaBloqueira");
            RenleraValidationMessage error = new RenleraValidationMessage("BLOCO_NAO_POSSUI_TEMPO_DE_CURA",
                    id);
            result.addError(error);
        }
    }
}
