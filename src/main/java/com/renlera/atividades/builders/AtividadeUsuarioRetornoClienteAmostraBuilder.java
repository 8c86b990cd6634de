/*
 * Lists the sample requests that are waiting for the current user to report back to the client. A
 * request waits when it has been analysed, sent and confirmed as received, but has no
 * client-return date yet. The HQL query takes the user id as its only parameter and runs through
 * the DAO. Every user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioRetornoClienteAmostra;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioRetornoClienteAmostraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioRetornoClienteAmostra> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioRetornoClienteAmostra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select soam as solicitacaoAmostra from SolicitacaoAmostra soam ");
		// All three earlier dates must be filled. A sample missing any one of them stays off this
		// list even if its return is also empty.
		hql.append(" where soam.dtAnalise is not null ");
		hql.append(" and soam.dtEnvio is not null ");
		hql.append(" and soam.dtVerificacaoRecebimento is not null ");
		// Once dtRetornoCliente is set, the request no longer matches.
		hql.append(" and soam.dtRetornoCliente is null ");
		hql.append(" and soam.responsavelRetornoCliente.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());

		List<AtividadeUsuarioRetornoClienteAmostra> result = dao.query(AtividadeUsuarioRetornoClienteAmostra.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

}
