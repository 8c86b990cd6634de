package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.AtivoInativo;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OperacaoProgramacaoDAO extends RenleraCRUDDAOTemplate<OperacaoProgramacao> {

	@Override
	protected Class<OperacaoProgramacao> getBeanClazz() {
		return OperacaoProgramacao.class;
	}

	/**
	 * The operation of the programação for that production operation (the first in sequence when
	 * there are several), or null.
	 */
	public OperacaoProgramacao getOperacao(Integer idProgramacao, Integer idOperacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select oppr from OperacaoProgramacao oppr ");
		hql.append(" where oppr.programacao.id = ? ");
		params.add(idProgramacao);
		hql.append(" and oppr.operacaoProducao.id = ? ");
		params.add(idOperacao);
		hql.append(" order by oppr.seqOperacaoProgramacao, oppr.id ");

		List<OperacaoProgramacao> result = dao.query(null, hql.toString(), 1, params.toArray());
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * The operation of the first active programação (the oldest opening date, then the lowest id)
	 * that has that production operation, or null.
	 */
	public OperacaoProgramacao getOperacaoDaPrimeiraProgramacaoAtiva(OperacaoProducao operacaoProducao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select oppr from OperacaoProgramacao oppr ");
		hql.append(" inner join oppr.programacao prog ");
		hql.append(" where oppr.operacaoProducao.id = ? ");
		params.add(operacaoProducao.getIdOperacao());
		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" order by prog.dtAbertura, prog.id, oppr.seqOperacaoProgramacao, oppr.id ");

		List<OperacaoProgramacao> result = dao.query(null, hql.toString(), 1, params.toArray());
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * The highest seqOperacaoProgramacao of the programação, or null when it has no operation.
	 */
	public Integer getUltimaSequencia(Programacao programacao) {
		return (Integer) dao.uniqueResult(" select max(oppr.seqOperacaoProgramacao) from OperacaoProgramacao oppr where oppr.programacao.id = ? ",
				new Object[] { programacao.getIdProgramacao() });
	}
}
