/*
 * CRUD service for minimum block stock quantities. Persistence goes through its DAO via the
 * template, and every save is first checked by a QuantidadeMinimaBlocoEstoqueSaveValidationStack.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.QuantidadeMinimaBlocoEstoqueDAO;
import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;
import com.renlera.pcp.service.validation.QuantidadeMinimaBlocoEstoqueSaveValidationStack;
import com.renlera.validation.RenleraValidationStack;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QuantidadeMinimaBlocoEstoqueService extends RenleraCRUDServiceTemplate<QuantidadeMinimaBlocoEstoque> {

	@Resource
	protected QuantidadeMinimaBlocoEstoqueDAO quantidadeMinimaBlocoEstoqueDAO;

	@Override
	protected RenleraCRUDDAO<QuantidadeMinimaBlocoEstoque> getCRUDDAO() {
		return quantidadeMinimaBlocoEstoqueDAO;
	}

	/**
	 * Builds a new stack for each entity being saved, together with the handler inherited from the
	 * template.
	 */
	@Override
	protected RenleraValidationStack getBeforeSaveValidationStack(QuantidadeMinimaBlocoEstoque quantidade) {
		return new QuantidadeMinimaBlocoEstoqueSaveValidationStack(quantidade, handler);
	}

}
