/*
 * Produced-quantity variant of the legacy loader: it resolves operations from those the
 * programming already has and never creates a programming operation link.
 */
package com.renlera.legado.service.loader;

import com.renlera.legado.domain.LegadoQuantidadeProduzida;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoService;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoServiceQuantidadeProduzidaImpl;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.service.ProgramacaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class LegadoLoaderQuantidadeProduzida extends LegadoLoader<LegadoQuantidadeProduzida> {

    @Resource
    protected ProgramacaoService programacaoService;

    @Resource
    protected LegadoDeSetorParaOperacaoProducaoServiceQuantidadeProduzidaImpl legadoDeSetorParaOperacaoProducaoServiceQuantidadeProduzidaImpl;

    @Override
    protected OperacaoProgramacao createOperacaoProgramacao(LegadoQuantidadeProduzida t) {
        // Returning null makes loadOperacaoProgramacao mark the record as failed and throw when
        // the programming has no link for the resolved operation. Produced quantities therefore
        // only attach to existing links.
        return null;
    }

    @Override
    protected LegadoDeSetorParaOperacaoProducaoService<LegadoQuantidadeProduzida> getLegadoDeSetorParaOperacaoProducaoService() {
        return legadoDeSetorParaOperacaoProducaoServiceQuantidadeProduzidaImpl;
    }
}
