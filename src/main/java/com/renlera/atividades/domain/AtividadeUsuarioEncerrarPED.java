/*
 * Describes a user task to close one PED. Its deadline is the PED delivery date at 17:18. The
 * detail text shows the PED title while the heading shows its code, both through the same
 * ENCERRAR_PED_X key.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.ped.domain.PED;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEncerrarPED extends AtividadeUsuario {

    private PED ped;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarPEDView";
    }

    /**
     * ped.prazoEntrega
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // getPrazoEntrega supplies only the date; a delivery date D gives D at 17:18:00.
        return getPed().getPrazoEntrega()
                .toLocalDateTime(new LocalTime(17, 18, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("ENCERRAR_PED_X",
                true,
                new String[]{getPed().getTitulo()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("ENCERRAR_PED_X",
                true,
                new String[]{getPed().getCdPED()});
    }

    public PED getPed() {
        return ped;
    }

    public void setPed(PED ped) {
        this.ped = ped;
    }

}
