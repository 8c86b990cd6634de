/*
 * Describes a user task for a programacao that has records waiting to enter production. Its
 * deadline ignores the programacao and is the end of the current day. The text embeds the
 * programacao's toString, so setProgramacao must run before toFormattedString.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEntradaProducao extends AtividadeUsuario {

    private Programacao programacao;

    public Programacao getProgramacao() {
        return programacao;
    }

    public void setProgramacao(Programacao programacao) {
        this.programacao = programacao;
    }

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEntradaProducaoView";
    }

    /**
     * Sempre no mesmo dia
     *
     * @return Prazo limite para atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // The time is 23:59:59 with no milliseconds, so a check at 23:59:59.500 is already past
        // this deadline. The value is recomputed per call and moves to the next day after
        // midnight.
        return new LocalDate().toLocalDateTime(new LocalTime(23, 59, 59));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("PROGRAMACAO_X_POSSUI_REGISTROS_AGUARDANDO_ENTRADA_EM_PRODUCAO",
                true,
                new String[]{programacao.toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("ENTRADA_PRODUCAO");
    }

}
