/*
 * Lists RAS actions that are already executed but not yet evaluated and whose evaluation
 * responsible is the filter's user. No responsibility service is involved: isResponsavelDefault
 * returns true, and the query itself restricts rows to the current user.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAvaliarAcaoRAS;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAvaliarAcaoRASBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAvaliarAcaoRAS> {

	@Resource
	protected DAO dao;
	
	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAvaliarAcaoRAS> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" acao as acao from AcaoRAS acao ");
		// Binds the only ? to the filter user's id, so each user sees only the actions assigned to
		// them for evaluation.
		hql.append(" where acao.responsavelAvaliacao.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		// An action is pending between execution and evaluation, that is, while dtExecucao is set
		// and dtAvaliacao is still null.
		hql.append(" and acao.dtExecucao is not null ");
		hql.append(" and acao.dtAvaliacao is null ");
		List<AtividadeUsuarioAvaliarAcaoRAS> result = this.dao
				.query(AtividadeUsuarioAvaliarAcaoRAS.class, hql.toString(), params.toArray());
		return result;
	}

}
