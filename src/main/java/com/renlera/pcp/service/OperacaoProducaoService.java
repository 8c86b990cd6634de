/*
 * Spring service for production operations. It provides the inherited CRUD operations on the
 * injected DAO and adds one look-up by operation code.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.OperacaoProducaoDAO;
import com.renlera.pcp.domain.OperacaoProducao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OperacaoProducaoService extends RenleraCRUDServiceTemplate<OperacaoProducao> {

	@Resource
	private OperacaoProducaoDAO operacaoProducaoDAO;

	@Override
	protected RenleraCRUDDAO<OperacaoProducao> getCRUDDAO() {
		return operacaoProducaoDAO;
	}

	/**
	 * Sends the code unchanged to the DAO, so what comes back when no operation matches is decided
	 * there.
	 */
	public OperacaoProducao getByCdOperacao(String cdOperacao) {
		return operacaoProducaoDAO.getByCdOperacao(cdOperacao);
	}
}
