/*
 * Describes a user task to close a maintenance order once all its work is done, per the message
 * key. The deadline is the order's limit date-time unchanged, and the text embeds the order's
 * toString; both read ordemManutencao, which setOrdemManutencao must fill first.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.OrdemManutencao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioEncerrarOrdemManutencao extends AtividadeUsuario {

    private OrdemManutencao ordemManutencao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioEncerrarOrdemManutencaoView";
    }

    /**
     * ordemManutencao.dtHrLimite
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        return ordemManutencao.getDtHrLimite();
    }

    @Override
    public String toFormattedString() {
        // The title uses a fixed key with no argument, so only this text identifies which order is
        // meant.
        return DefaultMessages.get("TODOS_OS_TRABALHOS_DA_ORDEM_MANUTENCAO_X_FORAM_REALIZADOS",
                true,
                new String[]{ordemManutencao.toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("ENCERRAR_ORDEM_MANUTENCAO");
    }

    public OrdemManutencao getOrdemManutencao() {
        return ordemManutencao;
    }

    public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
        this.ordemManutencao = ordemManutencao;
    }

}
