/*
 * Lists emails whose sending did not succeed and whose responsible is the filter's user, returning
 * each as a pending activity. Every user passes the responsibility check, and the client hook
 * answers false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarEmail;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarEmailBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarEmail> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioVerificarEmail> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select emai as email from Email emai ");
		// Parameters follow the ? order: first SimNao.NAO for dmSucesso, then the user id. Emails
		// flagged as successful are never returned.
		hql.append(" where emai.dmSucesso = ? ");
		params.add(SimNao.NAO);
		hql.append(" and emai.responsavel.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		List<AtividadeUsuarioVerificarEmail> result = dao.query(
				AtividadeUsuarioVerificarEmail.class, hql.toString(),
				params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
