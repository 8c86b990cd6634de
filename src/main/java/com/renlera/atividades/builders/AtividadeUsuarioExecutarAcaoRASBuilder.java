/*
 * Lists the RAS actions the user in the filter must still execute: those whose execution
 * responsible is that user and whose dtExecucao is empty. The responsibility hook answers true for
 * any filter, leaving all narrowing to the query.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioExecutarAcaoRAS;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioExecutarAcaoRASBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioExecutarAcaoRAS> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioExecutarAcaoRAS> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" acao as acao from AcaoRAS acao ");
		hql.append(" where acao.responsavelExecucao.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		// Filling the execution date is the only way a matched action leaves this list; the user
		// id above ties each row to one responsible.
		hql.append(" and acao.dtExecucao is null ");

		List<AtividadeUsuarioExecutarAcaoRAS> result = dao.query(
				AtividadeUsuarioExecutarAcaoRAS.class, hql.toString(),
				params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}


}
