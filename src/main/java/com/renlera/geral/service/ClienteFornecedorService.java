package com.renlera.geral.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.geral.dao.ClienteFornecedorDAO;
import com.renlera.geral.domain.ClienteFornecedor;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Customers and suppliers, found by their ERP code (cdClienteFornecedor).
 */
@Service
public class ClienteFornecedorService extends RenleraCRUDServiceTemplate<ClienteFornecedor> {

	@Resource
	protected ClienteFornecedorDAO clienteFornecedorDAO;

	@Override
	protected RenleraCRUDDAO<ClienteFornecedor> getCRUDDAO() {
		return clienteFornecedorDAO;
	}

	/**
	 * Defaults to an initialized result.
	 */
	public ClienteFornecedor getByCdClienteFornecedor(Integer cdClienteFornecedor) {
		return getByCdClienteFornecedor(cdClienteFornecedor, true);
	}

	/**
	 * The customer/supplier with this ERP code, or null. With initialize false its associations
	 * are not loaded.
	 */
	public ClienteFornecedor getByCdClienteFornecedor(Integer cdClienteFornecedor, boolean initialize) {
		return clienteFornecedorDAO.getByCdClienteFornecedor(cdClienteFornecedor, initialize);
	}
}
