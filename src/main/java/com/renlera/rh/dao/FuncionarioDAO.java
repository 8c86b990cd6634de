/*
 * Repository of employees on the shared CRUD template, adding one query for the active employees
 * that have a linked user.
 */
package com.renlera.rh.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.AtivoInativo;
import com.renlera.rh.domain.Funcionario;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FuncionarioDAO extends RenleraCRUDDAOTemplate<Funcionario> {

	@Override
	protected Class<Funcionario> getBeanClazz() {
		return Funcionario.class;
	}

	/**
	 * Active employees that have a Usuario, fetched with it, ordered by the user's name.
	 */
	public List<Funcionario> queryFuncionariosAtivosComUsuario() {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select func from Funcionario func ");
		// The inner join drops employees with no user, and fetch loads each user in the same
		// query, so reading it later needs no separate load.
		hql.append(" inner join fetch func.usuario usua ");
		hql.append(" where func.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" order by usua.nmUsuario ");

		return this.dao.query(hql.toString(), params.toArray());
	}
}
