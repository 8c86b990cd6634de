/*
 * Describes a user task to execute one action of an RAS, mirroring the RACP action task. The
 * deadline is the action's execution deadline at 17:18, and text and title use one key whose
 * second argument is the parent RAS number.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.qualidade.domain.AcaoRAS;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioExecutarAcaoRAS extends AtividadeUsuario {

    private AcaoRAS acao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioExecutarAcaoRASView";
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
        return DefaultMessages.get("EXECUTAR_ACAO_X_DO_RAS_Y",
                true,
                new String[]{getAcao().getDescricaoAcao().toString(), getAcao().getRas().getNrRAS().toString()});
    }

    @Override
    public String getTitle() {
        // The title puts the action sequence number where toFormattedString puts the description.
        // Both text and title walk acao, its RAS and the RAS number, so all must be set.
        return DefaultMessages.get("EXECUTAR_ACAO_X_DO_RAS_Y",
                true,
                new String[]{getAcao().getSqAcao().toString(), getAcao().getRas().getNrRAS().toString()});
    }

    public AcaoRAS getAcao() {
        return acao;
    }

    public void setAcao(AcaoRAS acao) {
        this.acao = acao;
    }
}
