package com.renlera.atividades.domain;

import com.renlera.compras.domain.RequisicaoCompraMaterial;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * User task to judge whether receipt of the purchase for one material purchase requisition needs
 * scheduling. Its deadline is the same day it is read, and its texts name the requisition.
 */
public class AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra extends AtividadeUsuario {

    private RequisicaoCompraMaterial requisicaoCompraMaterial;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAvaliarAgendamentoRequisicaoCompraView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The deadline is always today at 17:18 in the default zone, recomputed on each call, so
        // it moves forward with the calendar instead of staying fixed to the requisition.
        return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        // The requisition must be set, because toString is called on it without a null check.
        return DefaultMessages.get("VERIFICAR_SE_AGENDAMENTO_DE_RECEBIMENTO_COMPRA_DA_REQUISICAO_X_EH_NECESSARIO", new String[]{this.requisicaoCompraMaterial.toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("AVALIAR_AGENDAMENTO_DE_RECEBIMENTO_COMPRA");
    }

    public RequisicaoCompraMaterial getRequisicaoCompraMaterial() {
        return requisicaoCompraMaterial;
    }

    public void setRequisicaoCompraMaterial(RequisicaoCompraMaterial requisicaoCompraMaterial) {
        this.requisicaoCompraMaterial = requisicaoCompraMaterial;
    }
}
