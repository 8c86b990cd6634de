/*
 * Searches the minimum block stock settings by example and labels each result with its product
 * codes. Scalar fields are filtered through the generic createWhere, and the produtos collection
 * through one exists subquery per listed produto. The products of each result are then sorted and
 * joined into produtosAsString.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.ProdutoQuantidadeMinimaBlocoEstoque;
import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class QuantidadeMinimaBlocoEstoqueDAO extends RenleraCRUDDAOTemplate<QuantidadeMinimaBlocoEstoque> {

	@Override
	protected Class<QuantidadeMinimaBlocoEstoque> getBeanClazz() {
		return QuantidadeMinimaBlocoEstoque.class;
	}
	
	/**
	 * Loads the produtos links and each linked produto.
	 */
	@Override
	protected void initialize(QuantidadeMinimaBlocoEstoque quantidadeMinimaBlocoEstoque) {
		dao.initialize(quantidadeMinimaBlocoEstoque.getProdutos());
		for (ProdutoQuantidadeMinimaBlocoEstoque produto : quantidadeMinimaBlocoEstoque.getProdutos()) {
			dao.initialize(produto);
			dao.initialize(produto.getProduto());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<QuantidadeMinimaBlocoEstoque> queryByExample(QuantidadeMinimaBlocoEstoque example) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select qmbe from QuantidadeMinimaBlocoEstoque qmbe ");
		// 1=1 lets every appended clause start with and.
		hql.append(" where 1=1 ");

		// Construindo where generico
		hql.append(dao.createWhere(QuantidadeMinimaBlocoEstoque.class, example, "qmbe", params,
				new String[] {"produtos",}
			));

		// Each produto adds its own exists, so a result must contain all of them. For example,
		// products P1 and P2 keep only the settings linked to both. Entries without a produto are
		// skipped.
		if (example.hasProdutos()) {
			// Filtra pelos produtos informados no exemplo
			for (ProdutoQuantidadeMinimaBlocoEstoque produto : example.getProdutos()) {
				if (produto.getProduto() == null) continue;
				
				hql.append(" and exists ( ");
				hql.append(" 	select 1 from ProdutoQuantidadeMinimaBlocoEstoque pqmbe ");
				hql.append(" 	where pqmbe.quantidadeMinimaBlocoEstoque.id = qmbe.id ");
				
				hql.append(" 	and pqmbe.produto.id = ? ");
				params.add(produto.getProduto().getIdProduto());
				
				hql.append(" ) ");
			}
		}
		
		hql.append(" order by qmbe.comprimento, qmbe.largura, qmbe.altura ");
		List<QuantidadeMinimaBlocoEstoque> result = dao.query(hql.toString(), params.toArray());
		
		for (QuantidadeMinimaBlocoEstoque quantidadeMinimaBlocoEstoque : result) {
			StringBuilder produtosAsString = new StringBuilder();
			
			List<ProdutoQuantidadeMinimaBlocoEstoque> produtos = quantidadeMinimaBlocoEstoque.getProdutos();
			// Sorts the entity's own list in place by the element's natural order before joining.
			// For example, the codes A and B give A / B.
			Collections.sort(produtos);
			
			for (ProdutoQuantidadeMinimaBlocoEstoque produto : produtos) {
				if (produtosAsString.length() > 0) {
					produtosAsString.append(" / ");
				}
				
				produtosAsString.append(produto.getProduto().getCdProdutoAbreviado());
			}
			
			quantidadeMinimaBlocoEstoque.setProdutosAsString(produtosAsString.toString());
		}
		
		return result;
	}
}
