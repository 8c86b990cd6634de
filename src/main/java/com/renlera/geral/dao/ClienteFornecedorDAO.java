package com.renlera.geral.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.geral.domain.ClienteFornecedor;

import org.springframework.stereotype.Repository;

@Repository
public class ClienteFornecedorDAO extends RenleraCRUDDAOTemplate<ClienteFornecedor> {

	@Override
	protected Class<ClienteFornecedor> getBeanClazz() {
		return ClienteFornecedor.class;
	}

	@Override
	protected void initialize(ClienteFornecedor clienteFornecedor) {
		dao.initialize(clienteFornecedor.getGrupo());
	}

	/**
	 * The customer/supplier with this ERP code, or null. With initialize false it is returned
	 * without its associations (the group) being loaded, as when it is only referenced.
	 */
	public ClienteFornecedor getByCdClienteFornecedor(Integer cdClienteFornecedor, boolean initialize) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select clfo from ClienteFornecedor clfo ");
		hql.append(" where clfo.cdClienteFornecedor = ? ");

		ClienteFornecedor clienteFornecedor = (ClienteFornecedor) dao.uniqueResult(hql.toString(), new Object[] { cdClienteFornecedor });
		if (clienteFornecedor != null && initialize) {
			initialize(clienteFornecedor);
		}
		return clienteFornecedor;
	}
}
