package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task for the fiscal approval of one production programming. Its deadline is tied to the
 * first dispatch date rather than to the programming itself, so both fields must be filled.
 */
public class AtividadeUsuarioAprovarProgramacaoFiscalmente extends AtividadeUsuario {

    private Programacao programacao;
    /**
     * Source of the deadline. It must be non-null before getPrazoAtividade is called.
     */
    private LocalDate dtPrimeiroDespacho;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAprovarProgramacaoFiscalmenteView";
    }

    public LocalDateTime getPrazoAtividade() {
        // Due one day before the first dispatch, at 17:18. A first dispatch on 1 July gives 30
        // June 17:18, because Joda's minusDays crosses month boundaries.
        return this.dtPrimeiroDespacho.minusDays(1).toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("APROVAR_FISCALMENTE_PROGRAMACAO_X", true, new String[]{this.programacao.toString()});
    }

    public String getTitle() {
        // The title embeds the programming's text, so programacao must be set before the title is
        // read.
        return DefaultMessages.get("APROVACAO_FISCAL_PROGRAMACAO", true, new String[]{this.programacao.toString()});
    }

    public Programacao getProgramacao() {
        return programacao;
    }

    public void setProgramacao(Programacao programacao) {
        this.programacao = programacao;
    }

    public LocalDate getDtPrimeiroDespacho() {
        return dtPrimeiroDespacho;
    }

    public void setDtPrimeiroDespacho(LocalDate dtPrimeiroDespacho) {
        this.dtPrimeiroDespacho = dtPrimeiroDespacho;
    }
}
