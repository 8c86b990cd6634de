/*
 * Lists the PEDs whose closing responsible is the filter's user, that are not yet closed and whose
 * activities have all been evaluated. Every user is treated as responsible, and narrowing to one
 * user happens through the responsavelEncerramento condition in the query.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarPED;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarPEDBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarPED> {

	@Resource
	private DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEncerrarPED> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" ped as ped from PED ped ");
		hql.append(" where ped.responsavelEncerramento.id = ? ");
		// Requires a non-null filter.getUsuario(); otherwise this line throws
		// NullPointerException.
		params.add(filter.getUsuario().getIdUsuario());

		hql.append(" and ped.dtEncerramento is null ");

		// A PED with no AtividadePED is excluded by the exists test. One with five activities, a
		// single one without dtAvaliacao, is excluded by the not-exists test. Only a PED whose
		// activities are all evaluated is returned.
		hql.append(" and exists ( ");
		hql.append(" 	select 1 from AtividadePED ativ ");
		hql.append(" 	where ativ.ped.id = ped.id ");
		hql.append(" ) ");

		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from AtividadePED ativ ");
		hql.append(" 	where ativ.ped.id = ped.id ");
		hql.append(" 	and ativ.dtAvaliacao is null ");
		hql.append(" ) ");

		List<AtividadeUsuarioEncerrarPED> result = this.dao.query(
				AtividadeUsuarioEncerrarPED.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
