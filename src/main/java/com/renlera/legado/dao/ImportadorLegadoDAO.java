package com.renlera.legado.dao;

import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.legado.domain.LegadoDeFuncionarioParaFuncionario;
import com.renlera.legado.domain.LegadoDeProgramacaoParaProgramacao;
import com.renlera.legado.domain.LegadoDeSetorParaOperacaoProducao;
import com.renlera.legado.domain.LegadoLogin;
import com.renlera.legado.domain.LegadoQuantidadePorSetor;
import com.renlera.legado.domain.LegadoQuantidadeProduzida;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.rh.domain.Funcionario;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

/**
 * Classe responsável por atender as consultas de dados do Importador Legado.
 */
@Repository
public class ImportadorLegadoDAO {

    /**
     * Id do usuario para importacao do legado.
     */
    public static final int ID_USUARIO_ENCERRAMENTO = 5;
    /**
     * Id do funcionario padrão para importacao do legado.
     */
    public static final int ID_FUNCIONARIO_PADRAO = 27;
    @Resource
    private DAO dao;
    /**
     * Both are loaded on first request and then reused for the life of this instance.
     */
    private Usuario usuarioEncerramento;
    private Funcionario funcionarioPadrao;

    /**
     * Pending covers records never processed (null flag) and records whose integration failed
     * (NAO). The ComErro and Novos variants each return one of these two sets alone. Results come
     * newest first by dt.
     */
    public List<Integer> queryIdsLoginsPendentes() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select lelo.id from LegadoLogin lelo ");
        hql.append(" where ( lelo.dmSucessoIntegracao is null or lelo.dmSucessoIntegracao = ? ) ");
        params.add(SimNao.NAO);

        hql.append(" order by lelo.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Only records whose integration failed; records never processed are left out.
     */
    public List<Integer> queryIdsLoginsPendentesComErro() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select lelo.id from LegadoLogin lelo ");
        hql.append(" where lelo.dmSucessoIntegracao = ? ");
        params.add(SimNao.NAO);

        hql.append(" order by lelo.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Only records never processed; the query binds no parameters, so the list stays empty.
     */
    public List<Integer> queryIdsLoginsPendentesNovos() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select lelo.id from LegadoLogin lelo ");
        hql.append(" where lelo.dmSucessoIntegracao is null ");

        hql.append(" order by lelo.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Same split as the login queries: null or NAO here, NAO only in the ComErro variant, null
     * only in the Novas variant. Results come newest first.
     */
    public List<Integer> queryIdsQuantidadesProduzidasPendentes() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select leqp.id from LegadoQuantidadeProduzida leqp ");
        hql.append(" where ( leqp.dmSucessoIntegracao is null or leqp.dmSucessoIntegracao = ? ) ");
        params.add(SimNao.NAO);

        hql.append(" order by leqp.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    public List<Integer> queryIdsQuantidadesProduzidasPendentesComErro() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select leqp.id from LegadoQuantidadeProduzida leqp ");
        hql.append(" where leqp.dmSucessoIntegracao = ? ");
        params.add(SimNao.NAO);

        hql.append(" order by leqp.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    public List<Integer> queryIdsQuantidadesProduzidasPendentesNovas() {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select leqp.id from LegadoQuantidadeProduzida leqp ");
        hql.append(" where leqp.dmSucessoIntegracao is null ");

        hql.append(" order by leqp.dt desc ");

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Apontamento is matched on the login's own id, so this check holds only while an imported
     * Apontamento keeps the id of its LegadoLogin. The count is read through Number, so any
     * numeric type the query returns works.
     */
    public boolean jaFoiImportado(LegadoLogin login) {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select count(apon) from Apontamento apon ");
        hql.append(" where apon.id = ? ");
        params.add(login.getId().longValue());

        Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

        return result.intValue() > 0;
    }

    /**
     * Same check against QuantidadeProduzidaOperacaoProgramacao, relying on the imported row
     * keeping the legacy record's id.
     */
    public boolean jaFoiImportado(LegadoQuantidadeProduzida quantidadeProduzida) {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select count(qpop) from QuantidadeProduzidaOperacaoProgramacao qpop ");
        hql.append(" where qpop.id = ? ");
        params.add(quantidadeProduzida.getId().longValue());

        Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

        return result.intValue() > 0;
    }

    /**
     * Carrega a operação de produção pelo id.
     *
     * @param id id da operação de produção
     * @return a operação de produção com o id passado
     */
    public OperacaoProducao loadOperacaoProducao(Integer id) {
        return dao.get(OperacaoProducao.class, id);
    }

    /**
     * Traz a operação de produção correspondente ao setor do legado passado, caso exista no de/para.
     *
     * @param codSetor código do setor no legado
     * @return a operação de produção equivalente ao setor que foi passado, se existir no de/para, ou nulo se não existir.
     */
    public OperacaoProducao deSetorParaOperacaoProducao(Integer codSetor) {
        // A null code returns null without running the query.
        if (codSetor == null) {
            return null;
        }
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append("select spop from LegadoDeSetorParaOperacaoProducao spop ");
        hql.append(" where spop.codSetorLegado = ? ");
        params.add(codSetor);

        // When several mapping rows share one sector code, the one with the lowest id wins.
        hql.append(" order by spop.id ");

        List<LegadoDeSetorParaOperacaoProducao> result = dao.query(hql.toString(), params.toArray());

        return CollectionUtils.isNotEmpty(result) ? result.get(0).getOperacaoProducao() : null;
    }

    /**
     * Traz a quantidade por setor correspondente ao setor que foi passado e código da programação passada.
     *
     * @param codProgramacao código interno da programação
     * @param codSetor código do setor
     * @return a quantidade por setor encontrada, ou nulo se não existir.
     */
    public LegadoQuantidadePorSetor getQuantidadePorSetor(Integer codProgramacao, Integer codSetor) {
        // Both codes are required; if either is null, null is returned without querying.
        if (codProgramacao == null || codSetor == null) {
            return null;
        }
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();

        hql.append("select lqps from LegadoQuantidadePorSetor lqps ");
        hql.append(" where lqps.codSetor = ? ");
        params.add(codSetor);
        hql.append(" and lqps.codProgramacao = ? ");
        params.add(codProgramacao);
        // When several rows match, the one with the lowest id is returned.
        hql.append(" order by lqps.id ");

        List<LegadoQuantidadePorSetor> result = dao.query(hql.toString(), params.toArray());

        return CollectionUtils.isNotEmpty(result) ? result.get(0) : null;
    }

    /**
     * Traz o funcionário correspondente ao código do funcionário do legado caso exista no de/para.
     *
     * @param codFuncionario código do funcionário no legado
     * @return o funcionário correspondente ao código no banco de dados, se houver
     */
    public Funcionario deFuncionarioParaFuncionario(Integer codFuncionario) {
        if (codFuncionario == null) {
            return null;
        }
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select dfpf from LegadoDeFuncionarioParaFuncionario dfpf ");
        hql.append(" where dfpf.codFuncionarioLegado = ? ");
        params.add(codFuncionario);

        // When several mappings share one legacy code, the lowest id wins; no mapping gives null.
        hql.append(" order by dfpf.id ");

        List<LegadoDeFuncionarioParaFuncionario> result = dao.query(hql.toString(), params.toArray());

        return CollectionUtils.isNotEmpty(result) ? result.get(0).getFuncionario() : null;
    }

    /**
     * Traz a programação para o seu respectivo código caso exista no de/para.
     *
     * @param codProgramacao código numérico para procurar uma programação
     * @return uma programação que corresponda ao número no banco de dados, se houver
     */
    public Programacao deProgramacaoParaProgramacao(Integer codProgramacao) {
        if (codProgramacao == null) {
            return null;
        }
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();

        hql.append("select dppp from LegadoDeProgramacaoParaProgramacao dppp ");
        hql.append(" where dppp.codProgramacaoLegado = ? ");
        params.add(codProgramacao);

        // When several mappings share one legacy code, the lowest id wins; no mapping gives null.
        hql.append(" order by dppp.id ");

        List<LegadoDeProgramacaoParaProgramacao> result = dao.query(hql.toString(), params.toArray());

        return CollectionUtils.isNotEmpty(result) ? result.get(0).getProgramacao() : null;
    }

    /**
     * Loaded once by the fixed id ID_USUARIO_ENCERRAMENTO and cached for later calls.
     */
    public Usuario getUsuarioEncerramento() {
        if (usuarioEncerramento == null) {
            usuarioEncerramento = dao.get(Usuario.class, ID_USUARIO_ENCERRAMENTO);
        }
        return usuarioEncerramento;
    }

    /**
     * Loaded once by the fixed id ID_FUNCIONARIO_PADRAO and cached for later calls.
     */
    public Funcionario getFuncionarioPadrao() {
        if (funcionarioPadrao == null) {
            funcionarioPadrao = dao.get(Funcionario.class, ID_FUNCIONARIO_PADRAO);
        }
        return funcionarioPadrao;
    }

    public LegadoLogin loadLogin(Integer id) {
        return dao.get(LegadoLogin.class, id);
    }

    public LegadoQuantidadeProduzida loadQuantidadeProduzida(Integer id) {
        return dao.get(LegadoQuantidadeProduzida.class, id);
    }

    public void save(LegadoLogin login) {
        dao.save(login);
    }
    
    public void save(OperacaoProgramacao operacaoProgramacao) {
        dao.save(operacaoProgramacao);
    }
    
    public void save(LegadoQuantidadeProduzida quantidadeProduzida) {
        dao.save(quantidadeProduzida);
    }    

    public void flush() {
        dao.flush();
    }
}
