/*
 * Looks up a single product subgroup from two values: its group's code and its own code.
 */
package com.renlera.estoque.dao;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.SubGrupoProduto;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class SubGrupoProdutoDAO {

	@Resource
	private DAO dao;

	/**
	 * The subgroup cdSubGrupo of the group cdGrupo, or null.
	 */
	public SubGrupoProduto get(String cdGrupo, Integer cdSubGrupo) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select sgpr from SubGrupoProduto sgpr ");
		hql.append(" where sgpr.grupoProduto.cdGrupoProduto = ? ");
		hql.append(" and sgpr.cdSubGrupoProduto = ? ");
		// The argument order must match the two placeholders: the group code goes first, then the
		// subgroup number.
		return (SubGrupoProduto) dao.uniqueResult(hql.toString(), new Object[] { cdGrupo, cdSubGrupo });
	}
}
