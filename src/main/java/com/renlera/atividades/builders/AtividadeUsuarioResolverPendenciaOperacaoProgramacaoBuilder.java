/*
 * Lists the programming-operation pendencies that are still open and whose solution is assigned to
 * the current user. The HQL query binds the ABERTO situation and the user id in that order and
 * runs through the DAO. Every user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioResolverPendenciaOperacaoProgramacao;
import com.renlera.config.database.DAO;
import com.renlera.enums.AbertoEncerrado;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioResolverPendenciaOperacaoProgramacaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioResolverPendenciaOperacaoProgramacao> {

	@Resource
	protected DAO dao;
	
	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioResolverPendenciaOperacaoProgramacao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select popr as pendencia ");
		hql.append(" from PendenciaOperacaoProgramacao popr ");
		hql.append(" where popr.dmSituacao = ? ");
		// Pendencies in any other situation, such as ENCERRADO, drop out of the list.
		params.add(AbertoEncerrado.ABERTO);
		hql.append(" and popr.responsavelSolucao.id = ? ");
		// Matching is on responsavelSolucao, so a pendency with no solution owner reaches nobody
		// through this query.
		params.add(filter.getUsuario().getIdUsuario());

		return dao.query(AtividadeUsuarioResolverPendenciaOperacaoProgramacao.class, hql.toString(), params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
