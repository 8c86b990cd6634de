/*
 * Lists open RACP records whose handling responsible is the filter's user and whose investigation
 * is still incomplete, returning each as a pending activity. It overrides three hooks of
 * DefaultAtividadeUsuarioBuilder: the responsibility check passes for every user, the pending list
 * comes from one HQL query run through the DAO, and the client hook answers false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioTratarRACP;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioTratarRACPBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioTratarRACP> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioTratarRACP> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		// Positional parameters are added in the same order as the ? marks appended to the query;
		// here the only one is the user id.
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" racp as racp from RACP racp ");
		hql.append(" where racp.dtEncerramento is null ");
		hql.append(" and racp.responsavelTratativa.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and ( ");
		// A record counts as incomplete if any one of three gaps holds: no cause codes (null or
		// empty string), no investigation description (null or empty), or no AcaoRACP row pointing
		// at it. Example: with codes and description filled but zero actions, the record is still
		// listed.
		hql.append(" racp.cdsInvestigacoesCausa is null or racp.cdsInvestigacoesCausa = '' ");
		hql.append(" or racp.descricaoInvestigacao is null or racp.descricaoInvestigacao = '' ");
		hql.append(" or not exists ( ");
		hql.append(" \tselect 1 from AcaoRACP acao ");
		hql.append(" \twhere acao.racp.id = racp.id ");
		hql.append("                ) ");
		hql.append(" ) ");
		List<AtividadeUsuarioTratarRACP> result = dao.query(AtividadeUsuarioTratarRACP.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
