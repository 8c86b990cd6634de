package com.renlera.estoque.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.estoque.dao.ProdutoDAO;
import com.renlera.estoque.domain.Produto;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Products. save (from the template) also takes a product evicted from the session, as the
 * product import does.
 */
@Service
public class ProdutoService extends RenleraCRUDServiceTemplate<Produto> {

	@Resource
	protected ProdutoDAO produtoDAO;

	@Override
	protected RenleraCRUDDAO<Produto> getCRUDDAO() {
		return produtoDAO;
	}

	/**
	 * The product with this ERP code, or null.
	 */
	public Produto getByCdProduto(String cdProduto) {
		return produtoDAO.getByCdProduto(cdProduto);
	}

	/**
	 * The product with this abbreviated code, or null.
	 */
	public Produto getByCdProdutoAbreviado(String cdProdutoAbreviado) {
		return produtoDAO.getByCdProdutoAbreviado(cdProdutoAbreviado);
	}
}
