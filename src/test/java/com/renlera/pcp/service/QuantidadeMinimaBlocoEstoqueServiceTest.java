/*
 * Exercises the service that stores a minimum stock quantity for a block size, linked to one or
 * more products, and queries those quantities by example. Each test runs inside a Spring test
 * transaction. The first test flushes and clears the session before querying, so the results are
 * read back from the database rather than taken from the session. The helpers save products
 * directly through the DAO. A quantity is then built with a fixed width of 1000 and height of 500,
 * and its product lines come from the same routine that builds query examples.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.ProdutoQuantidadeMinimaBlocoEstoque;
import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The minimum stock of blocks of a size: stored with its products and found by the products it
 * holds, every one of them. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class QuantidadeMinimaBlocoEstoqueServiceTest {

	@Resource
	private QuantidadeMinimaBlocoEstoqueService quantidadeMinimaBlocoEstoqueService;

	@Resource
	private DAO dao;

	@Test
	public void quantidadesMinimasDosProdutosPorTamanho() {
		Produto produtoA = produto("QMA");
		Produto produtoB = produto("QMB");
		// The products are added B first, yet the assertion below expects "QMA / QMB", so the text
		// of the products does not follow the order in which they were added.
		QuantidadeMinimaBlocoEstoque dosDois = quantidadeMinima(2000, 4, produtoB, produtoA);
		quantidadeMinimaBlocoEstoqueService.save(dosDois);
		quantidadeMinimaBlocoEstoqueService.save(quantidadeMinima(1800, 2, produtoA));
		// Without the flush and clear, the queries could return the instances still held in the
		// session instead of rows read back.
		dao.flush();
		dao.clearSession();

		// Both quantities hold product A, so both match. The expected order puts the 1800 one
		// first, although the 2000 one was saved first.
		List<QuantidadeMinimaBlocoEstoque> deA = quantidadeMinimaBlocoEstoqueService.getByExample(exemplo(produtoA));
		assertEquals(2, deA.size());
		assertEquals(Integer.valueOf(1800), deA.get(0).getComprimento());
		assertEquals("QMA / QMB", deA.get(1).getProdutosAsString());
		assertEquals(Integer.valueOf(4), deA.get(1).getQuantidade());

		// Only the 2000 quantity holds both A and B, so a single row with its id is expected.
		List<QuantidadeMinimaBlocoEstoque> deAeB = quantidadeMinimaBlocoEstoqueService.getByExample(exemplo(produtoA, produtoB));
		assertEquals(1, deAeB.size());
		assertEquals(dosDois.getIdQuantidadeMinimaBlocoEstoque(), deAeB.get(0).getIdQuantidadeMinimaBlocoEstoque());
	}

	@Test
	public void quantidadeMinimaSemQuantidadeNemProdutoNaoEhSalva() {
		// Zero quantity and an empty product list: the save must be rejected with exactly two
		// errors. Only the second key, the one for a list that needs at least one item, is
		// checked.
		QuantidadeMinimaBlocoEstoque quantidadeMinima = quantidadeMinima(2000, 0);
		try {
			quantidadeMinimaBlocoEstoqueService.save(quantidadeMinima);
			fail();
		} catch (RenleraException e) {
			assertEquals(2, e.getErrors().size());
			assertEquals("X_DEVE_POSSUIR_AO_MENOS_UM_Y", e.getErrors().get(1).getKey());
		}
		// The rejected save must leave the id null.
		assertNull(quantidadeMinima.getIdQuantidadeMinimaBlocoEstoque());
	}

	private Produto produto(String cdProdutoAbreviado) {
		Produto produto = new Produto();
		produto.setCdProduto("BLOCO " + cdProdutoAbreviado);
		produto.setCdProdutoAbreviado(cdProdutoAbreviado);
		// Saved at once so the product has an id before a quantity or an example points to it.
		dao.save(produto);
		return produto;
	}

	/** comprimento x 1000 x 500. */
	private QuantidadeMinimaBlocoEstoque quantidadeMinima(int comprimento, int quantidade, Produto... produtos) {
		// Starting from the example builder means saved quantities and query examples wrap
		// products in exactly the same way.
		QuantidadeMinimaBlocoEstoque quantidadeMinima = exemplo(produtos);
		quantidadeMinima.setComprimento(comprimento);
		quantidadeMinima.setLargura(1000);
		quantidadeMinima.setAltura(500);
		quantidadeMinima.setQuantidade(quantidade);
		return quantidadeMinima;
	}

	private QuantidadeMinimaBlocoEstoque exemplo(Produto... produtos) {
		QuantidadeMinimaBlocoEstoque exemplo = new QuantidadeMinimaBlocoEstoque();
		for (Produto produto : produtos) {
			// Each product is wrapped in its own link object before being added to the quantity.
			ProdutoQuantidadeMinimaBlocoEstoque produtoQuantidade = new ProdutoQuantidadeMinimaBlocoEstoque();
			produtoQuantidade.setProduto(produto);
			exemplo.add(produtoQuantidade);
		}
		return exemplo;
	}
}
