/*
 * Describes a user task to carry out one programmed dispatch. The deadline joins the dispatch's
 * expected date with its expected time. The text names the dispatch id and the code of its
 * programacao, so setDespachoProgramacao must run before getPrazoAtividade or toFormattedString.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.DespachoProgramacao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioEfetivarDespachoProgramacao extends AtividadeUsuario {

    private DespachoProgramacao despachoProgramacao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEfetivarDespachoProgramacaoView";
    }

    /**
     * Data e hora previstas do despacho
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // Unlike most sibling tasks, the hour is not fixed: a dispatch expected on date D with
        // hrPrevista 08:30 yields D at 08:30, so both date and time must be set.
        return getDespachoProgramacao().getDtPrevista()
                .toLocalDateTime(getDespachoProgramacao().getHrPrevista());
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("EFETIVAR_DESPACHO_X_DA_PROGRAMACAO_Y",
                true,
                new String[]{despachoProgramacao.getIdDespachoProgramacao().toString(), despachoProgramacao.getProgramacao().getCdProgramacao()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("EFETIVACAO_DESPACHO_PROGRAMACAO");
    }

    public DespachoProgramacao getDespachoProgramacao() {
        return despachoProgramacao;
    }

    public void setDespachoProgramacao(DespachoProgramacao despachoProgramacao) {
        this.despachoProgramacao = despachoProgramacao;
    }

}
