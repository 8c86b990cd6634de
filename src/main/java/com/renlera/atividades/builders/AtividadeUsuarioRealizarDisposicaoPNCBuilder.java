/*
 * Lists the nonconforming-product records (PNC) that still await a disposition by the current
 * user. The query is one HQL query over PNC, bound to the user id and run through the DAO. Every
 * user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioRealizarDisposicaoPNC;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * @see AtividadeUsuarioRealizarDisposicaoPNC
 */
@Component
public class AtividadeUsuarioRealizarDisposicaoPNCBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioRealizarDisposicaoPNC> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioRealizarDisposicaoPNC> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pnc as pnc from PNC pnc ");
    	// A PNC stays here only until dtDisposicao is filled. It then stops matching this query
    	// and can start matching the reinspection builder's, which requires dtDisposicao to be
    	// set.
    	hql.append(" where pnc.dtDisposicao is null ");
    	hql.append(" and pnc.responsavelDisposicao.id = ? ");
    	// The single ? is bound to the user id. A PNC with no responsavelDisposicao cannot match.
    	params.add(filter.getUsuario().getIdUsuario());

		return dao.query(AtividadeUsuarioRealizarDisposicaoPNC.class, hql.toString(), params.toArray());
	}

    protected boolean executarCasoUsuarioPossuaClientes() {
    	return false;
    }
}
