/*
 * Describes a user task to send a photo of the load of one programmed dispatch. The deadline uses
 * the dispatch's real date, not its expected one, at 17:18. The text names the code of the
 * dispatch's programacao, so setDespachoProgramacao must run before either is used.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.DespachoProgramacao;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEnviarFotoCargaDespacho extends AtividadeUsuario {

    private DespachoProgramacao despachoProgramacao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEnviarFotoCargaDespachoView";
    }

    /**
     * Prazo limite para a atividade
     *
     * @return despachoProgramacao.dtReal
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // dtReal must be non-null here, unlike the expected date used by the dispatch execution
        // task; a real date D yields D at 17:18:00.
        return despachoProgramacao.getDtReal().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("ENVIAR_FOTO_CARREGAMENTO_DESPACHO_PROGRAMACAO_X",
                true,
                new String[]{despachoProgramacao.getProgramacao().getCdProgramacao()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("ENVIAR_FOTO_CARREGAMENTO");
    }

    public DespachoProgramacao getDespachoProgramacao() {
        return despachoProgramacao;
    }

    public void setDespachoProgramacao(DespachoProgramacao despachoProgramacao) {
        this.despachoProgramacao = despachoProgramacao;
    }

}
