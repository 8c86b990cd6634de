/*
 * Lists the RACP actions assigned to the user in the filter that have no execution date yet, one
 * entry per AcaoRACP row the DAO returns. The responsibility hook ignores the filter and returns
 * true; the narrowing to the user happens in the query.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioExecutarAcaoRACP;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioExecutarAcaoRACPBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioExecutarAcaoRACP> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioExecutarAcaoRACP> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" acao as acao from AcaoRACP acao ");
		hql.append(" where acao.responsavelExecucao.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		// An action drops out once dtExecucao is filled, so recording the execution date is what
		// clears it from the user's pending list.
		hql.append(" and acao.dtExecucao is null ");

		List<AtividadeUsuarioExecutarAcaoRACP> result = dao.query(
				AtividadeUsuarioExecutarAcaoRACP.class, hql.toString(),
				params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}


}
