/*
 * Lists the PNCs assigned for closing to the filter's user that have a disposition and are not yet
 * closed. Each must either have a dtReinspecao or have dmRealizarReinspecao equal to 'N'. All
 * users count as responsible; the responsavelEncerramento condition limits each user to their own
 * records.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarPNC;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarPNCBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarPNC> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEncerrarPNC> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select pnc as pnc from PNC pnc ");

		hql.append(" where pnc.dtDisposicao is not null ");
		// 'N' is written inline rather than bound, so the user id is the only entry in params.
		hql.append(" and ( pnc.dtReinspecao is not null or pnc.dmRealizarReinspecao = 'N' ) ");
		hql.append(" and pnc.dtEncerramento is null ");
		hql.append(" and pnc.responsavelEncerramento.id = ? ");
		// filter.getUsuario() must not be null, or this throws NullPointerException.
		params.add(filter.getUsuario().getIdUsuario());

		return this.dao.query(AtividadeUsuarioEncerrarPNC.class, hql.toString(), params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
