/*
 * Lists the open block pendencies assigned to the current user whose time limit falls no later
 * than the end of today. That covers those due today and any overdue ones. The HQL query binds
 * three positional parameters in order (situation, user id and limit) and also loads each
 * pendency's block. Every user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioResolverPendenciaBloco;
import com.renlera.config.database.DAO;
import com.renlera.enums.AbertoEncerrado;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioResolverPendenciaBlocoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioResolverPendenciaBloco> {

	@Resource
	private DAO dao;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioResolverPendenciaBloco> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select ");
		hql.append(" pebl as pendencia ");
		hql.append(" from PendenciaBloco pebl ");
		// The inner fetch join leaves out pendencies without a bloco and loads the block with each
		// pendency.
		hql.append(" inner join fetch pebl.bloco bloc ");
		hql.append(" where pebl.dmSituacao = ? ");
		params.add(AbertoEncerrado.ABERTO);
		hql.append(" and pebl.responsavel.id = ? ");
		params.add(filter.getUsuario().getIdUsuario());
		hql.append(" and pebl.dtHrLimite <= ? ");
		// The limit is today's date at 23:59:59.999, taken from the JVM's default time zone. For
		// example, a limit at 18:00 today or any earlier day is included, while one at 00:00
		// tomorrow is not.
		params.add(new LocalDate().toLocalDateTime(new LocalTime (23, 59, 59, 999)));

		List<AtividadeUsuarioResolverPendenciaBloco> result = dao.query(AtividadeUsuarioResolverPendenciaBloco.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
