/*
 * Keeps the block-production programacao linked to a Bateria in step with its block count. With a
 * count of zero or less, a linked programacao and no apontamento on it, updateProgramacao deletes
 * the bateria, and also the programacao when no other bateria points to it. Otherwise it finds or
 * creates a programacao and writes the count into that programacao's first operation. Creation
 * first searches by example on the defaults set by updateDefaultProgramacaoBlocosValues, so a
 * matching existing programacao is reused instead of duplicated.
 */
package com.renlera.pcp.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProgramacao;
import com.renlera.integracao.legado.IntegracaoLegadoDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class AtualizadorProgramacaoBateria {

    @Resource
    protected ProgramacaoService programacaoService;
    @Resource
    protected IntegracaoLegadoDAO integracaoLegadoDAO;
    @Resource
    protected DAO dao;
    @Resource
    protected ApontamentoProducaoService apontamentoProducaoService;

    public void updateProgramacao(Bateria bateria, Integer quantidadeBlocos) {
        // An unsaved bateria is ignored, because the reload and the count query below both need
        // its id.
        if(bateria.getIdBateria()==null) return;

        Programacao programacao = bateria.getProgramacao();
        boolean programacaoPossuiApontamento = apontamentoProducaoService.programacaoPossuiApontamento(programacao);

        // Trace: with count 0, a linked programacao and no apontamento, the bateria is deleted.
        // With count 0 but apontamentos present, control falls through and the operation quantity
        // is set to 0 instead.
        if(quantidadeBlocos<=0 && programacao!=null && !programacaoPossuiApontamento){
            bateria = dao.get(Bateria.class, bateria.getIdBateria());
            if(bateria!=null){
                dao.delete(bateria);
                // The delete is pushed to the database before the following count query and the
                // programacao delete.
                dao.flush();
            }

            // If the reload found no bateria, this check receives null and returns false, so the
            // programacao is deleted.
            boolean programacaoPossuiOutrasBaterias = programacaoPossuiOutrasBaterias(programacao, bateria);
            if(!programacaoPossuiOutrasBaterias){
                programacao = dao.get(Programacao.class, programacao.getIdProgramacao());
                programacaoService.delete(programacao);
                dao.flush();
            }
            return;
        }

        if(programacao==null){
            // With no programacao and nothing to program, nothing is created.
            if(quantidadeBlocos<=0) return;

            // This may return an existing programacao that matches the defaults, not a new one.
            programacao = gerarNovaProgramacaoProducaoBlocos(bateria);
        }
        else {
            // The programacao is reloaded by id before its operation is changed and saved.
            programacao = dao.get(Programacao.class, programacao.getIdProgramacao());
        }

        bateria.setProgramacao(programacao);
        // Only the first operation carries the block count; a newly generated programacao has
        // exactly one operation.
        OperacaoProgramacao operacao = programacao.getOperacao(0);
        operacao.setQuantidadePrincipal(quantidadeBlocos.doubleValue());
        // A missing machine is filled from the machine of the operation's OperacaoProducao.
        if(operacao.getMaquina()==null) {
            operacao.setMaquina(operacao.getOperacaoProducao().getMaquina());
        }
        programacaoService.save(programacao);
    }

    /* retorna true se the programacao possui outras baterias diferentes de bateria
     */
    private boolean programacaoPossuiOutrasBaterias(Programacao programacao, Bateria bateria) {
        // A missing programacao, bateria or id makes this report that there are no other baterias.
        if(programacao!=null && programacao.getIdProgramacao()!=null && bateria!=null && bateria.getIdBateria()!=null){
            // Positional parameters: first the bateria id to exclude, then the programacao id to
            // match.
            String hql = " select count(bate.id) from Bateria bate where bate.id <> ? and bate.programacao.id = ? ";
            Number uniqueResult = (Number) dao.uniqueResult(hql, new Object[]{bateria.getIdBateria(), programacao.getIdProgramacao()});
            // A null count is treated as zero.
            return uniqueResult!=null && uniqueResult.longValue()>0;
        }
        return false;
    }

    private Programacao gerarNovaProgramacaoProducaoBlocos(Bateria bateria) {
        Programacao programacaoExistente = getProgramacaoProducaoBlocos(bateria);
        if(programacaoExistente != null){
            return programacaoExistente;
        }

        Programacao programacao = new Programacao();
        updateDefaultProgramacaoBlocosValues(programacao, bateria);

        OperacaoProgramacao operacaoProgramacao = new OperacaoProgramacao();
        // The OperacaoProducao is chosen by the bateria number.
        operacaoProgramacao.setOperacaoProducao(integracaoLegadoDAO.loadOperacaoProducaoBlocosBateria(bateria.getNumeroBateria()));
        operacaoProgramacao.setDmBloqueadaPrincipal(SimNao.NAO);
        operacaoProgramacao.setDmBloqueadaSecundaria(SimNao.NAO);
        // Quantities start at zero; updateProgramacao sets the main quantity right after this
        // returns.
        operacaoProgramacao.setQuantidadePrincipal(0d);
        operacaoProgramacao.setQuantidadeSecundaria(0d);
        programacao.add(operacaoProgramacao);

        programacaoService.save(programacao);
        return programacao;
    }

    public Programacao getProgramacaoProducaoBlocos(Bateria bateria) {
        Programacao programacao = new Programacao();
        updateDefaultProgramacaoBlocosValues(programacao, bateria);
        List<Programacao> result = programacaoService.getByExample(programacao);
        // When several programacoes match, the first one returned is used; when none match, the
        // result is null.
        if(CollectionUtils.isEmpty(result)) return null;
        return result.get(0);
    }


    private void updateDefaultProgramacaoBlocosValues(Programacao programacao, Bateria bateria) {
        programacao.setEmpresa(integracaoLegadoDAO.loadEmpresaBulltrade());
        programacao.setCliente(integracaoLegadoDAO.loadClienteBulltrade());
        programacao.setClienteFaturamento(integracaoLegadoDAO.loadClienteBulltrade());
        programacao.setSetorProducao(integracaoLegadoDAO.loadSetorBlocos());
        programacao.setDtAbertura(bateria.getDtBateria());
        programacao.setDmSituacao(AtivoInativo.ATIVO);
        programacao.setDmAprovacaoFinanceira(SimNao.SIM);
        programacao.setDmAprovacaoFiscal(SimNao.SIM);
        programacao.setDmAprovacaoTecnica(SimNao.SIM);
        programacao.setDmNecessitaDespacho(SimNao.NAO);
        programacao.setDmTipoProgramacao(TipoProgramacao.NORMAL);
        // Numbers up to 2 appear as they are, and any higher number becomes "+". For example, 3
        // and 7 both give "BATERIA +", so with the other defaults equal they match the same
        // programacao by example.
        String txDescricao = "BATERIA "+(bateria.getNumeroBateria()<=2? bateria.getNumeroBateria() : "+");
        programacao.setTxDescricao(txDescricao);
    }

}
