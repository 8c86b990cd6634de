/*
 * Describes a user task to close one RACP. The deadline is the RACP limit date at 17:18, and both
 * text and title embed the RACP number, each with its own message key. All three read the RACP
 * through getRacp, so setRacp must run first.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.RACP;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEncerrarRACP extends AtividadeUsuario {

    private RACP racp;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarRACPView";
    }

    /**
     * racp.dtLimite
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // A limit date D becomes D at 17:18:00.000.
        return getRacp().getDtLimite()
                .toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("RACP_X_AGUARDA_ENCERRAMENTO",
                true,
                new String[]{getRacp().getNrRACP().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("REALIZAR_ENCERRAMENTO_DO_RACP_X",
                true,
                new String[]{getRacp().getNrRACP().toString()});
    }

    public RACP getRacp() {
        return racp;
    }

    public void setRacp(RACP racp) {
        this.racp = racp;
    }

}
