/*
 * Lists the PNC records whose reinspection falls to the current user and has not been done yet.
 * The query is an HQL query bound to the user id and run through the DAO. Every user is treated as
 * responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioRealizarReinspecaoPNC;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioRealizarReinspecaoPNCBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioRealizarReinspecaoPNC> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioRealizarReinspecaoPNC> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pnc as pnc from PNC pnc ");
    	hql.append(" where pnc.dtReinspecao is null ");
    	hql.append(" and pnc.responsavelReinspecao.id = ? ");
    	params.add(filter.getUsuario().getIdUsuario());
    	// Reinspection only comes after disposition. A PNC with dtReinspecao null but no
    	// dtDisposicao is left out until its disposition date is recorded.
    	hql.append(" and pnc.dtDisposicao is not null ");

		return dao.query(AtividadeUsuarioRealizarReinspecaoPNC.class, hql.toString(), params.toArray());
	}

    protected boolean executarCasoUsuarioPossuaClientes() {
    	return false;
    }
}
