/*
 * Lists the maintenance orders whose closing record names the current user as feedback giver and
 * still lacks part of the feedback. Every user is treated as responsible, so the query alone
 * decides what shows. The query is built as HQL with one positional parameter, the user id, and
 * run through the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencao;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencaoBuilder 
extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencao> {

	@Resource
	private DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		
        List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select ");
		hql.append(" orma as ordemManutencao ");
		hql.append(" from OrdemManutencao as orma ");
		// Both joins are inner, so orders without an encerramento, or without a
		// responsavelFeedback on it, are never listed. The fetch joins load these parts together
		// with the order.
		hql.append(" inner join fetch orma.encerramento enom ");
		hql.append(" inner join fetch enom.responsavelFeedback refb ");
		hql.append(" where refb.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		// The order stays pending while any one of the four feedback fields is null. Only when the
		// flag, date, time and text are all filled does it drop out.
		hql.append(" and ( enom.dmFeedbackPositivo is null or enom.dtFeedback is null or enom.hrFeedback is null or enom.feedback is null ) ");

		return dao.query(AtividadeUsuarioProverFeedbackSobreExecucaoDeOrdemManutencao.class, hql.toString(), params.toArray());

	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
