/*
 * Describes a user task to execute one action of an RACP. The deadline is the action's execution
 * deadline at 17:18. Text and title share one key with two arguments, the second being the parent
 * RACP number reached through the action.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.AcaoRACP;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioExecutarAcaoRACP extends AtividadeUsuario {

    private AcaoRACP acao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioExecutarAcaoRACPView";
    }

    /**
     * acao.prazoExecucao
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        return getAcao().getPrazoExecucao().toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    @Override
    public String toFormattedString() {
        // Here the first argument is the action description, while getTitle passes the action
        // sequence number in the same slot, so the text and the title differ only in that
        // argument.
        return DefaultMessages.get("EXECUTAR_ACAO_X_DO_RACP_Y",
                true,
                new String[]{getAcao().getDescricaoAcao().toString(), getAcao().getRacp().getNrRACP().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("EXECUTAR_ACAO_X_DO_RACP_Y",
                true,
                new String[]{getAcao().getSqAcao().toString(), getAcao().getRacp().getNrRACP().toString()});
    }

    public AcaoRACP getAcao() {
        return acao;
    }

    public void setAcao(AcaoRACP acao) {
        this.acao = acao;
    }

}
