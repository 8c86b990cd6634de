package com.renlera.estoque.service;

import com.renlera.estoque.dao.SubGrupoProdutoDAO;
import com.renlera.estoque.domain.SubGrupoProduto;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Product groups and their subgroups.
 */
@Service
@Transactional
public class GrupoProdutoService {

	@Resource
	private SubGrupoProdutoDAO subGrupoProdutoDAO;

	/**
	 * The subgroup cdSubGrupoProduto of the group with code cdGrupoProduto, or null when there is
	 * none.
	 */
	public SubGrupoProduto getSubGrupo(String cdGrupoProduto, Integer cdSubGrupoProduto) {
		return subGrupoProdutoDAO.get(cdGrupoProduto, cdSubGrupoProduto);
	}
}
