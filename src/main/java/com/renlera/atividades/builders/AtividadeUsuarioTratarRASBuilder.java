/*
 * Lists RAS records whose handling responsible is the filter's user and whose investigation is
 * still incomplete, returning each as a pending activity. The responsibility check passes for
 * every user, the list comes from one HQL query run through the DAO, and the client hook answers
 * false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioTratarRAS;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioTratarRASBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioTratarRAS> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioTratarRAS> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" ras as ras from RAS ras ");
		hql.append(" where ras.responsavelTratativa.id = ? ");
		// The user id is the single positional parameter and fills the only ? in the query.
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and ( ");
		// A record is kept when any one of three gaps holds: no cause codes (null or empty), no
		// investigation description (null or empty), or no AcaoRAS row for it. Example: a filled
		// description with empty cause codes still lists the record.
		hql.append(" ras.cdsInvestigacoesCausa is null or ras.cdsInvestigacoesCausa = '' ");
		hql.append(" or ras.descricaoInvestigacao is null or ras.descricaoInvestigacao = '' ");
		hql.append(" or not exists ( ");
		hql.append(" \tselect 1 from AcaoRAS acao ");
		hql.append(" \twhere acao.ras.id = ras.id ");
		hql.append("                ) ");
		hql.append(" ) ");
		List<AtividadeUsuarioTratarRAS> result = dao.query(AtividadeUsuarioTratarRAS.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
