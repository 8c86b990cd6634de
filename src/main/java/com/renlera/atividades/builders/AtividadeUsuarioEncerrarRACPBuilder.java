/*
 * Lists the RACPs whose closing responsible is the filter's user that are still open, have
 * cdsInvestigacoesCausa and descricaoInvestigacao filled and have every action evaluated.
 * isResponsavelDefault always returns true, so the query's user condition is what selects the
 * records.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarRACP;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarRACPBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarRACP> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEncerrarRACP> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" racp as racp from RACP racp ");
		hql.append(" where racp.responsavelEncerramento.id = ? ");
		// filter.getUsuario() must be non-null or this throws NullPointerException.
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and racp.dtEncerramento is null ");

		// A RACP with either investigation field null is not listed, even if all its actions are
		// evaluated.
		hql.append(" and racp.cdsInvestigacoesCausa is not null ");
		hql.append(" and racp.descricaoInvestigacao is not null ");

		// At least one AcaoRACP must exist and none may lack dtAvaliacao. A RACP with no actions,
		// or with one of four actions still unevaluated, is not returned.
		hql.append(" and exists ( ");
		hql.append(" 	select 1 from AcaoRACP acao ");
		hql.append(" 	where acao.racp.id = racp.id ");
		hql.append(" ) ");

		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from AcaoRACP acao ");
		hql.append(" 	where acao.racp.id = racp.id ");
		hql.append(" 	and acao.dtAvaliacao is null ");
		hql.append(" ) ");

		List<AtividadeUsuarioEncerrarRACP> result = this.dao.query(
				AtividadeUsuarioEncerrarRACP.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
