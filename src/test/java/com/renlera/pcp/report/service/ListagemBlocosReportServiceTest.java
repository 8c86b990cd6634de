/*
 * Tests the block listing report as a client calls it, outside a transaction, over data committed
 * beforehand. The setup runs in a TransactionTemplate that commits products, blocks and a
 * laminated block's planning, recording each saved entity in inseridos. After the report's rows
 * and loss figures are checked, removerDados deletes the recorded entities in reverse order in a
 * new transaction. A second test checks that an empty filter is rejected.
 */
package com.renlera.pcp.report.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.report.domain.ListagemBlocosReportFilter;
import com.renlera.pcp.report.domain.ListagemBlocosReportView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The block listing, called as the client calls it: outside any transaction, over blocks stored
 * before. The blocks of the filter's products and situations come with their losses; the
 * lamination loss of a laminated block from the weight of its planned lâminas. The rows are
 * removed at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ListagemBlocosReportServiceTest {

	@Resource
	private ListagemBlocosReportService listagemBlocosReportService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	/**
	 * Kept in save order, so deleting backwards removes children before their parents: the
	 * planning before its block, a block before its product.
	 */
	private final List<Object> inseridos = new ArrayList<>();

	@After
	public void removerDados() {
		new TransactionTemplate(transactionManager).execute(status -> {
			Session session = sessionFactory.getCurrentSession();
			for (int i = inseridos.size() - 1; i >= 0; i--) {
				// The recorded objects belong to the closed setup session, so merge brings a
				// managed copy into this session before deleting it.
				session.delete(session.merge(inseridos.get(i)));
			}
			return null;
		});
	}

	@Test
	public void listaOsBlocosDosProdutosESituacoesComSuasPerdas() {
		new TransactionTemplate(transactionManager).execute(status -> {
			Produto produtoA = produto("LISTAGEM-T9-A");
			Produto produtoB = produto("LISTAGEM-T9-B");
			// Of the four blocks, only 91 (product A, stock) and 92 (product B, laminated) match
			// the filter: 93 has an unlisted situation and 94 an unlisted product.
			Bloco estoque = bloco(91, produtoA, SituacaoBloco.ESTOQUE, 100d, 95d);
			Bloco laminado = bloco(92, produtoB, SituacaoBloco.LAMINADO, null, 95d);
			bloco(93, produtoA, SituacaoBloco.DESCASQUE, 100d, 95d);
			bloco(94, produto("LISTAGEM-T9-C"), SituacaoBloco.ESTOQUE, 100d, 95d);
			// The laminated block was planned in two lâminas of 50 and 40 kg.
			PlanejamentoProducaoBloco planejamento = new PlanejamentoProducaoBloco();
			planejamento.setBloco(laminado);
			PlanejamentoProducaoDescasqueBloco descasque = new PlanejamentoProducaoDescasqueBloco();
			descasque.setSequencia(1);
			planejamento.addDescasque(descasque);
			lamina(descasque, 50d);
			lamina(descasque, 40d);
			// Only the planning is saved and recorded; its descasque and lâminas are attached to
			// it in memory, so they are stored and removed with it.
			inserir(planejamento);
			return null;
		});

		ListagemBlocosReportFilter filter = new ListagemBlocosReportFilter();
		// Codes are comma-separated and the space after the comma is tolerated.
		filter.setCdsProdutos("LISTAGEM-T9-A, LISTAGEM-T9-B");
		filter.setDmSituacoes(Arrays.asList(SituacaoBloco.ESTOQUE, SituacaoBloco.LAMINADO));
		// Called outside any transaction, over committed rows.
		List<ListagemBlocosReportView> blocos = listagemBlocosReportService.getReportData(filter);

		assertEquals(2, blocos.size());
		ListagemBlocosReportView estoque = blocos.get(0);
		assertEquals(Integer.valueOf(91), estoque.getNumeroBloco());
		// Expansion loss is raw materials minus weight, 100 - 95 = 5 kg, and 5 / 100 = 5% of the
		// raw materials.
		assertEquals(Double.valueOf(5d), estoque.getPerdaExpansaoKg());
		assertEquals(Double.valueOf(5d), estoque.getPerdaExpansaoPe());
		// A stock block has no lamination loss.
		assertNull(estoque.getPerdaLaminacaoKg());
		ListagemBlocosReportView laminado = blocos.get(1);
		assertEquals("LISTAGEM-T9-B", laminado.getCdProdutoAbreviado());
		// The lâminas weigh 50 + 40 = 90 kg; the block's raw materials are null, so only the
		// lamination loss is figured.
		assertEquals(Double.valueOf(90d), laminado.getPesoLaminas());
		assertEquals(Double.valueOf(5d), laminado.getPerdaLaminacaoKg());
		// Lamination loss is 95 - 90 = 5 kg, and 5 / 95 = 5.263% of the block's weight, to three
		// decimals.
		assertEquals(Double.valueOf(5.263d), laminado.getPerdaLaminacaoPe());
	}

	@Test
	public void listagemSemFiltroNaoEhFeita() {
		try {
			listagemBlocosReportService.getReportData(new ListagemBlocosReportFilter());
			fail();
		} catch (RenleraException e) {
			// With no filter set, the service refuses to run and reports the key
			// INFORME_UM_FILTRO.
			assertEquals("INFORME_UM_FILTRO", e.getErrors().get(0).getKey());
		}
	}

	private Produto produto(String cdProdutoAbreviado) {
		Produto produto = new Produto();
		produto.setCdProduto(cdProdutoAbreviado);
		produto.setCdProdutoAbreviado(cdProdutoAbreviado);
		inserir(produto);
		return produto;
	}

	private Bloco bloco(int numeroBloco, Produto produto, SituacaoBloco situacao, Double pesoMateriasPrimasKg, Double pesoKg) {
		Bloco bloco = new Bloco();
		bloco.setNumeroBloco(numeroBloco);
		bloco.setProduto(produto);
		bloco.setDmSituacao(situacao);
		bloco.setPesoMateriasPrimasKg(pesoMateriasPrimasKg);
		bloco.setPesoKg(pesoKg);
		inserir(bloco);
		return bloco;
	}

	private void lamina(PlanejamentoProducaoDescasqueBloco descasque, Double pesoLaminasKG) {
		PlanejamentoProducaoLaminaBloco lamina = new PlanejamentoProducaoLaminaBloco();
		lamina.setPesoLaminasKG(pesoLaminasKG);
		descasque.addLamina(lamina);
	}

	/**
	 * Every saved entity must go through here, or removerDados leaves it behind.
	 */
	private void inserir(Object entidade) {
		dao.save(entidade);
		inseridos.add(entidade);
	}
}
