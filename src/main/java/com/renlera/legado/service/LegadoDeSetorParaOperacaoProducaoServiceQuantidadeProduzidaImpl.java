/*
 * Resolves the production operation for a produced-quantity record by checking which operations
 * its programming already has, not by reading fields of the record. For each kind of operation,
 * the candidate ids are tried in a fixed order through the programming-operation service. The
 * first one found wins, and null comes back when none exists.
 */
package com.renlera.legado.service;

import com.renlera.legado.domain.LegadoQuantidadeProduzida;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.service.OperacaoProgramacaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LegadoDeSetorParaOperacaoProducaoServiceQuantidadeProduzidaImpl extends LegadoDeSetorParaOperacaoProducaoService<LegadoQuantidadeProduzida> {

    @Resource
    protected OperacaoProgramacaoService operacaoProgramacaoService;

    @Override
    protected OperacaoProducao getOperacaoProducaoBlocos(LegadoQuantidadeProduzida t) {
        // The programming must already be set on the record. LegadoLoader.load fills it in
        // loadProgramacao, which throws when it is missing, before the operation is resolved.
        // Battery 1 is tried first, so a programming that holds both battery operations resolves
        // to battery 1.
        OperacaoProgramacao operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_1);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_2);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_DE_BLOCOS_OUTRAS_BATERIAS);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        return null;
    }

    @Override
    protected OperacaoProducao getOperacaoProducaoCorteDeChapas(LegadoQuantidadeProduzida t) {
        // The login variant prefers the 3000 guillotine when the target type asks for it. Here,
        // the plain cutting operation wins when both are present.
        OperacaoProgramacao operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS_GUILHOTINA_3000);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        return null;
    }

    @Override
    protected OperacaoProducao getOperacaoProducaoPerfilamentoDeChapas(LegadoQuantidadeProduzida t) {
        OperacaoProgramacao operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        operacao = operacaoProgramacaoService.getOperacao(t.getProgramacao().getIdProgramacao(), ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS_SEM_MACHO_FEMEA);
        if (operacao != null) {
            return operacao.getOperacaoProducao();
        }
        return null;
    }
}
