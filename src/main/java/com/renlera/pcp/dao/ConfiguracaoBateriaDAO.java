/*
 * Data access for per-date battery configurations. getConfiguracao looks up the configuration for
 * a date and detaches it before returning it. initialize loads nothing extra.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.ConfiguracaoBateria;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Repository;

@Repository
public class ConfiguracaoBateriaDAO extends RenleraCRUDDAOTemplate<ConfiguracaoBateria> {

	@Override
	protected Class<ConfiguracaoBateria> getBeanClazz() {
		return ConfiguracaoBateria.class;
	}
	
	@Override
	protected void initialize(ConfiguracaoBateria bean) {
	}
	
	public ConfiguracaoBateria getConfiguracao(LocalDate dt) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select coba ");
		hql.append(" from ConfiguracaoBateria coba ");
		hql.append(" where coba.dtBateria = ? ");
		params.add(dt);
		
		ConfiguracaoBateria configuracaoBateria = (ConfiguracaoBateria) this.dao.uniqueResult(hql.toString(), params.toArray());
		// Evicting detaches the object from the Hibernate session, so changes the caller makes to
		// it are not written back unless it is saved explicitly.
		this.dao.evict(configuracaoBateria);
		return configuracaoBateria;
	}
	
}
