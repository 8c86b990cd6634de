/*
 * Describes a user task tied to one purchase-receipt schedule. The view id names the client
 * screen, the deadline comes from the schedule's expected date, and the title and text come from
 * message keys. getPrazoAtividade and toFormattedString both read agendamento, so setAgendamento
 * must run before either is called.
 */
package com.renlera.atividades.domain;

import com.renlera.compras.domain.AgendamentoRecebimentoCompra;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioContactarRecebimentoCompra extends AtividadeUsuario {

    private AgendamentoRecebimentoCompra agendamento;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioContactarRecebimentoCompraView";
    }

    /**
     * agendamento.dtPrevista, às 17:18
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // The fixed time 17:18:00 is attached to the expected date, so an expected date D yields D
        // at 17:18:00; a null date or schedule leaves no deadline to build.
        return agendamento.getDtPrevista().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("COMUNICAR_PRAZOS_PARA_RECEBIMENTO_COMPRA_X", new String[]{agendamento.getId().toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("COMUNICAR_PREVISAO_DE_RECEBIMENTO_COMPRA");
    }

    public AgendamentoRecebimentoCompra getAgendamento() {
        return agendamento;
    }

    public void setAgendamento(AgendamentoRecebimentoCompra agendamento) {
        this.agendamento = agendamento;
    }

}
