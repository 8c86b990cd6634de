package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.AcaoRACP;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to evaluate one action of a RACP. The deadline comes from the action's execution
 * deadline, and the texts name the action and the RACP number.
 */
public class AtividadeUsuarioAvaliarAcaoRACP extends AtividadeUsuario {

    private AcaoRACP acao;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAvaliarAcaoRACPView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The execution deadline is pinned to 17:18:00.000. A null action or deadline throws
        // NullPointerException.
        return getAcao().getPrazoExecucao().toLocalDateTime(new LocalTime(17, 18, 0, 0));
    }

    public String toFormattedString() {
        // The description and the title share one message key but fill the first placeholder
        // differently: here it is the action's description, and the title below uses its sequence
        // number.
        return DefaultMessages.get("AVALIAR_ACAO_X_DO_RACP_Y", true, new String[] { getAcao().getDescricaoAcao().toString(), getAcao().getRacp().getNrRACP().toString() });
    }

    public String getTitle() {
        return DefaultMessages.get("AVALIAR_ACAO_X_DO_RACP_Y", true, new String[] { getAcao().getSqAcao().toString(), getAcao().getRacp().getNrRACP().toString() });
    }

    public AcaoRACP getAcao() {
        return acao;
    }

    public void setAcao(AcaoRACP acao) {
        this.acao = acao;
    }
}
