package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.ped.domain.AtividadePED;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to evaluate one PED activity. It is due on that activity's limit date, with the
 * description showing the activity's text and the title showing its code and the PED code.
 */
public class AtividadeUsuarioAvaliarAtividadePED extends AtividadeUsuario {

    private AtividadePED atividadePED;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAvaliarAtividadePEDView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The limit date is pinned to 17:18. A limit of 12 October gives 12 October 17:18.
        return this.getAtividadePED().getDtLimite().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("AVALIAR_ATIVIDADE_PED_X", true, new String[]{this.getAtividadePED().getDescricao()});
    }

    public String getTitle() {
        // The PED code is passed as is, while the activity code needs toString, so only a null
        // activity code throws here.
        return DefaultMessages.get("AVALIAR_ATIVIDADE_X_DO_PED_Y", true, new String[]{this.getAtividadePED().getCdAtividadePED().toString(), this.getAtividadePED().getPed().getCdPED()});
    }

    public AtividadePED getAtividadePED() {
        return atividadePED;
    }

    public void setAtividadePED(AtividadePED atividadePED) {
        this.atividadePED = atividadePED;
    }
}
