/*
 * Template for turning one legacy record into links to local entities. load fills, in order, the
 * employee, the programming, the production operation and the programming operation, and each step
 * reads what the earlier ones stored on the record. Subclasses supply the sector-to-operation
 * service and the way a missing programming operation is created. Every failure marks the record
 * as not integrated, stores a message on it and throws RenleraException, so the message travels on
 * the record rather than in the exception.
 */
package com.renlera.legado.service.loader;

import com.renlera.enums.SimNao;
import com.renlera.exceptions.RenleraException;
import com.renlera.legado.dao.ImportadorLegadoDAO;
import com.renlera.legado.domain.IntegravelSistemaLegado;
import com.renlera.legado.service.LegadoDeSetorParaOperacaoProducaoService;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.service.OperacaoProgramacaoService;
import com.renlera.rh.domain.Funcionario;

import javax.annotation.Resource;

public abstract class LegadoLoader<T extends IntegravelSistemaLegado> {

    @Resource
    protected ImportadorLegadoDAO importadorLegadoDAO;

    @Resource
    protected OperacaoProgramacaoService operacaoProgramacaoService;

    public void load(T t) {
        loadFuncionario(t);

        loadProgramacao(t);

        loadOperacaoProducao(t);

        loadOperacaoProgramacao(t);
    }

    private void loadFuncionario(T t) {
        Funcionario funcionario = importadorLegadoDAO.deFuncionarioParaFuncionario(t.getCodFuncionario());

        // An unknown employee code never fails the import; the DAO's default employee is used
        // instead.
        if (funcionario == null) {
            funcionario = importadorLegadoDAO.getFuncionarioPadrao();
        }

        t.setFuncionario(funcionario);
    }

    private void loadProgramacao(T t) {
        Programacao programacao = importadorLegadoDAO.deProgramacaoParaProgramacao(t.getCodProgramacao());
        // The programming is stored before the null check, so a failed record is left with a null
        // programming.
        t.setProgramacao(programacao);
        if (programacao == null) {
            t.setDmSucessoIntegracao(SimNao.NAO);
            String erro = String.format("Nao localizada programacao para o codigo %d", t.getCodProgramacao());
            t.setErroIntegracao(erro);
            throw new RenleraException();
        }
    }

    private void loadOperacaoProgramacao(T t) {
        OperacaoProgramacao operacaoProgramacao = operacaoProgramacaoService.getOperacao(t.getProgramacao(), t.getOperacaoProducao());
        if (operacaoProgramacao == null) {
            // Subclasses may create and save a new link here or return null, which then fails the
            // record below.
            operacaoProgramacao = createOperacaoProgramacao(t);
        }

        if (operacaoProgramacao == null) {
            t.setDmSucessoIntegracao(SimNao.NAO);
            String erro = String.format("Nao localizada operacao programacao para a operacao id: %d, programacao id: %d", t.getOperacaoProducao().getIdOperacao(), t.getProgramacao().getIdProgramacao());
            t.setErroIntegracao(erro);
            throw new RenleraException();
        }

        t.setOperacaoProgramacao(operacaoProgramacao);
    }

    protected abstract OperacaoProgramacao createOperacaoProgramacao(T t);

    private void loadOperacaoProducao(T t) {
        // A null from the service is reported as a missing operation for the record's legacy
        // sector.
        OperacaoProducao operacaoProducao = getLegadoDeSetorParaOperacaoProducaoService().getOperacaoProducao(t);

        if (operacaoProducao == null) {
            t.setDmSucessoIntegracao(SimNao.NAO);
            String erro = String.format("Nao localizada operacao para o setor %d", t.getCodSetor());
            t.setErroIntegracao(erro);
            throw new RenleraException();
        }

        t.setOperacaoProducao(operacaoProducao);
    }

    protected abstract LegadoDeSetorParaOperacaoProducaoService<T> getLegadoDeSetorParaOperacaoProducaoService();
}
