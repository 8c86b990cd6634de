/*
 * Repository of training schedules on the shared CRUD template, adding a count of the schedules
 * not yet held for a responsible user and a training kind.
 */
package com.renlera.rh.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.TipoTreinamento;
import com.renlera.rh.domain.AgendamentoTreinamento;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AgendamentoTreinamentoDAO extends RenleraCRUDDAOTemplate<AgendamentoTreinamento> {

	@Override
	protected Class<AgendamentoTreinamento> getBeanClazz() {
		return AgendamentoTreinamento.class;
	}

	/**
	 * Whether some scheduled training of the kind, under the user's responsibility, has not been
	 * held yet (no dtRealizacao).
	 */
	public boolean existsAgendamentoPendenteDoResponsavel(Usuario responsavel, TipoTreinamento tipo) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select count(agtr) from AgendamentoTreinamento agtr ");
		// Each value is added to params in the same order as its ? is appended, so the two must
		// stay in step whenever a condition is added.
		hql.append(" where agtr.treinamento.responsavel.id = ? ");
		params.add(responsavel.getIdUsuario());
		hql.append(" and agtr.treinamento.dmTipoTreinamento = ? ");
		params.add(tipo);
		hql.append(" and agtr.dtRealizacao is null ");

		// The count comes back as a Long, so 2 gives true and 0 gives false.
		return (Long) this.dao.uniqueResult(hql.toString(), params.toArray()) > 0;
	}
}
