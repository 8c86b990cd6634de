/*
 * Describes a user task for a maintenance order whose operations for production are still open,
 * per its message key. It returns the order's limit date-time as the deadline and embeds the
 * order's toString in the text, so setOrdemManutencao must run before those two methods.
 */
package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;
import com.renlera.manutencao.domain.OrdemManutencao;

import org.joda.time.LocalDateTime;

public class AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao extends AtividadeUsuario {

    private OrdemManutencao ordemManutencao;

    @Override
    public String getViewId() {
        return "com.renlera.client.atividades.AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducaoView";
    }

    /**
     * Data limite da ordem de manutenção
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        return ordemManutencao.getDtHrLimite();
    }

    @Override
    public String toFormattedString() {
        // this.ordemManutencao is the same field the getter returns; its toString supplies the
        // single message argument.
        return DefaultMessages.get("ORDEM_MANUTENCAO_X_POSSUI_OPERACOES_PARA_A_PRODUCAO_EM_ABERTO",
                true,
                new String[]{this.ordemManutencao.toString()});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("EXECUTAR_OPERACAO_DE_MANUTENCAO_PELA_PRODUCAO");
    }

    public OrdemManutencao getOrdemManutencao() {
        return ordemManutencao;
    }

    public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
        this.ordemManutencao = ordemManutencao;
    }

}
