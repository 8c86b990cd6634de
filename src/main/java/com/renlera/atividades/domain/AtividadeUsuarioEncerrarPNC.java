/*
 * Describes a user task to close one PNC. Title and text use the same key and the same argument,
 * the PNC number as a string, so they produce the same string. The deadline ignores the PNC
 * entirely and is today at 17:18.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.PNC;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEncerrarPNC extends AtividadeUsuario {

    private PNC pnc;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarPNCView";
    }

    /**
     * Hoje, às 17:18
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // Recomputed on each call from the current date, so the deadline advances daily while the
        // task is open.
        return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("REALIZAR_ENCERRAMENTO_DO_PNC_X",
                true,
                new String[]{pnc.getNrPNC().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("REALIZAR_ENCERRAMENTO_DO_PNC_X",
                true,
                new String[]{pnc.getNrPNC().toString()});
    }

    public PNC getPnc() {
        return pnc;
    }

    public void setPnc(PNC pnc) {
        this.pnc = pnc;
    }

}
