package com.renlera.atividades.domain;

import com.renlera.comercial.domain.SolicitacaoAmostra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to analyse a client's sample request, with its deadline taken from the request date
 * and texts naming the client or supplier.
 */
public class AtividadeUsuarioAnalisarSolicitacaoAmostra extends AtividadeUsuario {

    private SolicitacaoAmostra solicitacaoAmostra;

    public LocalDateTime getPrazoAtividade() {
        // No days are added, so the task is due on the request day itself: a request made on 2
        // June is due 2 June 17:18.
        return this.solicitacaoAmostra.getDtSolicitacao().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("ANALISAR_SOLICITACAO_DE_AMOSTRA_DO_CLIENTE_X", true, new String[]{this.solicitacaoAmostra.getClienteFornecedor().toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("ANALISAR_SOLICITACOES_DE_AMOSTRAS");
    }

    public SolicitacaoAmostra getSolicitacaoAmostra() {
        return solicitacaoAmostra;
    }

    public void setSolicitacaoAmostra(SolicitacaoAmostra solicitacaoAmostra) {
        this.solicitacaoAmostra = solicitacaoAmostra;
    }
}
