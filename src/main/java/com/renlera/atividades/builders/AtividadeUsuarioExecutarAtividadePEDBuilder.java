/*
 * Lists the PED activities assigned to the user in the filter that have not been executed. Each
 * entry carries its parent PED, loaded in the same query. The responsibility hook ignores the
 * filter and returns true.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioExecutarAtividadePED;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioExecutarAtividadePEDBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioExecutarAtividadePED> {

	@Resource
	private DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioExecutarAtividadePED> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" ativ as atividadePED from AtividadePED ativ ");
		// The fetch join loads each activity's PED with it. Being an inner join, it also leaves
		// out any activity that has no PED.
		hql.append(" inner join fetch ativ.ped ");
		hql.append(" where ativ.responsavelExecucao.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and ativ.dtExecucao is null ");

		List<AtividadeUsuarioExecutarAtividadePED> result = dao.query(AtividadeUsuarioExecutarAtividadePED.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

}
