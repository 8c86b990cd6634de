/*
 * Login variant of the legacy loader, which resolves operations through the login sector service.
 * When the programming has no operation link for the resolved production operation, it builds one
 * from the legacy quantity-per-sector row and saves it.
 */
package com.renlera.legado.service.loader;

import com.renlera.enums.SimNao;
import com.renlera.exceptions.RenleraException;
import com.renlera.legado.domain.LegadoLogin;
import com.renlera.legado.domain.LegadoQuantidadePorSetor;
import com.renlera.legado.service.ImportadorLegadoComponent;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoService;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoServiceLoginImpl;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.service.ProgramacaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class LegadoLoaderLogin extends LegadoLoader<LegadoLogin> {

    @Resource
    protected ProgramacaoService programacaoService;

    @Resource
    protected LegadoDeSetorParaOperacaoProducaoServiceLoginImpl legadoDeSetorParaOperacaoProducaoServiceLoginImpl;

    @Override
    protected OperacaoProgramacao createOperacaoProgramacao(LegadoLogin t) {
        // This runs after loadProgramacao and loadOperacaoProducao, so the programming and
        // production operation read below are already set. The lookup itself still uses the legacy
        // programming and sector codes.
        LegadoQuantidadePorSetor quantidadePorSetor = importadorLegadoDAO.getQuantidadePorSetor(t.getCodProgramacao(), t.getCodSetor());

        if (quantidadePorSetor == null) {
            t.setDmSucessoIntegracao(SimNao.NAO);
            String erro = String.format("Nao localizada quantidade por setor para a programacao %d e setor %d", t.getCodProgramacao(), t.getCodSetor());
            t.setErroIntegracao(erro);
            throw new RenleraException();
        }

        OperacaoProgramacao operacaoProgramacao = new OperacaoProgramacao();
        // The new link starts unlocked on both sides and is tagged with the legacy user name.
        operacaoProgramacao.setDmBloqueadaPrincipal(SimNao.NAO);
        operacaoProgramacao.setDmBloqueadaSecundaria(SimNao.NAO);
        operacaoProgramacao.setNmUsuarioAlteracao("legado");
        operacaoProgramacao.setOperacaoProducao(t.getOperacaoProducao());
        operacaoProgramacao.setProgramacao(t.getProgramacao());
        // The sequence comes from the service's next value for this programming, taken before the
        // save.
        operacaoProgramacao.setSeqOperacaoProgramacao(operacaoProgramacaoService.getProximaSequencia(t.getProgramacao()));
        operacaoProgramacao.setObservacoes(quantidadePorSetor.getObservacoes());

        Double quantidadePrincipal = quantidadePorSetor.getNecessidadePrimaria();
        Double quantidadeSecundaria = quantidadePorSetor.getNecessidadeSecundaria();

        // setor 28: primary and secondary quantities are swapped
        if (t.getCodSetor().equals(ImportadorLegadoComponent.CODIGO_SETOR_LEGADO_CORTE_DE_CHAPAS_TELHAS_ADESIVADAS)) {
            quantidadePrincipal = quantidadePorSetor.getNecessidadeSecundaria();
            quantidadeSecundaria = quantidadePorSetor.getNecessidadePrimaria();
        }
        operacaoProgramacao.setQuantidadePrincipal(quantidadePrincipal);
        operacaoProgramacao.setQuantidadeSecundaria(quantidadeSecundaria);

        // The link is passed to save before it is returned, so loadOperacaoProgramacao attaches
        // the saved object to the record.
        programacaoService.save(operacaoProgramacao);
        return operacaoProgramacao;
    }

    @Override
    protected LegadoDeSetorParaOperacaoProducaoService<LegadoLogin> getLegadoDeSetorParaOperacaoProducaoService() {
        // The login service chooses operations from the record's start time and target type.
        return legadoDeSetorParaOperacaoProducaoServiceLoginImpl;
    }
}
