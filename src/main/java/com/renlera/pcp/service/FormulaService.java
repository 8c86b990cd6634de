/*
 * Spring service that gives Formula records the CRUD operations of RenleraCRUDServiceTemplate
 * through the DAO returned by getCRUDDAO, and adds no logic of its own.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.FormulaDAO;
import com.renlera.pcp.domain.Formula;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FormulaService extends RenleraCRUDServiceTemplate<Formula> {

	@Resource
	protected FormulaDAO formulaDAO;

	@Override
	protected RenleraCRUDDAO<Formula> getCRUDDAO() {
		return formulaDAO;
	}

}
