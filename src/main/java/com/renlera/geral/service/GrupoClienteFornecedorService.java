package com.renlera.geral.service;

import com.renlera.config.database.DAO;
import com.renlera.geral.domain.GrupoClienteFornecedor;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Groups of customers/suppliers, identified by the ERP group code.
 */
@Service
@Transactional
public class GrupoClienteFornecedorService {

	@Resource
	private DAO dao;

	/**
	 * The group with code cdGrupo. When there is none, a new group with that code and nmGrupo as
	 * its description is stored and returned. An existing group is returned as it is.
	 */
	public GrupoClienteFornecedor getOrCreate(Integer cdGrupo, String nmGrupo) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select grcf from GrupoClienteFornecedor grcf ");
		hql.append(" where grcf.cdGrupoClienteFornecedor = ? ");

		GrupoClienteFornecedor grupo = (GrupoClienteFornecedor) dao.uniqueResult(hql.toString(), new Object[] { cdGrupo });
		if (grupo == null) {
			grupo = new GrupoClienteFornecedor();
			grupo.setCdGrupoClienteFornecedor(cdGrupo);
			grupo.setDescricao(nmGrupo);
			dao.save(grupo);
		}
		return grupo;
	}
}
