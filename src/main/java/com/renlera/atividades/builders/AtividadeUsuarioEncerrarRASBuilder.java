/*
 * Lists the RAS records whose closing responsible is the filter's user that are still open, have
 * cdsInvestigacoesCausa and descricaoInvestigacao filled and have every action evaluated.
 * isResponsavelDefault always returns true, so the query's user condition is what selects the
 * records.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarRAS;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarRASBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarRAS> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEncerrarRAS> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		hql.append(" ras as ras from RAS ras ");
		hql.append(" where ras.responsavelEncerramento.id = ? ");
		// filter.getUsuario() must be non-null or this throws NullPointerException.
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and ras.dtEncerramento is null ");

		// A RAS with either investigation field null stays out, whatever the state of its actions.
		hql.append(" and ras.cdsInvestigacoesCausa is not null ");
		hql.append(" and ras.descricaoInvestigacao is not null ");

		// At least one AcaoRAS must exist and none may lack dtAvaliacao. A RAS with no actions, or
		// with two of three actions evaluated, is not returned.
		hql.append(" and exists ( ");
		hql.append(" 	select 1 from AcaoRAS acao ");
		hql.append(" 	where acao.ras.id = ras.id ");
		hql.append(" ) ");

		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from AcaoRAS acao ");
		hql.append(" 	where acao.ras.id = ras.id ");
		hql.append(" 	and acao.dtAvaliacao is null ");
		hql.append(" ) ");

		List<AtividadeUsuarioEncerrarRAS> result = this.dao.query(
				AtividadeUsuarioEncerrarRAS.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
