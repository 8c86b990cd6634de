package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * The quantities of an operation of a programação are found by their programação and production
 * operation, which every caller sets (operacaoProgramacao is not always set by them).
 */
@Repository
public class QuantidadeProduzidaOperacaoProgramacaoDAO extends RenleraCRUDDAOTemplate<QuantidadeProduzidaOperacaoProgramacao> {

	@Override
	protected Class<QuantidadeProduzidaOperacaoProgramacao> getBeanClazz() {
		return QuantidadeProduzidaOperacaoProgramacao.class;
	}

	/**
	 * The quantities of the operation whose observações equal the text (the key the production
	 * flows write, e.g. the block number), oldest first.
	 */
	public List<QuantidadeProduzidaOperacaoProgramacao> queryQuantidadesProduzidas(OperacaoProgramacao operacaoProgramacao, String observacoes) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select qpop from QuantidadeProduzidaOperacaoProgramacao qpop ");
		hql.append(" where qpop.programacao.id = ? ");
		params.add(operacaoProgramacao.getProgramacao().getIdProgramacao());
		hql.append(" and qpop.operacao.id = ? ");
		params.add(operacaoProgramacao.getOperacaoProducao().getIdOperacao());
		hql.append(" and qpop.observacoes = ? ");
		params.add(observacoes);
		hql.append(" order by qpop.dtHrProducao, qpop.id ");

		return dao.query(QuantidadeProduzidaOperacaoProgramacao.class, hql.toString(), params.toArray());
	}

	/**
	 * Sum of the principal quantity produced on the production operation, limited to one
	 * programação when it is given; 0 when there is none.
	 */
	public Double getQuantidadePrincipalProduzida(Programacao programacao, OperacaoProducao operacao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select sum(qpop.quantidadePrincipal) from QuantidadeProduzidaOperacaoProgramacao qpop ");
		hql.append(" where qpop.operacao.id = ? ");
		params.add(operacao.getIdOperacao());
		if (programacao != null) {
			hql.append(" and qpop.programacao.id = ? ");
			params.add(programacao.getIdProgramacao());
		}

		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result == null ? 0d : result.doubleValue();
	}

}
