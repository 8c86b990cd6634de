package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.util.BCHQLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Repository;

/**
 * The apontamentos of an operation of a programação are found by their programação and production
 * operation, which every apontamento carries (the legacy login sets them, the import too).
 */
@Repository
public class ApontamentoProducaoDAO extends RenleraCRUDDAOTemplate<ApontamentoProducao> {

	@Override
	protected Class<ApontamentoProducao> getBeanClazz() {
		return ApontamentoProducao.class;
	}

	/**
	 * Apontamentos still open (no dtHrSaida) on that operation of the programação.
	 */
	public int getQuantidadeApontamentosAbertos(Programacao programacao, OperacaoProducao operacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select count(appr) from ApontamentoProducao appr ");
		hql.append(" where appr.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		hql.append(" and appr.operacao.id = ? ");
		params.add(operacao.getIdOperacao());
		hql.append(" and appr.dtHrSaida is null ");

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result.intValue();
	}

	public boolean existeApontamento(Programacao programacao) {
		String hql = " select count(appr) from ApontamentoProducao appr where appr.programacao.id = ? ";
		Number result = (Number) dao.uniqueResult(hql, new Object[] { programacao.getIdProgramacao() });
		return result.longValue() > 0;
	}

	/**
	 * Entry and exit (null while open) of each apontamento on the production operation, limited
	 * to one programação when it is given.
	 */
	public List<Object[]> queryPeriodos(Programacao programacao, OperacaoProducao operacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select appr.dtHrEntrada, appr.dtHrSaida from ApontamentoProducao appr ");
		hql.append(" where appr.operacao.id = ? ");
		params.add(operacao.getIdOperacao());
		if (programacao != null) {
			hql.append(" and appr.programacao.id = ? ");
			params.add(programacao.getIdProgramacao());
		}

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Names of the users of the employees whose apontamento on one of the operations (and on the
	 * programação, when given) covers that instant: entry at or before it, exit at or after it or
	 * still open. In alphabetical order, without repetition.
	 */
	public List<String> queryNomesFuncionariosExecutores(Programacao programacao, Collection<Integer> idsOperacoes, LocalDateTime dtHr) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select distinct usua.nmUsuario from ApontamentoProducao appr ");
		hql.append(" inner join appr.funcionario func ");
		hql.append(" inner join func.usuario usua ");
		hql.append(" where ").append(BCHQLUtils.createInCommand("appr.operacao.id", idsOperacoes));
		if (programacao != null) {
			hql.append(" and appr.programacao.id = ? ");
			params.add(programacao.getIdProgramacao());
		}
		hql.append(" and appr.dtHrEntrada <= ? ");
		params.add(dtHr);
		hql.append(" and ( appr.dtHrSaida is null or appr.dtHrSaida >= ? ) ");
		params.add(dtHr);
		hql.append(" order by usua.nmUsuario ");

		return dao.query(hql.toString(), params.toArray());
	}

}
