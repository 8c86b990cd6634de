package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.pcp.domain.DespachoProgramacao;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to communicate the expected delivery of one programming dispatch. It is due on the
 * dispatch's expected date, and its texts are fixed messages.
 */
public class AtividadeUsuarioComunicarPrevisaoEntrega extends AtividadeUsuario {

    private DespachoProgramacao despachoProgramacao;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioComunicarPrevisaoEntregaView";
    }

    public LocalDateTime getPrazoAtividade() {
        // Due on the expected dispatch date at 17:18. A null dispatch or date throws
        // NullPointerException.
        return this.despachoProgramacao.getDtPrevista().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        // Neither text includes dispatch data, so tasks for different dispatches read the same.
        return DefaultMessages.get("COMUNICAR_PRAZOS_DE_DESPACHOS_DE_PROGRAMACAO");
    }

    public String getTitle() {
        return DefaultMessages.get("COMUNICAR_PREVISAO_DE_DESPACHO");
    }

    public DespachoProgramacao getDespachoProgramacao() {
        return despachoProgramacao;
    }

    public void setDespachoProgramacao(DespachoProgramacao despachoProgramacao) {
        this.despachoProgramacao = despachoProgramacao;
    }
}
