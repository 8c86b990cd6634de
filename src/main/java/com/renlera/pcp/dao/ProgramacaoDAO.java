package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgramacaoDAO extends RenleraCRUDDAOTemplate<Programacao> {

	@Override
	protected Class<Programacao> getBeanClazz() {
		return Programacao.class;
	}

	/**
	 * Loads the operations with their production operation: the callers read them after the
	 * transaction (hasOperacoesAbertas, getOperacao(0).getOperacaoProducao()).
	 */
	@Override
	protected void initialize(Programacao programacao) {
		dao.initialize(programacao.getOperacoes());
		for (OperacaoProgramacao operacao : programacao.getOperacoes()) {
			dao.initialize(operacao.getOperacaoProducao());
		}
	}

	/**
	 * The operation of the programação for that production operation (the first in sequence when
	 * there are several), or null. A null programação or operation gives null.
	 */
	public OperacaoProgramacao getOperacaoProgramacao(Programacao programacao, OperacaoProducao operacao) {
		if (programacao == null || operacao == null) {
			return null;
		}

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select oppr from OperacaoProgramacao oppr ");
		hql.append(" where oppr.programacao.id = ? ");
		params.add(programacao.getIdProgramacao());
		hql.append(" and oppr.operacaoProducao.id = ? ");
		params.add(operacao.getIdOperacao());
		hql.append(" order by oppr.seqOperacaoProgramacao, oppr.id ");

		List<OperacaoProgramacao> result = dao.query(null, hql.toString(), 1, params.toArray());
		return result.isEmpty() ? null : result.get(0);
	}

}
