/*
 * Describes a user task to close one RAS, built the same way as the RACP closing task: deadline
 * from the RAS limit date at 17:18, and text and title from two keys that both take the RAS
 * number. setRas must run before any of these is called.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.RAS;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEncerrarRAS extends AtividadeUsuario {

    private RAS ras;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarRASView";
    }

    /**
     * ras.dtLimite
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // Only the date of dtLimite is used; the hour is fixed at 17:18:00.000.
        return getRas().getDtLimite()
                .toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("RAS_X_AGUARDA_ENCERRAMENTO",
                true,
                new String[]{getRas().getNrRAS().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("REALIZAR_ENCERRAMENTO_DO_RAS_X",
                true,
                new String[]{getRas().getNrRAS().toString()});
    }

    public RAS getRas() {
        return ras;
    }

    public void setRas(RAS ras) {
        this.ras = ras;
    }

}
