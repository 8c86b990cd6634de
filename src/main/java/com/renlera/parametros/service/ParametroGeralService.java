/*
 * Spring service that looks up one ParametroGeral by group and name, using a parameterised HQL
 * query inside a transaction.
 */
package com.renlera.parametros.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.TipoParametroGeral;
import com.renlera.parametros.domain.ParametroGeral;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ParametroGeralService {

	@Resource
	private DAO dao;

	/**
	 * The general parameter of the given group and name, or null when there is none.
	 */
	@Transactional
	public ParametroGeral getParametroGeral(TipoParametroGeral dmTipoParametroGeral, String nmParametroGeral) {
		StringBuilder hql = new StringBuilder();
		// page is only this query's alias for ParametroGeral.
		hql.append(" from ParametroGeral page ");
		hql.append(" where page.dmTipoParametroGeral = ? ");
		hql.append(" and page.nmParametroGeral = ? ");
		// The two placeholders are bound in array order, group first and name second.
		return (ParametroGeral) dao.uniqueResult(hql.toString(), new Object[] { dmTipoParametroGeral, nmParametroGeral });
	}

}
