/*
 * Each test starts from the data that inserirDados builds, drives one of the four step services,
 * then flushes and clears the session so its assertions read rows back from the database rather
 * than from objects still in memory. The cancel half of a test runs against that reloaded state
 * and checks that flags, produced quantities and stock movements are back where they were. Tests
 * of a later step do not call the earlier services: liberarBloco writes the block's situation and
 * its link to the plan directly, so each step is tested on its own. getQuantidades and
 * getMovimentos find what a step recorded by programação together with operation and observations
 * text, or with document type.
 */
package com.renlera.producao.placas.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.LocalFabricacao;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoDTO;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.domain.SetorProducao;
import com.renlera.producao.DadosProducaoTeste;

/**
 * Plates from a block, step by step: the block in stock is released to the plan of a plates
 * programação, peeled, sliced into laminas and the laminas cut into plates; each step can be
 * undone. The plan wants one block 2000 x 1000 x 1000 peeled to 1900 x 900 x 900 and sliced into
 * 10 laminas 1000 x 500 x 50 kept whole as plates (1 plate each) and 5 laminas 1000 x 1000 x 50 cut
 * into 4 plates 500 x 500 each. The block entered the blocks location with 2 m3. Rolled back at the
 * end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProducaoPlacasServiceTest {

	/**
	 * The services under test, one per step in the order liberação, descasque, laminação and
	 * recorte; each test uses one or two of them.
	 */
	@Resource
	private LiberacaoDescasqueBlocosService liberacaoDescasqueBlocosService;

	@Resource
	private DescasqueBlocosService descasqueBlocosService;

	@Resource
	private LaminacaoBlocosService laminacaoBlocosService;

	@Resource
	private RecortePlacasService recortePlacasService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * Filled by inserirDados before every test; JUnit 4 builds a new instance for each test
	 * method, so nothing set here carries from one test to another.
	 */
	private ParametroProducaoCustom parametro;
	private Programacao programacao;
	private Bloco bloco;
	private PlanejamentoProducaoBloco planejamentoBloco;
	private PlanejamentoProducaoDescasqueBloco descasque;
	private Produto placaInteira;
	private Produto placaCortada;
	private LocalizacaoEstoque localizacaoPlacas;

	@Before
	public void inserirDados() {
		// dados supplies the parameter record and the factory helpers used below; dados.gravar()
		// is called at the end of this method, once every object is built.
		DadosProducaoTeste dados = new DadosProducaoTeste(dao, sessionFactory);
		parametro = dados.parametro();
		SetorProducao setorPlacas = new SetorProducao();
		dao.save(setorPlacas);
		LocalFabricacao localFabricacao = new LocalFabricacao();
		dao.save(localFabricacao);
		LocalizacaoEstoque localizacaoBlocos = new LocalizacaoEstoque();
		localizacaoBlocos.setEmpresa(parametro.getEmpresa());
		dao.save(localizacaoBlocos);
		localizacaoPlacas = new LocalizacaoEstoque();
		localizacaoPlacas.setEmpresa(parametro.getEmpresa());
		dao.save(localizacaoPlacas);
		OperacaoEstoque entrada = new OperacaoEstoque();
		dao.save(entrada);
		OperacaoEstoque saida = new OperacaoEstoque();
		dao.save(saida);
		// The services take the sector, fabrication place, stock locations and entry and exit
		// operations from this parameter record; localizacaoPlacas is later checked as the
		// location where the plate entry lands.
		parametro.setSetorPlacas(setorPlacas);
		parametro.setLocalFabricacao1(localFabricacao);
		parametro.setLocalizacaoEstoqueBlocos1(localizacaoBlocos);
		parametro.setLocalizacaoEstoquePlacas1(localizacaoPlacas);
		parametro.setOperacaoEstoqueEntradaTransformacaoBlocosEmPlacas(entrada);
		parametro.setOperacaoEstoqueSaidaTransformacaoBlocosEmPlacas(saida);
		// Three separate operations, so the quantities of descasque, laminação and recorte can be
		// told apart by operation id in getQuantidades.
		parametro.setOperacaoDescasque(dados.operacao(null));
		parametro.setOperacaoLaminacao(dados.operacao(null));
		parametro.setOperacaoRecorte(dados.operacao(null));

		Produto produtoBloco = dados.produto("T9C-BLOCO-PL");
		UnidadeMedida metroCubico = dados.unidade("M3", 3);
		produtoBloco.setUnidadeMedidaA(metroCubico);
		// Whole plate 1 x 0.5 x 0.05 m = 0.025 m3; cut plate 0.5 x 0.5 x 0.05 m = 0.0125 m3. These
		// give the 0.25 m3 checked for 10 whole plates and again for 20 cut plates.
		placaInteira = placa(dados, "T9C-PLACA-I", 1d, 0.5d, metroCubico);
		placaCortada = placa(dados, "T9C-PLACA-C", 0.5d, 0.5d, metroCubico);

		// The plates programação under test, carrying the three step operations; the plan and the
		// planned consumption below hang from it.
		programacao = dados.programacao(parametro.getEmpresa(), parametro.getOperacaoDescasque(), parametro.getOperacaoLaminacao(), parametro.getOperacaoRecorte());
		programacao.setSetorProducao(setorPlacas);
		programacao.setLocalFabricacao(localFabricacao);
		// The planned consumption of one block of the plan's size; liberarBloco takes the
		// programação's first consumption, which is this one, and the liberação test checks that
		// the released block points to it.
		ConsumoPrevistoProgramacao consumo = new ConsumoPrevistoProgramacao();
		consumo.setProduto(produtoBloco);
		consumo.setComprimento(2000d);
		consumo.setLargura(1000d);
		consumo.setAltura(1000d);
		consumo.setQuantidadeA(1d);
		programacao.add(consumo);

		// The block comes from a battery of another programação and was produced long before any
		// test runs, so it has passed its curing time; blocoSemOTempoDeCuraEmEstoqueNaoELiberado
		// moves the production time to 30 minutes ago to fail that check.
		bloco = dados.bloco(dados.bateria(dados.programacao(parametro.getEmpresa(), dados.operacao(null)), new LocalDate(2024, 5, 5), 1), 1, produtoBloco, dados.formula(), SituacaoBloco.ESTOQUE, new LocalDateTime(2024, 5, 5, 8, 0));
		bloco.setPesoKg(50d);
		// A row and position are set so the descasque test can see the row cleared once the block
		// is peeled.
		bloco.setFileira("T9P");
		bloco.setPosicao(1);
		// The block's own lot: the laminação exit movement is checked to draw on this lot.
		Lote loteBloco = new Lote();
		loteBloco.setProduto(produtoBloco);
		dao.save(loteBloco);
		bloco.setLote(loteBloco);
		// Puts the block into stock in the blocks location: quantity A is in m3, the block
		// product's unit A, and B counts the one block.
		MovimentoEstoque entradaBloco = new MovimentoEstoque();
		entradaBloco.setLote(loteBloco);
		entradaBloco.setProduto(produtoBloco);
		entradaBloco.setLocalizacaoEstoque(localizacaoBlocos);
		entradaBloco.setDmSentido(EntradaSaida.ENTRADA);
		entradaBloco.setDmSituacao(NormalCancelado.NORMAL);
		entradaBloco.setQuantidadeA(2d);
		entradaBloco.setQuantidadeB(1d);
		dao.save(entradaBloco);

		// Plan tree: programação, one block slot of 2000 x 1000 x 1000, one peel of sequence 1 to
		// 1900 x 900 x 900, and two laminas each with one plate line. Only the root is saved
		// below; the tests read the slot, peel and laminas back by their ids.
		PlanejamentoProducaoPlacas planejamento = new PlanejamentoProducaoPlacas();
		planejamento.setProgramacao(programacao);
		planejamentoBloco = new PlanejamentoProducaoBloco();
		planejamentoBloco.setProduto(produtoBloco);
		planejamentoBloco.setComprimento(2000);
		planejamentoBloco.setLargura(1000);
		planejamentoBloco.setAltura(1000);
		// Both done-flags start at NAO, a plan on which nothing has happened yet; liberarBloco and
		// the recorte tests set them to reach a later step.
		planejamentoBloco.setDmDescasqueEfetivado(SimNao.NAO);
		planejamentoBloco.setDescasques(new ArrayList<PlanejamentoProducaoDescasqueBloco>());
		planejamento.addBloco(planejamentoBloco);
		descasque = new PlanejamentoProducaoDescasqueBloco();
		descasque.setSequencia(1);
		descasque.setComprimento(1900);
		descasque.setLargura(900);
		descasque.setAltura(900);
		descasque.setDmLaminacaoEfetivada(SimNao.NAO);
		planejamentoBloco.addDescasque(descasque);
		// Sequence 1: 10 laminas 1000 x 500 x 50 kept whole, one plate each and no cut, so
		// laminação puts them straight into stock as 10 whole plates.
		lamina(1, 10, 500, 1d, placaInteira, 1, SimNao.NAO);
		// Sequence 2: 5 laminas 1000 x 1000 x 50 to be cut into 4 plates each, 20 in all; they
		// wait for recorte, so the laminação result map holds only the whole plates.
		lamina(2, 5, 1000, 1d, placaCortada, 4, SimNao.SIM);
		dao.save(planejamento);
		dados.gravar();
	}

	@Test
	public void blocoEmEstoqueELiberadoParaODescasqueEALiberacaoEDesfeita() {
		BlocoDTO disponivel = null;
		// The list may hold other blocks in stock, so this one is picked out by id; disponivel
		// staying null means the block was not offered for release.
		for (BlocoDTO dto : liberacaoDescasqueBlocosService.getBlocosDisponiveisParaLiberacao()) {
			if (bloco.getIdBloco().equals(dto.getIdBloco())) {
				disponivel = dto;
			}
		}
		assertNotNull(disponivel);
		assertTrue(liberacaoDescasqueBlocosService.getProgramacoesDisponiveisParaLiberacao(parametro.getEmpresa()).contains(programacao));

		// liberar matches the block to a slot of the programação's plan; with a single slot in the
		// plan it has to be planejamentoBloco.
		PlanejamentoProducaoBloco liberado = liberacaoDescasqueBlocosService.liberar(disponivel, liberacaoDescasqueBlocosService.getPlanejamentos(programacao), null);
		// Flush and clear make the gets below load fresh rows, so the assertions see what the
		// service wrote and not the objects still held in memory.
		dao.flush();
		dao.clearSession();

		assertEquals(planejamentoBloco.getIdPlanejamentoProducaoBloco(), liberado.getIdPlanejamentoProducaoBloco());
		Bloco blocoLiberado = dao.get(Bloco.class, bloco.getIdBloco());
		assertEquals(SituacaoBloco.DESCASQUE, blocoLiberado.getDmSituacao());
		assertEquals(programacao.getIdProgramacao(), blocoLiberado.getConsumoPrevistoProgramacao().getProgramacao().getIdProgramacao());
		// The slot now holds the block, which is the link the cancel step removes.
		assertEquals(bloco.getIdBloco(), dao.get(PlanejamentoProducaoBloco.class, liberado.getIdPlanejamentoProducaoBloco()).getBloco().getIdBloco());

		// The slot is taken again through getPlanejamentos, after the session was cleared, so the
		// cancel works on the slot as the release left it.
		liberacaoDescasqueBlocosService.cancelarLiberacao(liberacaoDescasqueBlocosService.getPlanejamentos(programacao).get(0));
		dao.flush();
		dao.clearSession();

		Bloco devolvido = dao.get(Bloco.class, bloco.getIdBloco());
		assertEquals(SituacaoBloco.ESTOQUE, devolvido.getDmSituacao());
		assertNull(devolvido.getConsumoPrevistoProgramacao());
		// Cancelling unlinks the block but keeps the slot, so the plan still has room for a block.
		assertNull(dao.get(PlanejamentoProducaoBloco.class, planejamentoBloco.getIdPlanejamentoProducaoBloco()).getBloco());
	}

	@Test
	public void blocoSemOTempoDeCuraEmEstoqueNaoELiberado() {
		// The change is made on the managed block and flushed, so the service's own read sees the
		// recent production time.
		dao.get(Bloco.class, bloco.getIdBloco()).setDtHrProducao(new LocalDateTime().minusMinutes(30));
		dao.flush();
		BlocoDTO dto = new BlocoDTO();
		dto.setIdBloco(bloco.getIdBloco());
		try {
			liberacaoDescasqueBlocosService.liberar(dto, liberacaoDescasqueBlocosService.getPlanejamentos(programacao), 1);
			fail("bloco liberado antes do tempo de cura");
		} catch (RenleraException e) {
			assertEquals("BLOCO_NAO_POSSUI_TEMPO_DE_CURA", e.getErrors().get(0).getKey());
		}
	}

	@Test
	public void descasqueDoBlocoLiberadoEOSeuCancelamento() {
		// Released but not yet peeled: block in DESCASQUE and the slot's descasque flag at NAO.
		liberarBloco(SituacaoBloco.DESCASQUE, SimNao.NAO);

		descasqueBlocosService.descascar(descasqueBlocosService.getBloco(programacao, bloco.getNumeroBloco()));
		dao.flush();
		dao.clearSession();

		Bloco descascado = dao.get(Bloco.class, bloco.getIdBloco());
		// Peeling moves the block on to LAMINACAO, stamps the peel time and takes it off its stock
		// row.
		assertEquals(SituacaoBloco.LAMINACAO, descascado.getDmSituacao());
		assertNotNull(descascado.getDtHrDescasque());
		assertNull(descascado.getFileira());
		assertEquals(SimNao.SIM, dao.get(PlanejamentoProducaoBloco.class, planejamentoBloco.getIdPlanejamentoProducaoBloco()).getDmDescasqueEfetivado());
		// Descasque records its quantity with the block number as the observations text. Principal
		// 1 is the one block; secondary 2 matches the slot's 2000 x 1000 x 1000 mm, that is 2 m3.
		List<QuantidadeProduzidaOperacaoProgramacao> quantidades = getQuantidades(parametro.getOperacaoDescasque(), bloco.getNumeroBloco().toString());
		assertEquals(1, quantidades.size());
		assertEquals(Double.valueOf(1d), quantidades.get(0).getQuantidadePrincipal());
		assertEquals(Double.valueOf(2d), quantidades.get(0).getQuantidadeSecundaria());

		descasqueBlocosService.cancelarDescasque(planejamentoBloco);
		dao.flush();
		dao.clearSession();

		assertEquals(SituacaoBloco.DESCASQUE, dao.get(Bloco.class, bloco.getIdBloco()).getDmSituacao());
		assertEquals(SimNao.NAO, dao.get(PlanejamentoProducaoBloco.class, planejamentoBloco.getIdPlanejamentoProducaoBloco()).getDmDescasqueEfetivado());
		assertTrue(getQuantidades(parametro.getOperacaoDescasque(), bloco.getNumeroBloco().toString()).isEmpty());
	}

	@Test
	public void soBlocoLiberadoParaODescasqueEDescascado() {
		// The block is linked to the slot but left in ESTOQUE, so its situation alone is what
		// stops the peel.
		liberarBloco(SituacaoBloco.ESTOQUE, SimNao.NAO);
		try {
			descasqueBlocosService.descascar(descasqueBlocosService.getBloco(programacao, bloco.getNumeroBloco()));
			fail("bloco em estoque descascado");
		} catch (RenleraException e) {
			assertEquals("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", e.getErrors().get(0).getKey());
		}
	}

	@Test
	public void laminacaoDaEntradaAsPlacasInteirasNoEstoqueEOCancelamentoDesfaz() {
		// Peeled and waiting for laminação; the peel is looked up by the block number followed by
		// "A".
		liberarBloco(SituacaoBloco.LAMINACAO, SimNao.SIM);
		String numeroDescasque = bloco.getNumeroBloco() + "A";

		// laminar returns a map from a plate label to the lot text of the plates that entered
		// stock.
		Map<String, String> lotes = laminacaoBlocosService.laminar(laminacaoBlocosService.getDescasque(programacao, numeroDescasque));
		dao.flush();
		dao.clearSession();

		// The lot of the whole plates is the one lot of that product under this programação.
		Lote lotePlacas = (Lote) dao.uniqueResult(" select lote from Lote lote where lote.produto.id = ? and lote.programacao.id = ? ", new Object[] { placaInteira.getIdProduto(), programacao.getIdProgramacao() });
		// One entry only: lamina 2 still has to be cut, so it yields no plates at this step.
		assertEquals(1, lotes.size());
		assertEquals(lotePlacas.toString(), lotes.get("Placa: 1000 x 500 x 50"));
		assertEquals(SituacaoBloco.LAMINADO, dao.get(Bloco.class, bloco.getIdBloco()).getDmSituacao());
		assertEquals(SimNao.SIM, dao.get(PlanejamentoProducaoDescasqueBloco.class, descasque.getIdPlanejamentoProducaoDescasqueBloco()).getDmLaminacaoEfetivada());
		// Laminação records its quantity under the block number plus the peel's id, so the text is
		// built the same way to find it.
		String observacoes = bloco.getNumeroBloco() + " (descasque id:" + descasque.getIdPlanejamentoProducaoDescasqueBloco() + ")";
		List<QuantidadeProduzidaOperacaoProgramacao> quantidades = getQuantidades(parametro.getOperacaoLaminacao(), observacoes);
		assertEquals(1, quantidades.size());
		// 15 laminas in all: 10 of sequence 1 plus 5 of sequence 2.
		assertEquals(Double.valueOf(15d), quantidades.get(0).getQuantidadeSecundaria());

		// Two movements: the block's exit and the plates' entry, exit first by the order
		// getMovimentos applies.
		List<MovimentoEstoque> movimentos = getMovimentos(TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO);
		assertEquals(2, movimentos.size());
		MovimentoEstoque saidaBloco = movimentos.get(0);
		assertEquals(EntradaSaida.SAIDA, saidaBloco.getDmSentido());
		assertEquals(bloco.getLote().getIdLote(), saidaBloco.getLote().getIdLote());
		assertEquals(Double.valueOf(1d), saidaBloco.getQuantidadeA());
		// The block had 2 m3 and 1 m3 is left: the exit does not take the block out of the count.
		assertEquals(Double.valueOf(0d), saidaBloco.getQuantidadeB());
		MovimentoEstoque entradaPlacas = movimentos.get(1);
		assertEquals(lotePlacas.getIdLote(), entradaPlacas.getLote().getIdLote());
		assertEquals(localizacaoPlacas.getIdLocalizacaoEstoque(), entradaPlacas.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		// 10 whole plates, 10 x 0.025 m3 = 0.25 m3.
		assertEquals(Double.valueOf(10d), entradaPlacas.getQuantidadeA());
		assertEquals(Double.valueOf(0.25d), entradaPlacas.getQuantidadeB());
		// The plate entry is linked back to the block exit it came from.
		assertEquals(1, saidaBloco.getMovimentosReferenciadosASaida().size());

		laminacaoBlocosService.cancelarLaminacao(laminacaoBlocosService.getDescasque(programacao, numeroDescasque));
		dao.flush();
		dao.clearSession();

		assertEquals(SituacaoBloco.LAMINACAO, dao.get(Bloco.class, bloco.getIdBloco()).getDmSituacao());
		assertEquals(SimNao.NAO, dao.get(PlanejamentoProducaoDescasqueBloco.class, descasque.getIdPlanejamentoProducaoDescasqueBloco()).getDmLaminacaoEfetivada());
		assertTrue(getQuantidades(parametro.getOperacaoLaminacao(), observacoes).isEmpty());
		assertTrue(getMovimentos(TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO).isEmpty());
	}

	@Test
	public void laminasComDensidadeAcimaDaFormulaNaoSaoLaminadas() {
		liberarBloco(SituacaoBloco.LAMINACAO, SimNao.SIM);
		// The heavier weight is set only on the object in memory, which is the one handed to
		// laminar for the density check.
		PlanejamentoProducaoDescasqueBloco paraLaminar = laminacaoBlocosService.getDescasque(programacao, bloco.getNumeroBloco() + "A");
		// 10 laminas of 0.025 m3 weighing 8 kg: density 32, over the formula's 30.
		paraLaminar.getLaminas().get(0).setPesoLaminasKG(8d);
		try {
			laminacaoBlocosService.laminar(paraLaminar);
			fail("laminas acima da densidade maxima laminadas");
		} catch (RenleraException e) {
			assertEquals("DENSIDADE_X_SUPERIOR_AO_LIMITE_DE_Y", e.getErrors().get(0).getKey());
		}
	}

	@Test
	public void recorteDaEntradaAsPlacasCortadasNoEstoqueEOCancelamentoDesfaz() {
		// Laminated: block in LAMINADO with the peel flagged as done, the state recorte starts
		// from; liberarBloco does not touch the peel's flag, so it is set here on the reloaded
		// peel and flushed.
		liberarBloco(SituacaoBloco.LAMINADO, SimNao.SIM);
		descasque = dao.get(PlanejamentoProducaoDescasqueBloco.class, descasque.getIdPlanejamentoProducaoDescasqueBloco());
		descasque.setDmLaminacaoEfetivada(SimNao.SIM);
		dao.flush();
		dao.clearSession();
		// Index 1 is lamina sequence 2, the only one with plates to cut.
		PlanejamentoProducaoLaminaBloco lamina = recortePlacasService.getDescasque(bloco.getNumeroBloco() + "A", programacao).getLaminas().get(1);

		recortePlacasService.recortar(lamina);
		dao.flush();
		dao.clearSession();

		PlanejamentoProducaoLaminaBloco recortada = dao.get(PlanejamentoProducaoLaminaBloco.class, lamina.getIdPlanejamentoProducaoLaminaBloco());
		assertEquals(SimNao.SIM, recortada.getDmRecorteEfetivado());
		assertEquals(SimNao.SIM, recortada.getPlacas().get(0).getDmRecorteEfetivado());
		// Recorte records its quantity under the block number plus the lamina's id.
		String observacoes = bloco.getNumeroBloco() + " (laminacao id:" + lamina.getIdPlanejamentoProducaoLaminaBloco() + ")";
		List<QuantidadeProduzidaOperacaoProgramacao> quantidades = getQuantidades(parametro.getOperacaoRecorte(), observacoes);
		assertEquals(1, quantidades.size());
		// 5 laminas cut, 5 x 4 = 20 plates.
		assertEquals(Double.valueOf(5d), quantidades.get(0).getQuantidadePrincipal());
		assertEquals(Double.valueOf(20d), quantidades.get(0).getQuantidadeSecundaria());
		List<MovimentoEstoque> movimentos = getMovimentos(TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE);
		assertEquals(2, movimentos.size());
		// Index 1 is the entry, after the exit; it holds 20 cut plates, 20 x 0.0125 m3 = 0.25 m3.
		assertEquals(placaCortada.getIdProduto(), movimentos.get(1).getProduto().getIdProduto());
		assertEquals(Double.valueOf(20d), movimentos.get(1).getQuantidadeA());
		assertEquals(Double.valueOf(0.25d), movimentos.get(1).getQuantidadeB());

		// The lamina reloaded after the cut is passed, so the cancel starts from the flags the cut
		// wrote.
		recortePlacasService.cancelarRecorte(recortada);
		dao.flush();
		dao.clearSession();

		recortada = dao.get(PlanejamentoProducaoLaminaBloco.class, lamina.getIdPlanejamentoProducaoLaminaBloco());
		assertEquals(SimNao.NAO, recortada.getDmRecorteEfetivado());
		assertEquals(SimNao.NAO, recortada.getPlacas().get(0).getDmRecorteEfetivado());
		assertTrue(getQuantidades(parametro.getOperacaoRecorte(), observacoes).isEmpty());
		assertTrue(getMovimentos(TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE).isEmpty());
	}

	@Test
	public void laminaSoERecortadaUmaVez() {
		liberarBloco(SituacaoBloco.LAMINADO, SimNao.SIM);
		descasque = dao.get(PlanejamentoProducaoDescasqueBloco.class, descasque.getIdPlanejamentoProducaoDescasqueBloco());
		descasque.setDmLaminacaoEfetivada(SimNao.SIM);
		// Same starting state as the recorte test, except that lamina 2 is already flagged as cut.
		descasque.getLaminas().get(1).setDmRecorteEfetivado(SimNao.SIM);
		dao.flush();
		dao.clearSession();
		try {
			recortePlacasService.recortar(recortePlacasService.getDescasque(bloco.getNumeroBloco() + "A", programacao).getLaminas().get(1));
			fail("lamina recortada duas vezes");
		} catch (RenleraException e) {
			// A second cut is refused with the same situation error key that the descasque test
			// gets for a block in the wrong situation.
			assertEquals("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", e.getErrors().get(0).getKey());
		}
	}

	/** The block as the plan's slot holds it once released (and peeled, when descascado). */
	private void liberarBloco(SituacaoBloco situacao, SimNao descascado) {
		Bloco liberado = dao.get(Bloco.class, bloco.getIdBloco());
		liberado.setDmSituacao(situacao);
		// Ties the block to the programação's first planned consumption and the slot to the block,
		// the links the liberação test sees liberar create.
		liberado.setConsumoPrevistoProgramacao(dao.get(Programacao.class, programacao.getIdProgramacao()).getConsumosPrevistos().get(0));
		PlanejamentoProducaoBloco slot = dao.get(PlanejamentoProducaoBloco.class, planejamentoBloco.getIdPlanejamentoProducaoBloco());
		slot.setBloco(liberado);
		slot.setDmDescasqueEfetivado(descascado);
		// Flush and clear so the services load this state from the database.
		dao.flush();
		dao.clearSession();
	}

	/** Laminas 1000 mm long and 50 thick, 25 kg/m3, each giving plates of the product. */
	private void lamina(int sequencia, int quantidade, int largura, Double volumeBloco, Produto produto, int unidadesPorLamina, SimNao recorte) {
		PlanejamentoProducaoLaminaBloco lamina = new PlanejamentoProducaoLaminaBloco();
		lamina.setSequencia(sequencia);
		lamina.setQuantidade(quantidade);
		lamina.setComprimento(1000);
		lamina.setLargura(largura);
		lamina.setEspessura(50);
		// Weight is the lamina volume times 25, so the density stays at 25 kg/m3, under the limit
		// that the density test goes past with 8 kg.
		lamina.setPesoLaminasKG(lamina.getVolumeM3() * 25);
		lamina.setVolumeBlocoCorrespondente(volumeBloco);
		lamina.setDmRecorteEfetivado(SimNao.NAO);
		descasque.addLamina(lamina);
		PlanejamentoProducaoPlacaBloco placa = new PlanejamentoProducaoPlacaBloco();
		placa.setProduto(produto);
		placa.setUnidadesPorLamina(unidadesPorLamina);
		placa.setDmPossuiRecorte(recorte);
		placa.setDmRecorteEfetivado(SimNao.NAO);
		lamina.addPlaca(placa);
	}

	/** Plates 50 mm thick (dimensions in metres), counted in units (A) and m3 (B). */
	private Produto placa(DadosProducaoTeste dados, String cdProduto, Double comprimento, Double largura, UnidadeMedida metroCubico) {
		Produto placa = dados.produto(cdProduto);
		placa.setComprimento(comprimento);
		placa.setLargura(largura);
		placa.setAltura(0.05d);
		// Unit A counts plates and unit B is m3, matching the movements checked in the tests: A
		// the number of plates, B their volume.
		placa.setUnidadeMedidaA(dados.unidade("UN", 0));
		placa.setUnidadeMedidaB(metroCubico);
		return placa;
	}

	private List<QuantidadeProduzidaOperacaoProgramacao> getQuantidades(OperacaoProducao operacao, String observacoes) {
		// Each step writes its quantity with its own observations text, so text and operation pick
		// out one record; an empty list means there is none, as after a cancel.
		return dao.query(" select qpop from QuantidadeProduzidaOperacaoProgramacao qpop where qpop.programacao.id = ? and qpop.operacao.id = ? and qpop.observacoes = ? ",
				new Object[] { programacao.getIdProgramacao(), operacao.getIdOperacao(), observacoes });
	}

	/** The movements of the documents of that type still in force, the block exit first. */
	private List<MovimentoEstoque> getMovimentos(TipoDocumento tipoDocumento) {
		// Only the movements of this programação and document type; ordering by sentido
		// descending, then by id, fixes the order in which the tests index into the list.
		return dao.query(" select moes from MovimentoEstoque moes where moes.documento.dmTipoDocumento = ? and moes.programacao.id = ? order by moes.dmSentido desc, moes.idMovimentoEstoque ",
				new Object[] { tipoDocumento, programacao.getIdProgramacao() });
	}
}
