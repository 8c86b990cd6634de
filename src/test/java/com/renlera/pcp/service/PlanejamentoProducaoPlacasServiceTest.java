/*
 * The setup builds a block product with a three-decimal unit for quantity A, a plate product with
 * its dimensions in metres, and a programação planning 5 of the block. It then reloads the
 * programação in a clean session. The tests build the bloco > descasque > lâmina > placa tree in
 * memory through the two helpers, each adding levels under the given parent, and pass the tree to
 * PlanejamentoProducaoPlacasService.save. get by programação id is used both to start a planning
 * and to check what was stored. The XML test reads no stored data.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.domain.Programacao;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The plate planning of a programação (bloco > descasque > lâmina > placa): saved with its
 * volumes and the programação's planned consumption, read back, refused when a level exceeds its
 * parent, and read from the XML the client imports. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class PlanejamentoProducaoPlacasServiceTest {

	@Resource
	private PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;

	@Resource
	private DAO dao;

	private Programacao programacao;
	private Produto produtoBloco;
	private Produto produtoPlaca;

	@Before
	public void inserirDados() {
		UnidadeMedida metroCubico = new UnidadeMedida();
		metroCubico.setCdUnidadeMedida("M3P");
		metroCubico.setQuantidadeCasasDecimais(3);
		dao.save(metroCubico);
		produtoBloco = new Produto();
		produtoBloco.setCdProduto("BLOCO PLANEJADO");
		produtoBloco.setUnidadeMedidaA(metroCubico);
		dao.save(produtoBloco);
		produtoPlaca = new Produto();
		produtoPlaca.setCdProduto("PLACA 1000X500X50");
		// The plate's dimensions are in metres, 1 x 0.5 x 0.05, which is the 1000X500X50 of its
		// code expressed in millimetres.
		produtoPlaca.setComprimento(1d);
		produtoPlaca.setLargura(0.5d);
		produtoPlaca.setAltura(0.05d);
		dao.save(produtoPlaca);

		// The programação already plans 5 of these blocks.
		Programacao nova = new Programacao();
		ConsumoPrevistoProgramacao consumo = new ConsumoPrevistoProgramacao();
		consumo.setProduto(produtoBloco);
		consumo.setComprimento(2000d);
		consumo.setLargura(1000d);
		consumo.setAltura(500d);
		consumo.setQuantidadeA(5d);
		consumo.setQuantidadeB(5d);
		nova.add(consumo);
		dao.save(nova);
		dao.flush();
		dao.clearSession();
		// Reloaded in a fresh session, so its consumption list is read from the database, as the
		// service would find it.
		programacao = dao.get(Programacao.class, nova.getIdProgramacao());
	}

	@Test
	public void salvaOPlanejamentoComOsVolumesEOConsumoPrevistoDaProgramacao() {
		// No planning is stored yet, so get returns a new one without a programação id, which the
		// test then attaches.
		PlanejamentoProducaoPlacas planejamento = planejamentoProducaoPlacasService.get(programacao.getIdProgramacao());
		assertNull(planejamento.getIdProgramacao());
		planejamento.setProgramacao(programacao);
		// A 1 m³ block peeled to 0.9 m³ and cut in three equal lâminas of 0.3 m³.
		PlanejamentoProducaoDescasqueBloco descasque = descasque(planejamento, 500, 450);
		for (int i = 0; i < 3; i++) {
			// Each call adds a lâmina line of quantity 3 at 2000x1000x50, giving 3 x 0.1 m³, so
			// the three lines fill the descasque.
			lamina(descasque, 3);
		}

		planejamentoProducaoPlacasService.save(planejamento);
		dao.flush();
		dao.clearSession();

		PlanejamentoProducaoPlacas salvo = planejamentoProducaoPlacasService.get(programacao.getIdProgramacao());
		assertEquals(programacao.getIdProgramacao(), salvo.getIdProgramacao());
		PlanejamentoProducaoBloco bloco = salvo.getBlocos().get(0);
		// The volume is filled in on save from the block's 2000x1000x500 dimensions.
		assertEquals(Double.valueOf(1d), bloco.getVolumeM3());
		List<PlanejamentoProducaoLaminaBloco> laminas = bloco.getDescasques().get(0).getLaminas();
		assertEquals(3, laminas.size());
		// The sequences read 1, 2 and 3 in the order the lâminas were added.
		assertEquals(Integer.valueOf(3), laminas.get(2).getSequencia());
		// Each lâmina stands for a third of the block; the rounding goes to the first.
		assertEquals(Double.valueOf(0.333d), laminas.get(0).getPercentualBlocoCorrespondente());
		// 1 / 3 rounds to 0.333 three times, which totals 0.999, so the first lâmina takes the
		// missing 0.001.
		assertEquals(Double.valueOf(0.334d), laminas.get(0).getVolumeBlocoCorrespondente());
		assertEquals(Double.valueOf(0.333d), laminas.get(2).getVolumeBlocoCorrespondente());
		PlanejamentoProducaoPlacaBloco placa = laminas.get(0).getPlacas().get(0);
		assertEquals(Integer.valueOf(1), placa.getSequencia());
		assertEquals(SimNao.SIM, placa.getDmPossuiRecorte());

		// The programação's consumption of the block is now what the planning uses.
		ConsumoPrevistoProgramacao consumo = dao.get(Programacao.class, programacao.getIdProgramacao()).getConsumosPrevistos().get(0);
		assertEquals(Double.valueOf(1d), consumo.getQuantidadeA());
		assertEquals(Double.valueOf(1d), consumo.getQuantidadeB());
	}

	@Test
	public void descasqueMaiorQueOBlocoNaoEhSalvo() {
		PlanejamentoProducaoPlacas planejamento = planejamentoProducaoPlacasService.get(programacao.getIdProgramacao());
		planejamento.setProgramacao(programacao);
		// A descasque 600 high on a block 500 high means 1.2 m³ against 1 m³.
		lamina(descasque(planejamento, 500, 600), 3);

		try {
			planejamentoProducaoPlacasService.save(planejamento);
			fail();
		} catch (RenleraException e) {
			assertEquals("VOLUME_DOS_DESCASQUES_DO_X_BLOCO_EXCEDE_VOLUME_DO_BLOCO", e.getErrors().get(0).getKey());
		}
		// Cleared so that the next get reads the database, where nothing was stored.
		dao.clearSession();
		assertNull(planejamentoProducaoPlacasService.get(programacao.getIdProgramacao()).getIdProgramacao());
	}

	@Test
	public void leOPlanejamentoDoXml() {
		// One block of quantity 2, one descasque, one lâmina line of 9 and one plate kind. The
		// attributes fill the fields of the same names, and observacoes is read from an element's
		// text.
		String xml = "<planejamento><blocos>"
				+ "<bloco comprimento=\"2000\" largura=\"1000\" altura=\"500\" cdProdutoAbreviado=\"BPL\" quantidade=\"2\"><descasques>"
				+ "<descasque comprimento=\"2000\" largura=\"1000\" altura=\"450\"><laminas>"
				+ "<lamina quantidade=\"9\" comprimento=\"2000\" largura=\"1000\" espessura=\"50\" frisar=\"S\"><observacoes>meio</observacoes><placas>"
				+ "<placa unidadesPorLamina=\"4\" codigo=\"123\" comprimento=\"1000\" largura=\"500\" espessura=\"50\"/>"
				+ "</placas></lamina></laminas></descasque></descasques></bloco></blocos></planejamento>";

		PlanejamentoProducaoPlacas planejamento = planejamentoProducaoPlacasService.getPlanejamentoFromXml(xml);

		PlanejamentoProducaoBloco bloco = planejamento.getBlocos().get(0);
		assertEquals("BPL", bloco.getCdProdutoAbreviado());
		assertEquals(Integer.valueOf(2), bloco.getQuantidade());
		// Numeric attributes are read back as Integer values.
		assertEquals(Integer.valueOf(500), bloco.getAltura());
		PlanejamentoProducaoLaminaBloco lamina = bloco.getDescasques().get(0).getLaminas().get(0);
		assertEquals(Integer.valueOf(9), lamina.getQuantidade());
		assertEquals("S", lamina.getFrisar());
		assertEquals("meio", lamina.getObservacoes());
		PlanejamentoProducaoPlacaBloco placa = lamina.getPlacas().get(0);
		assertEquals(Integer.valueOf(123), placa.getCodigo());
		assertEquals(Integer.valueOf(4), placa.getUnidadesPorLamina());
	}

	/** A 2000x1000 block of the given height with one descasque of the given height. */
	private PlanejamentoProducaoDescasqueBloco descasque(PlanejamentoProducaoPlacas planejamento, int alturaBloco, int alturaDescasque) {
		// Each call adds a new block to the planning, using the setup's block product.
		PlanejamentoProducaoBloco bloco = new PlanejamentoProducaoBloco();
		bloco.setProduto(produtoBloco);
		bloco.setComprimento(2000);
		bloco.setLargura(1000);
		bloco.setAltura(alturaBloco);
		planejamento.addBloco(bloco);
		PlanejamentoProducaoDescasqueBloco descasque = new PlanejamentoProducaoDescasqueBloco();
		descasque.setComprimento(2000);
		descasque.setLargura(1000);
		descasque.setAltura(alturaDescasque);
		bloco.addDescasque(descasque);
		return descasque;
	}

	/** quantidade lâminas 2000x1000x50, each cut in four 1000x500x50 placas. */
	private void lamina(PlanejamentoProducaoDescasqueBloco descasque, int quantidade) {
		// Neither the lâmina nor the plate is given a sequence here; after save they read back
		// numbered from 1.
		PlanejamentoProducaoLaminaBloco lamina = new PlanejamentoProducaoLaminaBloco();
		lamina.setQuantidade(quantidade);
		lamina.setComprimento(2000);
		lamina.setLargura(1000);
		lamina.setEspessura(50);
		descasque.addLamina(lamina);
		PlanejamentoProducaoPlacaBloco placa = new PlanejamentoProducaoPlacaBloco();
		placa.setProduto(produtoPlaca);
		// Four plates of 1000x500 cover a 2000x1000 lâmina.
		placa.setUnidadesPorLamina(4);
		lamina.addPlaca(placa);
	}
}
