package com.renlera.estoque.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.estoque.domain.Produto;

import org.springframework.stereotype.Repository;

@Repository
public class ProdutoDAO extends RenleraCRUDDAOTemplate<Produto> {

	@Override
	protected Class<Produto> getBeanClazz() {
		return Produto.class;
	}

	/**
	 * The product with this ERP code, or null.
	 */
	public Produto getByCdProduto(String cdProduto) {
		return (Produto) this.dao.uniqueResult("select prod from Produto prod where prod.cdProduto = ?", new Object[] { cdProduto });
	}

	/**
	 * The product with this abbreviated code, or null.
	 */
	public Produto getByCdProdutoAbreviado(String cdProdutoAbreviado) {
		return (Produto) this.dao.uniqueResult("select prod from Produto prod where prod.cdProdutoAbreviado = ?", new Object[] { cdProdutoAbreviado });
	}
}
