/*
 * Data access for micropanel injection records. It offers an example-based search that adds
 * optional date bounds and sorts by dimensions, and a query for the most recent density readings
 * that match an example.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.InjecaoMicropainel;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class InjecaoMicropainelDAO extends RenleraCRUDDAOTemplate<InjecaoMicropainel> {

	@Override
	protected Class<InjecaoMicropainel> getBeanClazz() {
		return InjecaoMicropainel.class;
	}

	@Override
	protected void initialize(InjecaoMicropainel injecaoMicropainel) {
	}
	
	@Override
	public List<InjecaoMicropainel> queryByExample(InjecaoMicropainel example) {
		List<Criterion> filtros = new ArrayList<Criterion>();
		// Each bound is added only when set. With both set the range is inclusive at both ends;
		// with neither set, the date is not constrained.
		if (example.getDtInicial() != null) {
			filtros.add(Restrictions.ge("data", example.getDtInicial()));
		}
		if (example.getDtFinal() != null) {
			filtros.add(Restrictions.le("data", example.getDtFinal()));
		}
		
		List<Order> ordenacoes = new ArrayList<Order>();
		// Results are sorted by length, then width, then thickness.
		ordenacoes.add(Order.asc("comprimento"));
		ordenacoes.add(Order.asc("largura"));
		ordenacoes.add(Order.asc("espessura"));
		
		return this.dao.queryByExample(InjecaoMicropainel.class, example, filtros, ordenacoes);
	}
	
	public List<Double> queryUltimasDensidades(InjecaoMicropainel example, int quantidadeMedicoes) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append(" select inmi.densidade from InjecaoMicropainel inmi ");
		// The constant true condition gives the appended example fragment a clause to join onto.
		hql.append(" where 1=1 ");
		hql.append(this.dao.createWhere(InjecaoMicropainel.class, example, "inmi", params));
		// Newest readings come first, ordered by date and then by time within a date.
		hql.append(" order by inmi.data desc, inmi.hora desc ");
		return this.dao.query(null, hql.toString(), quantidadeMedicoes, params.toArray());
	}
	
}
