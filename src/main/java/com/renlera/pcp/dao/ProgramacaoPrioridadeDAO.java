package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.ProgramacaoPrioridade;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgramacaoPrioridadeDAO extends RenleraCRUDDAOTemplate<ProgramacaoPrioridade> {

	@Override
	protected Class<ProgramacaoPrioridade> getBeanClazz() {
		return ProgramacaoPrioridade.class;
	}

	/**
	 * Every stored priority with its programação loaded, lowest number first. Equal numbers are
	 * ordered by programação id.
	 */
	public List<ProgramacaoPrioridade> queryPrioridades() {
		StringBuilder hql = new StringBuilder();

		hql.append(" select prpr from ProgramacaoPrioridade prpr ");
		hql.append(" inner join fetch prpr.programacao prog ");
		hql.append(" order by prpr.prioridade, prog.id ");

		return dao.query(ProgramacaoPrioridade.class, hql.toString(), null);
	}

}
