/*
 * Describes a user task to execute one PED activity. The deadline is the activity's limit date at
 * 17:18. The text shows the activity description, and the title shows the activity code together
 * with the code of the PED it belongs to.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.ped.domain.AtividadePED;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioExecutarAtividadePED extends AtividadeUsuario {

    private AtividadePED atividadePED;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioExecutarAtividadePEDView";
    }

    /**
     * atividadePED.dtLimite
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        return getAtividadePED().getDtLimite().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("EXECUTAR_ATIVIDADE_PED_X",
                true,
                new String[]{getAtividadePED().getDescricao()});
    }

    @Override
    public String getTitle() {
        // The title reaches the parent PED through getPed, so an activity without a PED cannot
        // produce a title, though the text and the deadline do not need the PED.
        return DefaultMessages.get("EXECUTAR_ATIVIDADE_X_DO_PED_Y",
                true,
                new String[]{getAtividadePED().getCdAtividadePED().toString(), getAtividadePED().getPed().getCdPED()});
    }

    public AtividadePED getAtividadePED() {
        return atividadePED;
    }

    public void setAtividadePED(AtividadePED atividadePED) {
        this.atividadePED = atividadePED;
    }

}
