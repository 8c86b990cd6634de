/*
 * Data access for PendenciaBloco, built on RenleraCRUDDAOTemplate. It names the entity class for
 * the template, loads each pending item's responsible user and block, and adds two queries: a
 * search by example with a day range on dtHrLimite, and a list of one block's pending items by
 * deadline.
 */
package com.renlera.producao.blocos.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.PendenciaBloco;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalTime;
import org.springframework.stereotype.Repository;

@Repository
public class PendenciaBlocoDAO extends RenleraCRUDDAOTemplate<PendenciaBloco> {

	@Override
	protected Class<PendenciaBloco> getBeanClazz() {
		return PendenciaBloco.class;
	}

	@Override
	protected void initialize(PendenciaBloco pendencia) {
		dao.initialize(pendencia.getResponsavel());
		dao.initialize(pendencia.getBloco());
	}

	@Override
	public List<PendenciaBloco> queryByExample(PendenciaBloco example) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select pebl from PendenciaBloco pebl ");
		hql.append(" inner join fetch pebl.bloco bloc ");
		hql.append(" where 1=1 ");

		// The limit is cleared on the caller's example object before createWhere, so the exact
		// timestamp is not matched; the range below replaces it.
		example.setDtHrLimite(null);
		hql.append(dao.createWhere(PendenciaBloco.class, example, "pebl", params));

		if (example.getDtInicial() != null) {
			hql.append(" and pebl.dtHrLimite >= ? ");
			// The start day is widened to 00:00:00.000 and the end day to 23:59:59.999, so whole
			// days are included. For example, a dtFinal on day 10 still matches a limit at 18:30
			// on day 10.
			params.add(example.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		}

		if (example.getDtFinal() != null) {
			hql.append(" and pebl.dtHrLimite <= ? ");
			params.add(example.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		}

		hql.append(" order by bloc.numeroBloco ");

		return dao.query(hql.toString(), params.toArray());
	}

	public List<PendenciaBloco> queryPendencias(Bloco bloco) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select pebl from PendenciaBloco pebl ");
		// The inner fetch join loads the responsible user and skips pending items that have none.
		hql.append(" inner join fetch pebl.responsavel usua ");
		hql.append(" where pebl.bloco.id = ? ");
		params.add(bloco.getIdBloco());
		hql.append(" order by pebl.dtHrLimite ");

		return dao.query(hql.toString(), params.toArray());
	}
}
