/*
 * The setup inserts the fixed-id rows with native SQL, then the measuring units, a block product
 * in the empresa's block group, the empresa's production parameter and one active customer
 * programação. It then flushes and clears the session. Each test loads a Monday-to-Tuesday
 * schedule through ProgramacaoProducaoBlocoService.getProgramacao, may edit bloqueira descriptions
 * on it, and saves it. save returns a reloaded schedule, which the tests read instead of the one
 * they passed in. A programação's needs are found through the schedule's necessidade, matched by
 * programação id in getItem.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoParametroGeral;
import com.renlera.estoque.domain.GrupoProduto;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroGeral;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.NecessidadeProgramacaoProducaoBlocoItem;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.domain.ProgramacaoPrioridade;
import com.renlera.pcp.domain.ProgramacaoProducaoBloco;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The block-production schedule: loading the battery grid with the needs of the active
 * programações (J1), the stock going first to the programação of highest priority, and saving it,
 * which stores the battery and its "BATERIA n" programação (J2).
 * The service runs in the test's transaction, which is rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProgramacaoProducaoBlocoServiceTest {

	// A Monday far from any other test's data, and the Tuesday after it.
	private static final LocalDate SEGUNDA = new LocalDate(2031, 3, 5).withDayOfWeek(DateTimeConstants.MONDAY);
	/**
	 * Each schedule spans SEGUNDA to TERCA, which is two days.
	 */
	private static final LocalDate TERCA = SEGUNDA.plusDays(1);

	@Resource
	private ProgramacaoProducaoBlocoService programacaoProducaoBlocoService;

	@Resource
	private ParametroProducaoCustomService parametroProducaoCustomService;

	@Resource
	private DAO dao;

	/**
	 * Used only by inserir, to run native SQL in the test's session.
	 */
	@Resource
	private SessionFactory sessionFactory;

	/**
	 * Loaded by id 1 after the native insert has made sure that row exists.
	 */
	private Empresa empresa;
	private Produto bloco;
	/**
	 * The customer programação needing 3 blocks, created in the setup and used by getItem when no
	 * programação is given.
	 */
	private Programacao pedido;

	@Before
	public void inserirDados() {
		// Installation data looked up by fixed id: empresa and cliente of the battery programações,
		// the blocks sector and the operations of batteries 1, 2 and 3+.
		inserir("insert into Empresa (idEmpresa) values (?1) on conflict do nothing", 1);
		inserir("insert into ClienteFornecedor (idClienteFornecedor) values (?1) on conflict do nothing", 94);
		inserir("insert into SetorProducao (idSetorProducao) values (?1) on conflict do nothing", 11);
		for (int idOperacao = 14; idOperacao <= 16; idOperacao++) {
			inserir("insert into OperacaoProducao (idOperacao) values (?1) on conflict do nothing", idOperacao);
		}
		empresa = dao.get(Empresa.class, 1);

		// The unit counted in units (quantity A) is named by the general parameter.
		String cdUnidade = getUnidadeUnidade();
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida(cdUnidade);
		unidade.setQuantidadeCasasDecimais(0);
		// Zero decimals, so quantity A counts whole blocks.
		dao.save(unidade);
		UnidadeMedida metroCubico = new UnidadeMedida();
		metroCubico.setCdUnidadeMedida("M3T");
		metroCubico.setQuantidadeCasasDecimais(3);
		dao.save(metroCubico);

		GrupoProduto grupoBlocos = new GrupoProduto();
		grupoBlocos.setCdGrupoProduto("BLT");
		dao.save(grupoBlocos);
		SubGrupoProduto subGrupo = new SubGrupoProduto();
		subGrupo.setGrupoProduto(grupoBlocos);
		dao.save(subGrupo);
		bloco = new Produto();
		bloco.setCdProduto("BLOCO TESTE");
		bloco.setCdProdutoAbreviado("BTX");
		bloco.setSubGrupoProduto(subGrupo);
		bloco.setUnidadeMedidaA(unidade);
		bloco.setUnidadeMedidaB(metroCubico);
		dao.save(bloco);

		// An existing parameter for empresa 1 is changed in place, otherwise a new one is made;
		// either way the rollback undoes it.
		ParametroProducaoCustom parametro = parametroProducaoCustomService.get(empresa);
		if (parametro == null) {
			parametro = new ParametroProducaoCustom();
			parametro.setEmpresa(empresa);
		}
		parametro.setGrupoProdutoBlocos(grupoBlocos);
		// Bloqueiras 1 and 2 on each battery and two batteries a day, as the first test expects.
		parametro.setNumerosBloqueiras("1,2");
		parametro.setQuantidadePadraoBateriasDiarias(2);
		dao.save(parametro);

		// An active customer programação that needs 3 blocks BTX 2000x1000x500.
		pedido = programacao("PEDIDO TESTE", 3d);
		// The service reads what it stored, as a later request would.
		dao.flush();
		dao.clearSession();
	}

	@Test
	public void carregaAsBateriasDoPeriodoComAsNecessidadesDasProgramacoes() {
		ProgramacaoProducaoBloco programacao = programacaoProducaoBlocoService.getProgramacao(empresa, SEGUNDA, TERCA);

		// One map entry per day of the period: Monday and Tuesday.
		assertEquals(2, programacao.getBaterias().size());
		List<Bateria> baterias = programacao.getBaterias().get(SEGUNDA);
		assertEquals(2, baterias.size());
		for (Bateria bateria : baterias) {
			// Batteries not yet stored come back as new objects, ready to be programmed.
			assertNull(bateria.getIdBateria());
			assertNotNull(bateria.getBloqueiraByNumero(1));
			assertNotNull(bateria.getBloqueiraByNumero(2));
		}

		NecessidadeProgramacaoProducaoBlocoItem item = getItem(programacao);
		assertEquals(Integer.valueOf(3), item.getNecessidade());
		// Nothing is programmed yet, so none of the 3 needed blocks is in a battery.
		assertEquals(Integer.valueOf(0), item.getProgramado());
		assertTrue(item.possuiProduto("BTX"));
		// pedido has an entry in the priority map even though no priority was stored for it.
		assertNotNull(programacao.getNecessidade().getPriorizador().getPrioridadePorIdProgramacao().get(pedido.getIdProgramacao()));
	}

	@Test
	public void salvaABateriaProgramadaComAProgramacaoDaBateria() {
		ProgramacaoProducaoBloco programacao = programacaoProducaoBlocoService.getProgramacao(empresa, SEGUNDA, TERCA);
		Bateria primeira = programacao.getBaterias().get(SEGUNDA).get(0);
		// Setting the description is enough to program the bloqueira, and the schedule is expected
		// to count it at once, before save.
		primeira.getBloqueiraByNumero(1).setDescricao("BTX 2000x1000x500");
		assertEquals(Integer.valueOf(1), getItem(programacao).getProgramado());

		// save returns a schedule loaded again; the edited one is not used after this.
		ProgramacaoProducaoBloco recarregada = programacaoProducaoBlocoService.save(programacao);

		Bateria salva = recarregada.getBaterias().get(SEGUNDA).get(0);
		assertNotNull(salva.getIdBateria());
		ProgramacaoBloqueira bloqueira = salva.getBloqueiraByNumero(1);
		assertNotNull(bloqueira.getIdProgramacaoBloqueira());
		// The product is resolved from the BTX prefix of the description.
		assertEquals("BTX", bloqueira.getProduto().getCdProdutoAbreviado());
		assertEquals(Integer.valueOf(1), getItem(recarregada).getProgramado());

		Programacao daBateria = dao.get(Programacao.class, salva.getProgramacao().getIdProgramacao());
		assertEquals("BATERIA 1", daBateria.getTxDescricao());
		assertEquals(SEGUNDA, daBateria.getDtAbertura());
		assertEquals(AtivoInativo.ATIVO, daBateria.getDmSituacao());
		// There is one operation, 14, the one for battery 1, with quantity 1, matching the single
		// bloqueira programmed.
		assertEquals(1, daBateria.getOperacoes().size());
		OperacaoProgramacao operacao = daBateria.getOperacao(0);
		assertEquals(Integer.valueOf(14), operacao.getOperacaoProducao().getIdOperacao());
		assertEquals(Double.valueOf(1d), operacao.getQuantidadePrincipal());

		// The priority of the customer programação is stored.
		assertEquals(1, dao.query(" select prpr from ProgramacaoPrioridade prpr where prpr.programacao.id = ? ", new Object[] { pedido.getIdProgramacao() })
				.size());
	}

	@Test
	public void desprogramarAUnicaBloqueiraApagaABateriaESuaProgramacao() {
		ProgramacaoProducaoBloco programacao = programacaoProducaoBlocoService.getProgramacao(empresa, SEGUNDA, TERCA);
		programacao.getBaterias().get(SEGUNDA).get(0).getBloqueiraByNumero(1).setDescricao("BTX 2000x1000x500");
		// Saved once first, so there is a stored battery with its own programação to remove.
		programacao = programacaoProducaoBlocoService.save(programacao);
		Bateria salva = programacao.getBaterias().get(SEGUNDA).get(0);
		Integer idBateria = salva.getIdBateria();
		Integer idProgramacaoBateria = salva.getProgramacao().getIdProgramacao();

		// An empty description unprograms the only bloqueira of the battery.
		salva.getBloqueiraByNumero(1).setDescricao("");
		ProgramacaoProducaoBloco recarregada = programacaoProducaoBlocoService.save(programacao);

		assertNull(dao.get(Bateria.class, idBateria));
		assertNull(dao.get(Programacao.class, idProgramacaoBateria));
		// The day still lists a battery in that place, but it is unsaved again.
		assertNull(recarregada.getBaterias().get(SEGUNDA).get(0).getIdBateria());
		assertEquals(Integer.valueOf(0), getItem(recarregada).getProgramado());
	}

	@Test
	public void oEstoqueVaiPrimeiroParaAProgramacaoDeMaiorPrioridade() {
		// A later programação for 2 of the same blocks was put first; one such block is in stock.
		Programacao urgente = programacao("URGENTE TESTE", 2d);
		// Priorities 1 and 5 are stored, and the schedule is expected to renumber them 1 and 2 in
		// the same order.
		prioridade(urgente, 1);
		prioridade(pedido, 5);
		Bloco emEstoque = new Bloco();
		emEstoque.setProduto(bloco);
		emEstoque.setComprimento(2000d);
		emEstoque.setLargura(1000d);
		emEstoque.setAltura(500d);
		// The same product and dimensions as the needs, and in stock, so this block can cover one
		// of them.
		emEstoque.setDmSituacao(SituacaoBloco.ESTOQUE);
		dao.save(emEstoque);
		dao.flush();
		dao.clearSession();

		ProgramacaoProducaoBloco programacao = programacaoProducaoBlocoService.getProgramacao(empresa, SEGUNDA, TERCA);

		Map<Integer, ProgramacaoPrioridade> prioridades = programacao.getNecessidade().getPriorizador().getPrioridadePorIdProgramacao();
		assertEquals(Integer.valueOf(1), prioridades.get(urgente.getIdProgramacao()).getPrioridade());
		assertEquals(Integer.valueOf(2), prioridades.get(pedido.getIdProgramacao()).getPrioridade());
		// The single stock block goes to urgente, which has priority 1, and pedido gets none.
		assertEquals(Integer.valueOf(1), getItem(programacao, urgente).getEstoque());
		assertEquals(Integer.valueOf(0), getItem(programacao, pedido).getEstoque());
	}

	/**
	 * Creates an active programação opened on SEGUNDA, with one consumption of BTX 2000x1000x500
	 * using the given quantity for both A and B.
	 */
	private Programacao programacao(String txDescricao, Double quantidade) {
		Programacao programacao = new Programacao();
		programacao.setEmpresa(empresa);
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setDtAbertura(SEGUNDA);
		programacao.setTxDescricao(txDescricao);
		ConsumoPrevistoProgramacao consumo = new ConsumoPrevistoProgramacao();
		consumo.setProduto(bloco);
		consumo.setComprimento(2000d);
		consumo.setLargura(1000d);
		consumo.setAltura(500d);
		consumo.setQuantidadeA(quantidade);
		consumo.setQuantidadeB(quantidade);
		programacao.add(consumo);
		dao.save(programacao);
		return programacao;
	}

	private void prioridade(Programacao programacao, int valor) {
		ProgramacaoPrioridade prioridade = new ProgramacaoPrioridade();
		prioridade.setProgramacao(programacao);
		prioridade.setPrioridade(valor);
		dao.save(prioridade);
	}

	private NecessidadeProgramacaoProducaoBlocoItem getItem(ProgramacaoProducaoBloco programacao) {
		return getItem(programacao, pedido);
	}

	private NecessidadeProgramacaoProducaoBlocoItem getItem(ProgramacaoProducaoBloco programacao, Programacao alvo) {
		// Matched by id, because the map's keys are instances the service loaded after the session
		// was cleared, not the objects saved here.
		for (Programacao comNecessidade : programacao.getNecessidade().getItensPorProgramacao().keySet()) {
			if (comNecessidade.getIdProgramacao().equals(alvo.getIdProgramacao())) {
				List<NecessidadeProgramacaoProducaoBlocoItem> itens = programacao.getNecessidade().getItensPorProgramacao().get(comNecessidade);
				// Each programação made here has one consumption, so exactly one item is expected.
				assertEquals(1, itens.size());
				return itens.get(0);
			}
		}
		throw new AssertionError("sem necessidade para a programação de teste");
	}

	/**
	 * The one INDUSTRIAL CD_UNIDADE_UNIDADE parameter: the stored one, else a new one (the needs
	 * query multiplies its sums by the number of such rows).
	 */
	private String getUnidadeUnidade() {
		List<?> parametros = dao.query(" select page from ParametroGeral page where page.dmTipoParametroGeral = ? and page.nmParametroGeral = ? ",
				new Object[] { TipoParametroGeral.INDUSTRIAL, "CD_UNIDADE_UNIDADE" });
		// The stored value is used when one exists, so the unit created in the setup matches the
		// parameter already in place.
		if (!parametros.isEmpty()) {
			return ((ParametroGeral) parametros.get(0)).getVlParametroGeral();
		}
		ParametroGeral parametro = new ParametroGeral();
		parametro.setDmTipoParametroGeral(TipoParametroGeral.INDUSTRIAL);
		parametro.setNmParametroGeral("CD_UNIDADE_UNIDADE");
		// UNT is used only when no such parameter exists, and it is rolled back with the test.
		parametro.setVlParametroGeral("UNT");
		dao.save(parametro);
		return "UNT";
	}

	private void inserir(String sql, Object valor) {
		// Positional parameter 1 binds valor. The query runs in the test transaction's current
		// session, so its rows are rolled back too.
		sessionFactory.getCurrentSession().createNativeQuery(sql).setParameter(1, valor).executeUpdate();
	}
}
