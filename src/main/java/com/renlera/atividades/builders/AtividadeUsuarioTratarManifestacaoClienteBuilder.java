/*
 * Lists the client manifestations that have an analysis owner, are not yet handled, and name the
 * current user as handler. After the HQL query returns, each manifestation's client is read once
 * so that it is resolved inside this method. Every user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioTratarManifestacaoCliente;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioTratarManifestacaoClienteBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioTratarManifestacaoCliente> {
	
	@Resource
	protected DAO dao;
	
	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		
		return true;
	}
	
	@Override
	protected List<AtividadeUsuarioTratarManifestacaoCliente> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select ");
		hql.append(" macl as manifestacaoCliente ");
		hql.append(" from ManifestacaoCliente macl ");
		// A manifestation without a responsavelAnalise is not offered for handling, even when the
		// user is its handler.
		hql.append(" where macl.responsavelAnalise.id is not null ");
		// A manifestation drops out once dtTratativa is set.
		hql.append(" and macl.dtTratativa is null ");
		hql.append(" and macl.responsavelTratativa.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		
		List<AtividadeUsuarioTratarManifestacaoCliente> result = dao.query(AtividadeUsuarioTratarManifestacaoCliente.class, hql.toString(), params.toArray());
		
		// For each result, getCliente() is followed by toString(), so the client is touched before
		// the list leaves this method. A manifestation with a null cliente would throw
		// NullPointerException here.
		for (AtividadeUsuarioTratarManifestacaoCliente atividade : result) {
			dao.initialize(atividade.getManifestacaoCliente().getCliente().toString());
		}
		
		return result;
	}
	
	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		
		return false;
	}
}
