/*
 * Describes a user task raised for a maintenance order that, per its message key, has no planned
 * operations. The deadline is the order's own limit date-time, returned as-is, and the text embeds
 * the order's toString. setOrdemManutencao must run before getPrazoAtividade or toFormattedString
 * is called.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.OrdemManutencao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioDefinirOperacoesOrdemManutencao extends AtividadeUsuario {

    private OrdemManutencao ordemManutencao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioDefinirOperacoesOrdemManutencaoView";
    }

    /**
     * Data limite da ordem de manutenção
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // Passes the order's value through unchanged, so whatever limit the order holds, including
        // none, becomes the task deadline.
        return ordemManutencao.getDtHrLimite();
    }

    @Override
    public String toFormattedString() {
        return DefaultMessages.get("A_ORDEM_DE_MANUTENCAO_X_NAO_POSSUI_OPERACOES_PREVISTAS",
                true,
                new String[]{ordemManutencao.toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("DEFINIR_OPERACOES_EM_ORDEM_MANUTENCAO");
    }

    public OrdemManutencao getOrdemManutencao() {
        return ordemManutencao;
    }

    public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
        this.ordemManutencao = ordemManutencao;
    }

}
