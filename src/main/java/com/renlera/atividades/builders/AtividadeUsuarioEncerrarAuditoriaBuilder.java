/*
 * Lists the audits led by the filter's user that are still open and whose RAS records are all
 * closed. Every user counts as responsible here, so selection per user is done by the query's
 * auditorLider condition.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarAuditoria;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarAuditoriaBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarAuditoria> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEncerrarAuditoria> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select ");

		hql.append(" audi as auditoria from Auditoria audi ");

		hql.append(" where audi.auditorLider.id = ? ");
		// filter.getUsuario() must not be null, or this line throws NullPointerException.
		params.add(filter.getUsuario().getIdUsuario());

		hql.append(" and audi.dtEncerramento is null ");

		// The exists/not-exists pair requires at least one RAS and no open one. An audit with
		// three closed RAS is listed; one with no RAS, or with any RAS lacking dtEncerramento, is
		// not.
		hql.append(" and exists ( ");
		hql.append(" 	select 1 from RAS ras ");
		hql.append(" 	where ras.auditoria.id = audi.id ");
		hql.append(" ) ");

		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from RAS ras ");
		hql.append(" 	where ras.auditoria.id = audi.id ");
		hql.append(" 	and ras.dtEncerramento is null ");
		hql.append(" ) ");

		List<AtividadeUsuarioEncerrarAuditoria> result = this.dao.query(
				AtividadeUsuarioEncerrarAuditoria.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
