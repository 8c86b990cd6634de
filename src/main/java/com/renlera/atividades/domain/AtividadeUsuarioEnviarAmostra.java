/*
 * Describes a user task to send a sample or portfolio to the customer of one sample request. The
 * deadline is the request's analysis date at 17:18, and the text embeds the request's customer via
 * toString; the title is fixed. setSolicitacaoAmostra must run before the deadline or text is
 * read.
 */
package com.renlera.atividades.domain;

import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioEnviarAmostra extends AtividadeUsuario {

    private SolicitacaoAmostra solicitacaoAmostra;

    /**
     * SolicitacaoAmostra.dtAnalise
     *
     * @return Prazo limite para atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // An analysis date D gives D at 17:18:00.
        return solicitacaoAmostra.getDtAnalise().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("ENVIAR_AMOSTRA_E_OU_PORTFOLIO_PARA_CLIENTE_X",
                true,
                new String[]{solicitacaoAmostra.getClienteFornecedor().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("ENVIAR_AMOSTRA_E_OU_PORTFOLIO");
    }

    public SolicitacaoAmostra getSolicitacaoAmostra() {
        return solicitacaoAmostra;
    }

    public void setSolicitacaoAmostra(SolicitacaoAmostra solicitacaoAmostra) {
        this.solicitacaoAmostra = solicitacaoAmostra;
    }

}
