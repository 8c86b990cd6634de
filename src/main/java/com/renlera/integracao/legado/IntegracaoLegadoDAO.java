/*
 * Loads and queries production-planning entities for the legacy integration through the shared
 * DAO. It builds HQL strings with positional ? placeholders and adds a parameter to a list in the
 * same order as each placeholder. Legacy sector codes are matched through each operation's
 * codigosLegado collection to find operations, active Programacao rows, their OperacaoProgramacao
 * and open ApontamentoProducao rows. Fixed entities are loaded by the ids in
 * IntegracaoLegadoConstants, and the id-based loaders treat null or zero as no id.
 */
package com.renlera.integracao.legado;

import com.renlera.apontamento.domain.Apontamento;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.SetorProducao;
import com.renlera.rh.domain.Funcionario;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Repository;

@Repository
public class IntegracaoLegadoDAO {

    @Resource
    private DAO dao;

    /**
     * Zero counts as no id and returns null without touching the database, as loadProgramacao does
     * below; otherwise dao.get fetches by primary key.
     */
    public Funcionario loadFuncionario(Integer id) {
        if (id == null || id.equals(0)) {
            return null;
        }

        return this.dao.get(Funcionario.class, id);
    }

    public Programacao loadProgramacao(Integer id) {
        if (id == null || id.equals(0)) {
            return null;
        }

        return this.dao.get(Programacao.class, id);
    }

    /**
     * Returns the most recently opened active Programacao that has the given operation among its
     * operacoes. It returns null when the operation or its id is null or nothing matches.
     */
    public Programacao getLastProgramacaoAtivaComOperacao(
            OperacaoProducao operacao) {
        if (operacao == null || operacao.getIdOperacao() == null) {
            return null;
        }

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select prog from Programacao prog ");
        hql.append(" inner join prog.operacoes oppr ");
        hql.append(" where oppr.operacaoProducao.id = ? ");
        params.add(operacao.getIdOperacao());

        hql.append(" and prog.dmSituacao = ? ");
        params.add(AtivoInativo.ATIVO);

        hql.append(" order by prog.dtAbertura desc ");

        List<Programacao> result = this.dao.query(null, hql.toString(),
                1, params.toArray());

        // Descending dtAbertura order puts the newest Programacao first, which is the one
        // returned.
        if (CollectionUtils.isEmpty(result)) {
            return null;
        }

        return result.get(0);
    }

    public OperacaoProducao getOperacaoProducao(Integer codSetor) {
        return getOperacaoProducao(codSetor, null);
    }

    /**
     * Finds the operation whose codigosLegado contain codSetor. When codProgramacao is non-null
     * and non-zero, the operation must also be linked to that Programacao through an
     * OperacaoProgramacao.
     */
    public OperacaoProducao getOperacaoProducao(Integer codSetor,
                                                Integer codProgramacao) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select oper from OperacaoProducao oper ");
        hql.append(" inner join oper.codigosLegado cole ");
        hql.append(" where cole = ? ");
        params.add(codSetor);

        // Zero is treated like null here, so the one-argument overload and a codProgramacao of 0
        // run the same unfiltered query.
        if (codProgramacao != null && !codProgramacao.equals(0)) {
            hql.append(" and exists ( ");
            hql.append(" select 1 from OperacaoProgramacao oppr ");
            hql.append(" where oppr.programacao.id = ? ");
            params.add(codProgramacao);
            hql.append(" and oppr.operacaoProducao.id = oper.id ");
            hql.append("  ) ");
        }

        return (OperacaoProducao) this.dao.uniqueResult(hql.toString(),
                params.toArray());
    }

    /**
     * Both codes must be non-null and non-zero or null is returned. Otherwise it returns the
     * single OperacaoProgramacao of that Programacao whose operation carries codSetor as a legacy
     * code.
     */
    public OperacaoProgramacao getOperacaoProgramacao(Integer codSetor,
                                                      Integer codProgramacao) {
        if (codSetor == null || codSetor.equals(0)) {
            return null;
        }

        if (codProgramacao == null || codProgramacao.equals(0)) {
            return null;
        }

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select oppr from OperacaoProgramacao oppr ");
        hql.append(" inner join oppr.operacaoProducao oper ");
        hql.append(" inner join oper.codigosLegado cole ");
        hql.append(" where oppr.programacao.id = ? ");
        params.add(codProgramacao);
        hql.append(" and cole = ? ");
        params.add(codSetor);

        return (OperacaoProgramacao) this.dao.uniqueResult(hql.toString(),
                params.toArray());
    }

    /**
     * Método responsável por retornar a operação da programação dos blocos
     * dependendo do número da bateria
     *
     * @param bateria -- bateria 1 do setor 35 bloco, ou 2 do 36 pesagem.. ou 3 do 47
     *                papelao space
     */
    public OperacaoProgramacao getOperacaoProgramacaoBateria(Integer bateria, LocalDate data) {
        // Finds the OperacaoProgramacao of an active Programacao opened exactly on data whose
        // operation id comes from the battery. For example, bateria 1 matches operation 14 in the
        // Programacao opened that day; bateria follows the non-null, at-least-1 rule of
        // getIdOperacaoProducaoBlocosBateria.
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select oppr from OperacaoProgramacao oppr ");
        hql.append(" inner join oppr.programacao prog ");
        hql.append(" where 1=1 ");

        hql.append(" and prog.dmSituacao = ? ");
        params.add(AtivoInativo.ATIVO);

        hql.append(" and prog.dtAbertura = ? ");
        params.add(data);

        hql.append(" and oppr.operacaoProducao.id = ? ");
        params.add(IntegracaoLegadoConstants.getIdOperacaoProducaoBlocosBateria(bateria));

        OperacaoProgramacao result = (OperacaoProgramacao) this.dao.uniqueResult(hql.toString(),
                params.toArray());

        return result;
    }

    /**
     * Returns production records still open, meaning dtHrSaida is null, filtered by whichever of
     * person, Programacao and sector code the DTO carries.
     */
    public List<ApontamentoProducao> queryApontamentosEmAberto(
            IntegracaoLegadoDTO apontamentoLegado) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        // With no filter at all an empty list is returned, instead of running the query and
        // getting every open record.
        if (apontamentoLegado.getCodPessoa() == null
                && apontamentoLegado.getCodProgramacao() == null
                && apontamentoLegado.getCodSetor() == null) {
            return new ArrayList<ApontamentoProducao>();
        }

        hql.append(" select appr from ApontamentoProducao appr ");
        hql.append(" inner join appr.operacaoProgramacao oppr ");

        hql.append(" where appr.dtHrSaida is null ");

        // Each optional clause appends its params.add right after its placeholder; moving a clause
        // means moving its parameter with it to keep positions aligned.
        if (apontamentoLegado.getCodPessoa() != null) {
            hql.append(" and appr.funcionario.id = ? ");
            params.add(apontamentoLegado.getCodPessoa());
        }

        if (apontamentoLegado.getCodProgramacao() != null) {
            hql.append(" and oppr.programacao.id = ? ");
            params.add(apontamentoLegado.getCodProgramacao());
        }

        // The sector filter is an exists subquery rather than a join, so an operation with several
        // legacy codes does not repeat the same record.
        if (apontamentoLegado.getCodSetor() != null) {
            hql.append(" and exists ( ");
            hql.append(" \tselect 1 from OperacaoProducao oper ");
            hql.append(" \tinner join oper.codigosLegado cole ");
            hql.append(" \twhere oper.id = oppr.operacaoProducao.id ");
            hql.append(" \tand cole = ? ");
            hql.append(" ) ");
            params.add(apontamentoLegado.getCodSetor());
        }

        List<ApontamentoProducao> result = this.dao.query(hql.toString(),
                params.toArray());

        return result;
    }

    public Apontamento getApontamento(Long idApontamento) {
        return this.dao
                .get(Apontamento.class, idApontamento);
    }

    /**
     * Loads the battery's OperacaoProducao by mapping the battery number to operation 14, 15 or
     * 16.
     */
    public OperacaoProducao loadOperacaoProducaoBlocosBateria(Integer bateria) {
        return this.dao
                .get(OperacaoProducao.class,
                        IntegracaoLegadoConstants
                                .getIdOperacaoProducaoBlocosBateria(bateria));
    }

    /**
     * Loads fixed rows by the constant ids: sector 11 here, then company 1 and client 94 below.
     */
    public SetorProducao loadSetorBlocos() {
        return this.dao.get(SetorProducao.class,
                IntegracaoLegadoConstants.ID_SETOR_BLOCOS);
    }

    public Empresa loadEmpresaBulltrade() {
        return this.dao.get(Empresa.class,
                IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
    }

    public ClienteFornecedor loadClienteBulltrade() {
        return this.dao.get(ClienteFornecedor.class, IntegracaoLegadoConstants.ID_CLIENTE_BULLTRADE);
    }

    /**
     * Lists active Programacao rows that have an operation carrying codSetor among its legacy
     * codes, ordered by cdProgramacao.
     */
    public List<Programacao> queryProgramacoesFromSetorLegado(Integer codSetor) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        // distinct keeps each Programacao once when several of its operations match.
        hql.append(" select distinct prog from Programacao prog ");
        hql.append(" inner join prog.operacoes oppr ");
        hql.append(" inner join oppr.operacaoProducao oper ");

        hql.append(" inner join oppr.operacaoProducao oper ");
        hql.append(" inner join oper.codigosLegado cole ");

        hql.append(" where prog.dmSituacao = ? ");
        params.add(AtivoInativo.ATIVO);

        hql.append(" \tand cole = ? ");
        params.add(codSetor);

        hql.append(" order by prog.cdProgramacao ");

        return this.dao.query(hql.toString(), params.toArray());
    }

}
