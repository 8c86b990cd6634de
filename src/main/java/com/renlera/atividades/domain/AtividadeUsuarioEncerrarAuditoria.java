/*
 * Describes a user task to close one audit. Its deadline does not depend on the audit: it is the
 * current local date at 17:18, so it moves forward each day the task stays open. Title and text
 * both embed the audit code, read through getAuditoria.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.Auditoria;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEncerrarAuditoria extends AtividadeUsuario {

    private Auditoria auditoria;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarAuditoriaView";
    }

    /**
     * Hoje, às 17:18
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // new LocalDate() reads the system clock in the default time zone, so two calls on either
        // side of midnight give different deadlines.
        return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("AUDITORIA_X_AGUARDA_ENCERRAMENTO",
                true,
                new String[]{getAuditoria().getCdAuditoria()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("REALIZAR_ENCERRAMENTO_DA_AUDITORIA_X",
                true,
                new String[]{getAuditoria().getCdAuditoria()});
    }

    public Auditoria getAuditoria() {
        return auditoria;
    }

    public void setAuditoria(Auditoria auditoria) {
        this.auditoria = auditoria;
    }

}
