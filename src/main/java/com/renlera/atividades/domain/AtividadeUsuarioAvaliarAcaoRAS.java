package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.AcaoRAS;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to evaluate one action of a RAS. The deadline comes from the action's execution
 * deadline, and the texts name the action and the RAS number.
 */
public class AtividadeUsuarioAvaliarAcaoRAS extends AtividadeUsuario {

    private AcaoRAS acao;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAvaliarAcaoRASView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The execution deadline is pinned to 17:18:00.000. A null action or deadline throws
        // NullPointerException.
        return getAcao().getPrazoExecucao().toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    public String toFormattedString() {
        // Same key as the title, but the first placeholder here is the action's description, while
        // the title uses its sequence number.
        return DefaultMessages.get("AVALIAR_ACAO_X_DO_RAS_Y", true, new String[] { getAcao().getDescricaoAcao().toString(), getAcao().getRas().getNrRAS().toString() });
    }

    public String getTitle() {
        return DefaultMessages.get("AVALIAR_ACAO_X_DO_RAS_Y", true, new String[] { getAcao().getSqAcao().toString(), getAcao().getRas().getNrRAS().toString() });
    }

    public AcaoRAS getAcao() {
        return acao;
    }

    public void setAcao(AcaoRAS acao) {
        this.acao = acao;
    }
}
