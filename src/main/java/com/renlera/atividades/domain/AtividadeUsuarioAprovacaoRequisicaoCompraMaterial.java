package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Aggregate task reporting how many material purchase requisitions await approval. Its deadline is
 * the stored limit date when one is set, otherwise the end of today.
 */
public class AtividadeUsuarioAprovacaoRequisicaoCompraMaterial extends AtividadeUsuario {

    /**
     * Count shown in the description. It must be set before toFormattedString is called.
     */
    private Integer quantidadeItens;
    /**
     * Optional. When null, getPrazoAtividade falls back to the end of today.
     */
    private LocalDateTime menorDataLimite;

    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioAprovacaoRequisicaoCompraMaterialView";
    }

    public LocalDateTime getPrazoAtividade() {
        // The fallback is 23:59:59 of the current day, not the 17:18 that the other tasks use.
        // With no limit date, a task read on 5 April is due 5 April 23:59:59.
        return this.menorDataLimite != null ? this.menorDataLimite : new LocalDate().toLocalDateTime(new LocalTime(23, 59, 59));
    }

    public String toFormattedString() {
        // A null quantidadeItens makes toString throw NullPointerException here.
        return DefaultMessages.get("EXISTEM_X_REQUISICOES_COMPRAS_MATERIAIS_PENDENTES_DE_APROVACAO", true, new String[]{this.getQuantidadeItens().toString()});
    }

    public String getTitle() {
        return DefaultMessages.get("APROVACAO_COMPRA_MATERIAL");
    }

    public Integer getQuantidadeItens() {
        return quantidadeItens;
    }

    public void setQuantidadeItens(Integer quantidadeItens) {
        this.quantidadeItens = quantidadeItens;
    }

    public LocalDateTime getMenorDataLimite() {
        return menorDataLimite;
    }

    public void setMenorDataLimite(LocalDateTime menorDataLimite) {
        this.menorDataLimite = menorDataLimite;
    }
}
