/*
 * Data-access class for IntegracaoRemotaSiger records. It plugs the entity class, the loading of
 * its Empresa association and a title-sorted example query into the shared CRUD template.
 */
package com.renlera.integracao.remote.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.integracao.remote.model.IntegracaoRemotaSiger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class IntegracaoRemotaSigerDAO extends RenleraCRUDDAOTemplate<IntegracaoRemotaSiger> {

	@Override
	protected Class<IntegracaoRemotaSiger> getBeanClazz() {
		return IntegracaoRemotaSiger.class;
	}
	
	@Override
    protected void initialize(IntegracaoRemotaSiger integracao) {
        // Empresa is the one association handed to dao.initialize here.
        dao.initialize(integracao.getEmpresa());
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public List<IntegracaoRemotaSiger> queryByExample(IntegracaoRemotaSiger example) {
		// No criteria are added beyond the example itself, and results come back sorted ascending
		// by titulo.
		List<Criterion> filtros = Collections.emptyList();
		List<Order> order = Arrays.asList(Order.asc("titulo"));
		return dao.queryByExample(IntegracaoRemotaSiger.class, example, filtros, order);
	}
}
