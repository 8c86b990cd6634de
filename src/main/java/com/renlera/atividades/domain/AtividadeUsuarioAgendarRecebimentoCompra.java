/*
 * User task to schedule receipt of the purchase behind one material purchase requisition. It
 * supplies the client view id, a deadline and localized title and description texts.
 */
package com.renlera.atividades.domain;

import com.renlera.compras.domain.RequisicaoCompraMaterial;
import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class AtividadeUsuarioAgendarRecebimentoCompra extends AtividadeUsuario {

    /**
     * Must be set before toFormattedString runs, which calls toString on it with no null check.
     */
    private RequisicaoCompraMaterial requisicaoCompraMaterial;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAgendarRecebimentoCompraView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The deadline is today at 17:18 in the default zone, recomputed on each call. A task read
        // on 3 March reports 3 March 17:18, and the same task read a day later reports 4 March.
        return new LocalDate().toLocalDateTime(new LocalTime(17, 18, 0));
    }

    public String toFormattedString() {
        return DefaultMessages.get("AGENDAR_RECEBIMENTO_COMPRA_DA_REQUISICAO_X", new String[]{this.requisicaoCompraMaterial.toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("AGENDAR_RECEBIMENTO_COMPRA");
    }

    public RequisicaoCompraMaterial getRequisicaoCompraMaterial() {
        return requisicaoCompraMaterial;
    }

    public void setRequisicaoCompraMaterial(RequisicaoCompraMaterial requisicaoCompraMaterial) {
        this.requisicaoCompraMaterial = requisicaoCompraMaterial;
    }
}
