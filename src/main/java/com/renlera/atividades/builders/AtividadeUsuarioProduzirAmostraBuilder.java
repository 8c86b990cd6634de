/*
 * Lists, for the user in the filter, the analysed sample requests that must be produced before
 * sending. A request qualifies when it is marked SIM for production, has no production date and no
 * send date yet, and names the user as production responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioProduzirAmostra;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioProduzirAmostraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioProduzirAmostra> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioProduzirAmostra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select soam as solicitacaoAmostra from SolicitacaoAmostra soam ");
		hql.append(" where soam.dtAnalise is not null ");
		hql.append(" and soam.dtEnvio is null ");
		hql.append(" and soam.dmProduzirAmostra = ? ");
		params.add(SimNao.SIM);
		// Once dtProducao is set, the request leaves this list. If it is still unsent,
		// AtividadeUsuarioEnviarAmostraBuilder lists it for its sending responsible.
		hql.append(" and soam.dtProducao is null ");
		hql.append(" and soam.responsavelProducao.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());

		List<AtividadeUsuarioProduzirAmostra> result = dao.query(AtividadeUsuarioProduzirAmostra.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
