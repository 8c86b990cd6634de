/*
 * Data access for temperature readings on the shared CRUD template. It adds a lookup of a place's
 * most recent reading at or before a given moment.
 */
package com.renlera.geral.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.geral.domain.Temperatura;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Repository;

@Repository
public class TemperaturaDAO extends RenleraCRUDDAOTemplate<Temperatura> {

	@Override
	protected Class<Temperatura> getBeanClazz() {
		return Temperatura.class;
	}

	/**
	 * The latest reading of that place taken at or before dtHrReferencia, or null.
	 */
	public Temperatura getUltimaTemperatura(String localMedicao, LocalDateTime dtHrReferencia) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select temp from Temperatura temp ");
		hql.append(" where temp.localMedicao = ? ");
		params.add(localMedicao);
		hql.append(" and temp.dtHrMedicao <= ? ");
		params.add(dtHrReferencia);
		hql.append(" order by temp.dtHrMedicao desc ");

		// Descending order by dtHrMedicao with a limit of 1 keeps only the newest qualifying
		// reading. Readings with the same time have no fixed order, so any one of them may be
		// returned.
		List<Temperatura> result = this.dao.query(null, hql.toString(), 1, params.toArray());
		if (CollectionUtils.isEmpty(result)) {
			return null;
		}
		return result.get(0);
	}
}
