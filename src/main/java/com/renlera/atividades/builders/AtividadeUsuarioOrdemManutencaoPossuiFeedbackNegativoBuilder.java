/*
 * Lists the maintenance orders whose closing record names the user in the filter as responsible
 * and holds complete negative feedback. Each row is an OrdemManutencao with its closing record
 * loaded alongside. The responsibility hook ignores the filter and returns true.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativo;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativo> {
	
	@Resource
	private DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativo> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select ");
		hql.append(" orma as ordemManutencao ");
		hql.append(" from OrdemManutencao as orma ");
		// The inner fetch join drops orders without a closing record and loads that record with
		// each order.
		hql.append(" inner join fetch orma.encerramento enom ");
		hql.append(" where enom.responsavel.id = ? "); params.add(filter.getUsuario().getIdUsuario()); 
		hql.append(" and enom.dmFeedbackPositivo = ? "); params.add(SimNao.NAO);
		// Feedback counts only when its date, time and text are all filled. An order marked NAO
		// but missing any of them is not listed.
		hql.append(" and enom.dtFeedback is not null ");
		hql.append(" and enom.hrFeedback is not null ");
		hql.append(" and enom.feedback is not null ");
		
		return dao.query(AtividadeUsuarioOrdemManutencaoPossuiFeedbackNegativo.class, hql.toString(), params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
