/*
 * Lists, for the user in the filter, the sample requests they must send. These are requests that
 * have been analysed and not yet sent, and that either need no production or have already been
 * produced. It overrides the hooks of DefaultAtividadeUsuarioBuilder, and the list comes from one
 * HQL query run by the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEnviarAmostra;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEnviarAmostraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEnviarAmostra> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioEnviarAmostra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select soam as solicitacaoAmostra from SolicitacaoAmostra soam ");
		hql.append(" where soam.dtAnalise is not null ");
		hql.append(" and soam.dtEnvio is null ");
		// A request marked SIM for production stays out of this list until dtProducao is set.
		// Until then AtividadeUsuarioProduzirAmostraBuilder lists it, so the two queries split
		// each request between producing and sending.
		hql.append(" and ( soam.dmProduzirAmostra = ? or soam.dtProducao is not null ) ");
		params.add(SimNao.NAO);
		hql.append(" and soam.responsavelEnvio.id = ? ");
		// Parameters are positional, so each params.add must follow the append holding its ?
		// marker, in the same order.
		params.add(filter.getUsuario().getIdUsuario());

		List<AtividadeUsuarioEnviarAmostra> result = dao.query(AtividadeUsuarioEnviarAmostra.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

}
