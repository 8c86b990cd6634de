/*
 * Tests the plate-planning report of one programação inside a rolled-back transaction. The setup
 * builds a plate planning with two bloco plannings saved out of order (sequence 2, then 1), each
 * with one descasque and one lâmina, one plate under the second and two under the first, all saved
 * bottom-up through the DAO with each child pointing at its parent. After a flush, the report is
 * asked for the programação's tree, and the checks walk it from the blocos down to the plates.
 * They show the blocos ordered by sequence, the children nested under the right parent, and the
 * product codes each level shows.
 */
package com.renlera.pcp.report.service;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.report.domain.PlanejamentoBlocoRepView;
import com.renlera.pcp.report.domain.PlanejamentoDescasqueRepView;
import com.renlera.pcp.report.domain.PlanejamentoLaminaRepView;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The plate-planning report of a programação: the flat rows become a bloco > descasque > lâmina >
 * placa tree, blocos in sequence order. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class PlanejamentoProducaoBlocoReportServiceTest {

	@Resource
	private PlanejamentoProducaoBlocoReportService planejamentoProducaoBlocoReportService;

	@Resource
	private DAO dao;

	@Test
	public void montaAArvoreDoPlanejamentoPorSequenciaDosBlocos() {
		Programacao programacao = new Programacao();
		programacao.setTxDescricao("PLACAS TESTE");
		dao.save(programacao);
		Produto produtoBloco = produto("BLOCO REL", "BRL");
		Produto produtoPlaca = produto("PLACA REL 1000X500X50", "PRL");

		PlanejamentoProducaoPlacas planejamento = new PlanejamentoProducaoPlacas();
		planejamento.setProgramacao(programacao);
		dao.save(planejamento);
		// Stored in the order 2, 1: the report sorts by sequence.
		PlanejamentoProducaoBloco segundo = bloco(planejamento, produtoBloco, 2);
		PlanejamentoProducaoBloco primeiro = bloco(planejamento, produtoBloco, 1);
		placa(lamina(descasque(segundo)), produtoPlaca, 1);
		PlanejamentoProducaoLaminaBloco lamina = lamina(descasque(primeiro));
		// Two plates under the first block's only lâmina, one under the second's.
		placa(lamina, produtoPlaca, 1);
		placa(lamina, produtoPlaca, 2);
		// Pushes the pending inserts so the report's query finds them in this transaction.
		dao.flush();

		PlanejamentoProducaoBlocoReportFilter filter = new PlanejamentoProducaoBlocoReportFilter();
		filter.setProgramacao(programacao);
		List<PlanejamentoBlocoRepView> blocos = planejamentoProducaoBlocoReportService.getReportList(filter);

		assertEquals(2, blocos.size());
		assertEquals(Integer.valueOf(1), blocos.get(0).getSequencia());
		assertEquals(Integer.valueOf(2), blocos.get(1).getSequencia());
		// Each bloco row carries the id of the programação it belongs to.
		assertEquals(programacao.getIdProgramacao(), blocos.get(0).getIdProgramacao());
		// The bloco level shows the abbreviated product code, while the plate level below shows
		// the full cdProduto.
		assertEquals("BRL", blocos.get(0).getCdProduto());
		assertEquals(1, blocos.get(0).getPlanejamentosDescasques().size());
		// Descasques are held in a map, so the single one is taken from its values.
		PlanejamentoDescasqueRepView descasque = blocos.get(0).getPlanejamentosDescasques().values().iterator().next();
		assertEquals(1, descasque.getPlanejamentosLaminas().size());
		// Lâminas are keyed by their own id, so the lookup uses the id assigned on save.
		PlanejamentoLaminaRepView laminaView = descasque.getPlanejamentosLaminas().get(lamina.getIdPlanejamentoProducaoLaminaBloco());
		// Only the first block's two plates, without the second block's one.
		assertEquals(2, laminaView.getPlanejamentosPlacas().size());
		assertEquals("PLACA REL 1000X500X50", laminaView.getPlanejamentosPlacas().values().iterator().next().getCdProduto());
	}

	private Produto produto(String cdProduto, String cdProdutoAbreviado) {
		Produto produto = new Produto();
		produto.setCdProduto(cdProduto);
		produto.setCdProdutoAbreviado(cdProdutoAbreviado);
		dao.save(produto);
		return produto;
	}

	private PlanejamentoProducaoBloco bloco(PlanejamentoProducaoPlacas planejamento, Produto produto, int sequencia) {
		PlanejamentoProducaoBloco bloco = new PlanejamentoProducaoBloco();
		bloco.setPlanejamentoProducaoPlacas(planejamento);
		bloco.setProduto(produto);
		bloco.setSequencia(sequencia);
		dao.save(bloco);
		return bloco;
	}

	/**
	 * Sequence is fixed at 1, since each bloco has a single descasque.
	 */
	private PlanejamentoProducaoDescasqueBloco descasque(PlanejamentoProducaoBloco bloco) {
		PlanejamentoProducaoDescasqueBloco descasque = new PlanejamentoProducaoDescasqueBloco();
		descasque.setBloco(bloco);
		descasque.setSequencia(1);
		dao.save(descasque);
		return descasque;
	}

	/**
	 * Sequence is fixed at 1, since each descasque has a single lâmina.
	 */
	private PlanejamentoProducaoLaminaBloco lamina(PlanejamentoProducaoDescasqueBloco descasque) {
		PlanejamentoProducaoLaminaBloco lamina = new PlanejamentoProducaoLaminaBloco();
		lamina.setDescasque(descasque);
		lamina.setSequencia(1);
		dao.save(lamina);
		return lamina;
	}

	/**
	 * The plate's sequence tells the two plates of one lâmina apart.
	 */
	private void placa(PlanejamentoProducaoLaminaBloco lamina, Produto produto, int sequencia) {
		PlanejamentoProducaoPlacaBloco placa = new PlanejamentoProducaoPlacaBloco();
		placa.setLamina(lamina);
		placa.setProduto(produto);
		placa.setSequencia(sequencia);
		dao.save(placa);
	}
}
