package com.renlera.geral.service;

import com.renlera.config.database.DAO;
import com.renlera.geral.domain.Contato;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Contacts of customers/suppliers, identified by the customer/supplier code and the contact
 * sequence.
 */
@Service
@Transactional
public class ContatoService {

	@Resource
	private DAO dao;

	/**
	 * The contact seqContato of the customer/supplier with ERP code cdClienteFornecedor, or null.
	 */
	public Contato getByCdClienteFornecedorAndSequence(Integer cdClienteFornecedor, Integer seqContato) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select cont from Contato cont ");
		hql.append(" inner join cont.clienteFornecedor clfo ");
		hql.append(" where clfo.cdClienteFornecedor = ? ");
		hql.append(" and cont.seqContato = ? ");
		return (Contato) dao.uniqueResult(hql.toString(), new Object[] { cdClienteFornecedor, seqContato });
	}

	public Contato save(Contato contato) {
		dao.save(contato);
		return contato;
	}
}
