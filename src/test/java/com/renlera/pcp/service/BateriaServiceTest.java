/*
 * Each test builds the batteries of one day, with their produced blocks and programmed bloqueiras,
 * through the DAO. It then flushes, and often clears the session, so that BateriaService,
 * ProgramacaoBloqueiraService and ConfiguracaoBateriaService read stored rows rather than cached
 * objects. The helpers share the produto inserted before every test. Its abbreviation BT9 appears
 * in the bloqueira descriptions and is the code the service save looks up. Several tests also
 * store a battery on the next day, so the per-day queries must leave it out.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoBateria;
import com.renlera.exceptions.RenleraException;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.ConfiguracaoBateria;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The batteries of a day: their situation and look-ups, programming one bloqueira and the number
 * of batteries per day. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class BateriaServiceTest {

	// A Friday far from any other test's data.
	private static final LocalDate SEXTA = new LocalDate(2037, 9, 9).withDayOfWeek(DateTimeConstants.FRIDAY);

	@Resource
	private BateriaService bateriaService;

	@Resource
	private ProgramacaoBloqueiraService programacaoBloqueiraService;

	@Resource
	private ConfiguracaoBateriaService configuracaoBateriaService;

	@Resource
	private DAO dao;

	/**
	 * Inserted again before each test and rolled back with it. bloco and bloqueira attach it
	 * directly, so BT9 heads the description of every bloqueira they make.
	 */
	private Produto produto;

	@Before
	public void inserirProduto() {
		produto = new Produto();
		produto.setCdProduto("BLOCO BATERIA TESTE");
		produto.setCdProdutoAbreviado("BT9");
		dao.save(produto);
	}

	@Test
	public void situacaoDasBateriasDoDiaPelosBlocosProduzidosEProgramados() {
		// Battery 1 has both a produced block and a programmed bloqueira, battery 2 only a
		// programmed one, and battery 3 only a produced block. The three cases are expected to
		// read in progress, not started and finished, in battery-number order.
		Bateria emAndamento = bateria(SEXTA, 1);
		bloco(emAndamento, 1);
		bloqueira(emAndamento, 2, "-");
		Bateria naoIniciada = bateria(SEXTA, 2);
		bloqueira(naoIniciada, 1, "-");
		Bateria finalizada = bateria(SEXTA, 3);
		bloco(finalizada, 1);
		// This battery has the same number 1 but is on the next day, so the count of 3 shows the
		// query keeps to the given date.
		bateria(SEXTA.plusDays(1), 1);
		dao.flush();

		List<Bateria> baterias = bateriaService.getBateriasDisponiveisParaProducao(SEXTA);

		assertEquals(3, baterias.size());
		assertEquals(SituacaoBateria.EM_ANDAMENTO, baterias.get(0).getDmSituacaoBateria());
		assertEquals(SituacaoBateria.NAO_INICIADO, baterias.get(1).getDmSituacaoBateria());
		assertEquals(SituacaoBateria.FINALIZADO, baterias.get(2).getDmSituacaoBateria());
		// One block is produced against one bloqueira still programmed, so the test expects half
		// produced and one awaiting production.
		assertEquals(Double.valueOf(0.5d), bateriaService.getPercentualProduzida(emAndamento));
		assertEquals(Integer.valueOf(1), bateriaService.getQuantidadeAguardandoProducao(emAndamento));
	}

	@Test
	public void consultaABateriaComSuasBloqueirasEReformas() {
		Bateria bateria = bateria(SEXTA, 1);
		bloco(bateria, 1);
		bloqueira(bateria, 2, "2000x1200x500");
		bloqueira(bateria, 3, "2000x1000x500");
		bloqueira(bateria(SEXTA.plusDays(1), 1), 1, "-");
		dao.flush();
		// Clearing the session makes get load the battery, its blocks and its bloqueiras from the
		// database.
		dao.clearSession();

		Bateria consultada = bateriaService.get(SEXTA, 1);
		assertEquals(bateria.getIdBateria(), consultada.getIdBateria());
		assertEquals(1, consultada.getBlocosProduzidos().size());
		assertEquals(2, consultada.getBloqueiras().size());
		// The bloqueiras are numbered 2 and 3 here, so number 2 is found by its number, not by its
		// position. The description is the product abbreviation followed by the programmed
		// dimensions.
		assertEquals("BT9 2000x1000x500", consultada.getBloqueiraByNumero(2).getDescricao());
		// No battery 2 was stored on this day, so get returns null rather than a new object.
		assertNull(bateriaService.get(SEXTA, 2));

		// Only the bloqueira whose dimensions changed is a reform.
		List<ProgramacaoBloqueira> reformas = bateriaService.getReformas(SEXTA, 1);
		assertEquals(1, reformas.size());
		assertEquals(Integer.valueOf(2), reformas.get(0).getNumeroBloqueira());
		// Bloqueira 2 went from 2000x1200x500 to 2000x1000x500. Bloqueira 3 already was
		// 2000x1000x500, so it is not listed.
		assertEquals("2000x1200x500", reformas.get(0).getDimensoesBloqueiraAntes());

		// Friday has a produced block, while the next day has only a programmed bloqueira, which
		// does not count.
		assertTrue(bateriaService.existeBateriaProduzidaNaData(SEXTA));
		assertFalse(bateriaService.existeBateriaProduzidaNaData(SEXTA.plusDays(1)));
	}

	@Test
	public void programarUmaBloqueiraGuardaSeuProdutoEAsDimensoesDaProgramacaoAnterior() {
		// Bloqueira 7 of battery 1 is the earlier programming of the same bloqueira number, at
		// 2000x1000x500.
		bloqueira(bateria(SEXTA, 1), 7, "-");
		Bateria segunda = bateria(SEXTA, 2);
		// Only the abbreviation is given, with no product object, so the save has to find the
		// product by it.
		ProgramacaoBloqueira bloqueira = novaBloqueira(segunda, 7, "BT9");
		bloqueira.setLargura(1200d);
		bloqueira.setAltura(600d);

		// Unlike the helpers, this saves through the service, which fills in the product and the
		// earlier dimensions.
		programacaoBloqueiraService.save(bloqueira);
		dao.flush();
		dao.clearSession();

		ProgramacaoBloqueira salva = programacaoBloqueiraService.getProgramacaoBloqueira(segunda, 7);
		assertEquals(produto.getIdProduto(), salva.getProduto().getIdProduto());
		assertEquals("2000x1000x500", salva.getDimensoesBloqueiraAntes());
		// The length stays 2000 from novaBloqueira, while the width and height become 1200 and
		// 600.
		assertEquals("2000x1200x600", salva.getDimensoesBloqueira());
	}

	@Test
	public void bloqueiraComProdutoDesconhecidoNaoEhProgramada() {
		Bateria bateria = bateria(SEXTA, 1);
		try {
			// No product has the abbreviation XZ9, so the save must throw before anything is
			// stored.
			programacaoBloqueiraService.save(novaBloqueira(bateria, 1, "XZ9"));
			fail();
		} catch (RenleraException e) {
			assertEquals("NAO_ENCONTRADO_PRODUTO_COM_CODIGO_ABREVIADO_X", e.getErrors().get(0).getKey());
		}
		// After the failed save the battery still has no programmed bloqueira.
		assertTrue(programacaoBloqueiraService.getProgramacoesBloqueiras(bateria).isEmpty());
	}

	@Test
	public void bateriasPorDiaDoPeriodo() {
		// A fresh empresa whose parameter sets 3 batteries a day as the default.
		Empresa empresa = new Empresa();
		dao.save(empresa);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		parametro.setQuantidadePadraoBateriasDiarias(3);
		dao.save(parametro);
		// Friday was set to one battery, but two are already stored on it.
		ConfiguracaoBateria configuracaoSexta = new ConfiguracaoBateria();
		configuracaoSexta.setDtBateria(SEXTA);
		configuracaoSexta.setQuantidadeBaterias(1);
		dao.save(configuracaoSexta);
		bateria(SEXTA, 1);
		bateria(SEXTA, 2);
		dao.flush();
		dao.clearSession();

		// The period covers four days, Friday to Monday. Friday reports 2, the stored count
		// outweighing the configured 1. Saturday and Sunday report 0. Monday has no row, so it
		// gets the default 3 as a configuration not yet saved.
		List<ConfiguracaoBateria> configuracoes = configuracaoBateriaService.getConfiguracoes(empresa, SEXTA, SEXTA.plusDays(3));
		assertEquals(4, configuracoes.size());
		assertEquals(Integer.valueOf(2), configuracoes.get(0).getQuantidadeBaterias());
		assertEquals(Integer.valueOf(0), configuracoes.get(1).getQuantidadeBaterias());
		assertEquals(Integer.valueOf(0), configuracoes.get(2).getQuantidadeBaterias());
		assertEquals(Integer.valueOf(3), configuracoes.get(3).getQuantidadeBaterias());
		assertNull(configuracoes.get(3).getIdConfiguracaoBateria());

		// A day saved blank has no battery.
		configuracoes.get(3).setQuantidadeBaterias(null);
		configuracaoBateriaService.saveAll(configuracoes);
		dao.flush();
		dao.clearSession();

		// Monday was stored by saveAll with no quantity and is read back as 0, not as the default.
		ConfiguracaoBateria segunda = configuracaoBateriaService.getConfiguracoes(empresa, SEXTA.plusDays(3), SEXTA.plusDays(3)).get(0);
		assertNotNull(segunda.getIdConfiguracaoBateria());
		assertEquals(Integer.valueOf(0), segunda.getQuantidadeBaterias());
	}

	/**
	 * Each battery gets its own new Programacao, saved first so the battery can refer to it.
	 */
	private Bateria bateria(LocalDate dtBateria, int numeroBateria) {
		Programacao programacao = new Programacao();
		dao.save(programacao);
		Bateria bateria = new Bateria();
		bateria.setDtBateria(dtBateria);
		bateria.setNumeroBateria(numeroBateria);
		bateria.setProgramacao(programacao);
		dao.save(bateria);
		return bateria;
	}

	/**
	 * A produced block on the given bloqueira number of the battery, using the shared produto.
	 */
	private void bloco(Bateria bateria, int numeroBloqueira) {
		Bloco bloco = new Bloco();
		bloco.setBateria(bateria);
		bloco.setNumeroBloqueira(numeroBloqueira);
		bloco.setProduto(produto);
		dao.save(bloco);
	}

	/** A bloqueira programmed 2000x1000x500 on the battery, which was dimensoesAntes before. */
	private void bloqueira(Bateria bateria, int numeroBloqueira, String dimensoesAntes) {
		// No abbreviation is set here; the product is attached directly and saved through the DAO,
		// bypassing the service lookup.
		ProgramacaoBloqueira bloqueira = novaBloqueira(bateria, numeroBloqueira, null);
		bloqueira.setProduto(produto);
		bloqueira.setDimensoesBloqueiraAntes(dimensoesAntes);
		bloqueira.setDimensoesBloqueira("2000x1000x500");
		dao.save(bloqueira);
	}

	/**
	 * The dimensions default to 2000x1000x500. The product is named only by its abbreviation,
	 * which the service has to resolve.
	 */
	private ProgramacaoBloqueira novaBloqueira(Bateria bateria, int numeroBloqueira, String cdProdutoAbreviado) {
		ProgramacaoBloqueira bloqueira = new ProgramacaoBloqueira(numeroBloqueira);
		bloqueira.setBateria(bateria);
		bloqueira.setCdProdutoAbreviado(cdProdutoAbreviado);
		bloqueira.setComprimento(2000d);
		bloqueira.setLargura(1000d);
		bloqueira.setAltura(500d);
		return bloqueira;
	}
}
