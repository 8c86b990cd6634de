/*
 * Picks the production operation for a login record from the legacy system, with one hook per kind
 * of operation. Blocks are chosen by the record's start time against two battery windows; sheet
 * cutting and sheet profiling are chosen by markers in the target type text. Each hook loads the
 * chosen operation by id through the inherited DAO.
 */
package com.renlera.legado.service;

import com.renlera.exceptions.RenleraException;
import com.renlera.legado.domain.LegadoLogin;
import com.renlera.pcp.domain.OperacaoProducao;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LegadoDeSetorParaOperacaoProducaoServiceLoginImpl extends LegadoDeSetorParaOperacaoProducaoService<LegadoLogin> {

    @Override
    protected OperacaoProducao getOperacaoProducaoBlocos(LegadoLogin t) {
        // Without a start time no battery window can be matched, so the record gets the reason as
        // its error and the exception stops its integration.
        if (t.getHrInicial() == null) {
            t.setErroIntegracao("Nao e possivel localizar a operacao de producao de blocos sem horario inicial, pois nao ha como localizar a bateria");
            throw new RenleraException();
        }

        // Both bounds are strict, so a start time equal to a limit misses the window and falls
        // through to the other-batteries operation.
        if (t.getHrInicial().isAfter(LIMITE_INFERIOR_BATERIA_1) && t.getHrInicial().isBefore(LIMITE_SUPERIOR_BATERIA_1)) {
            return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_1);
        }
        if (t.getHrInicial().isAfter(LIMITE_INFERIOR_BATERIA_2) && t.getHrInicial().isBefore(LIMITE_SUPERIOR_BATERIA_2)) {
            return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_DE_BLOCOS_BATERIA_2);
        }
        return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_DE_BLOCOS_OUTRAS_BATERIAS);
    }

    @Override
    protected OperacaoProducao getOperacaoProducaoCorteDeChapas(LegadoLogin t) {
        // The match is case-sensitive, and a null or blank target type takes the default cutting
        // operation.
        if (StringUtils.isNotBlank(t.getTipoMeta()) && t.getTipoMeta().contains("PRFV")) {
            return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS_GUILHOTINA_3000);
        }
        return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_CORTE_DE_CHAPAS);
    }

    @Override
    protected OperacaoProducao getOperacaoProducaoPerfilamentoDeChapas(LegadoLogin t) {
        if (StringUtils.isNotBlank(t.getTipoMeta()) && t.getTipoMeta().contains("SEM MACHO/FEMEA")) {
            return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS_SEM_MACHO_FEMEA);
        }
        return importadorLegadoDAO.loadOperacaoProducao(ID_OPERACAO_PRODUCAO_PERFILAMENTO_DE_CHAPAS);
    }
}
