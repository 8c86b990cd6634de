/*
 * Lists sample requests that were analysed and sent but whose receipt is not yet verified, for the
 * user set as responsible for that verification. Every user passes the responsibility check, and
 * the client hook answers false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarRecebimentoAmostra;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarRecebimentoAmostraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarRecebimentoAmostra> {

	@Resource
	protected DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioVerificarRecebimentoAmostra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select soam as solicitacaoAmostra from SolicitacaoAmostra soam ");
		// All three date conditions must hold together: analysis and sending recorded, and receipt
		// verification still blank. A request that was sent but not yet analysed is left out.
		hql.append(" where soam.dtAnalise is not null ");
		hql.append(" and soam.dtEnvio is not null ");
		hql.append(" and soam.dtVerificacaoRecebimento is null ");
		hql.append(" and soam.responsavelVerificacaoRecebimento.id = ? ");
		// The single ? is the filter user's id, matched against the responsible for receipt
		// verification.
		params.add(filter.getUsuario().getIdUsuario());
		List<AtividadeUsuarioVerificarRecebimentoAmostra> result = dao.query(AtividadeUsuarioVerificarRecebimentoAmostra.class, hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
