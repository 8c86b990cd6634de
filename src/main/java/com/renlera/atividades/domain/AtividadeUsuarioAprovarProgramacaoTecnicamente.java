package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.Programacao;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task for the technical approval of one production programming. It is due on the
 * programming's opening date, and both its title and its description embed the programming.
 */
public class AtividadeUsuarioAprovarProgramacaoTecnicamente extends AtividadeUsuario {

    private Programacao programacao;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAprovarProgramacaoTecnicamenteView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The deadline is the opening date at 17:18 with no offset. Opened 8 September means due 8
        // September 17:18.
        return this.programacao.getDtAbertura().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("APROVAR_TECNICAMENTE_PROGRAMACAO_X", true, new String[]{this.programacao.toString()});
    }

    public String getTitle() {
        // The title embeds the programming's text, so programacao must be set before the title is
        // read.
        return DefaultMessages.get("APROVACAO_TECNICA_PROGRAMACAO", true, new String[]{this.programacao.toString()});
    }

    public Programacao getProgramacao() {
        return programacao;
    }

    public void setProgramacao(Programacao programacao) {
        this.programacao = programacao;
    }
}
