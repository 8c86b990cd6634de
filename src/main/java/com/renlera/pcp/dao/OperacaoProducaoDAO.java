/*
 * Repository for OperacaoProducao: CRUD from the template plus a lookup of one operation by its
 * code.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.OperacaoProducao;

import org.springframework.stereotype.Repository;

@Repository
public class OperacaoProducaoDAO extends RenleraCRUDDAOTemplate<OperacaoProducao> {

	@Override
	protected Class<OperacaoProducao> getBeanClazz() {
		return OperacaoProducao.class;
	}

	/**
	 * Null when no operation has that code.
	 */
	public OperacaoProducao getByCdOperacao(String cdOperacao) {
		// A null code never matches under HQL equality, so it also gives null.
		return (OperacaoProducao) dao.uniqueResult(" select oper from OperacaoProducao oper where oper.cdOperacao = ? ", new Object[] { cdOperacao });
	}
}
