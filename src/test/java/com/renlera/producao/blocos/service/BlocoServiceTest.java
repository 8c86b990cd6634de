/*
 * Tests three services around a stored block: BlocoService for the cure in the bloqueira and for
 * saving, LiberacaoBlocoService for releases, and PendenciaBlocoService for pending issues. Before
 * each test, DadosProducaoTeste inserts a company parameter, a programação with one new operation,
 * a bateria, a product and a formula. That formula cures in 60 minutes in the bloqueira and
 * accepts real densities from 20 to 30. The tests add blocks and call dados.gravar before reading,
 * so the services query the database instead of the session. The density checks use
 * blocoComConsumos, which loads a block whose raw material lines come from separate lots.
 */
package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import com.renlera.enums.AbertoEncerrado;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.LiberacaoBloco;
import com.renlera.producao.DadosProducaoTeste;
import com.renlera.producao.blocos.domain.PendenciaBloco;
import com.renlera.sistema.domain.Usuario;

/**
 * A block's own record: the cure in the bloqueira, the save that derives its weights and densities
 * and checks the real density, the releases that waive a rule, and its pending issues. Rolled
 * back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class BlocoServiceTest {

	// Bloqueira numbers no other test uses: the cure queries look blocks up by bloqueira alone.
	private static final int BLOQUEIRA_CURANDO = 941;
	private static final int BLOQUEIRA_CURADA = 942;

	@Resource
	private BlocoService blocoService;

	@Resource
	private LiberacaoBlocoService liberacaoBlocoService;

	@Resource
	private PendenciaBlocoService pendenciaBlocoService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * Reassigned by inserirDados before every test, so no test sees another test's rows through
	 * these fields.
	 */
	private DadosProducaoTeste dados;
	private Bateria bateria;
	private Produto produto;
	private Formula formula;

	@Before
	public void inserirDados() {
		dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		bateria = dados.bateria(dados.programacao(parametro.getEmpresa(), dados.operacao(null)), new LocalDate(2031, 2, 3), 1);
		produto = dados.produto("T9C-BLOCO");
		formula = dados.formula();
	}

	@Test
	public void blocoSoSaiDaBloqueiraDepoisDoTempoDeCura() {
		// The wall clock is used because the cure check compares production time with now. A block
		// produced 30 minutes ago is still inside the 60-minute cure, while one produced 90
		// minutes ago is past it.
		LocalDateTime agora = new LocalDateTime();
		Bloco curando = dados.bloco(bateria, BLOQUEIRA_CURANDO, produto, formula, SituacaoBloco.BLOQUEIRA, agora.minusMinutes(30));
		dados.bloco(bateria, BLOQUEIRA_CURADA, produto, formula, SituacaoBloco.BLOQUEIRA, agora.minusMinutes(90));
		// A later bateria of the same programação; the cure question below is asked for it.
		Bateria seguinte = dados.bateria(bateria.getProgramacao(), new LocalDate(2031, 2, 4), 1);
		dados.gravar();

		// False where the block needs 30 more minutes, true where 90 of the 60 minutes have
		// passed.
		assertFalse(blocoService.blocoPossuiCuraEmBloqueira(seguinte, BLOQUEIRA_CURANDO));
		assertTrue(blocoService.blocoPossuiCuraEmBloqueira(seguinte, BLOQUEIRA_CURADA));

		Bloco naBloqueira = blocoService.getBlocoNaBloqueira(BLOQUEIRA_CURANDO);
		assertEquals(curando.getIdBloco(), naBloqueira.getIdBloco());
		// The expected opening forecast is production time plus the formula's cure: (now − 30) +
		// 60 = now + 30.
		assertEquals(agora.plusMinutes(30), naBloqueira.getDtHrPrevisaoAberturaBloqueira());
		// The last dimension produced today in that bloqueira, written as length x width x height
		// with no decimals: 2000d, 1000d and 1000d give "2000x1000x1000".
		assertEquals("2000x1000x1000", blocoService.getUltimaDimensaoProduzida(new LocalDate(), BLOQUEIRA_CURANDO));
	}

	@Test
	public void salvarBlocoCalculaPesoDasMateriasPrimasEDensidades() {
		// Two lots, each with a starting balance of 100 and scale readings of 30 and 20.
		Bloco bloco = blocoComConsumos(30d, 20d);
		bloco.setPesoKg(48d);

		blocoService.save(bloco);

		// Raw material weight is the sum of the readings: 30 + 20 = 50. Theoretical density is 50
		// / 2 m3 = 25, and real density is the block weight over its volume: 48 / 2 = 24.
		assertEquals(Double.valueOf(50d), bloco.getPesoMateriasPrimasKg());
		assertEquals(Double.valueOf(25d), bloco.getDensidadeTeorica());
		assertEquals(Double.valueOf(24d), bloco.getDensidadeReal());
		// After flush and clear, the reloaded block must still carry the real density computed by
		// the save.
		dados.gravar();
		assertEquals(Double.valueOf(24d), dao.get(Bloco.class, bloco.getIdBloco()).getDensidadeReal());
	}

	@Test
	public void blocoComDensidadeRealAcimaDaFormulaSoESalvoComLiberacao() {
		Bloco bloco = blocoComConsumos(30d, 20d);
		// 70 / 2 m3 gives a real density of 35, above the formula maximum of 30, so the save must
		// be rejected.
		bloco.setPesoKg(70d);
		try {
			blocoService.save(bloco);
			fail("bloco com densidade real 35 salvo sem liberacao");
		} catch (RenleraException e) {
			assertEquals("DENSIDADE_REAL_DO_BLOCO_X_FICOU_EM_Y_E_NAO_PODE_SER_SUPERIOR_A_Z", e.getErrors().get(0).getKey());
		}

		LiberacaoBloco liberacao = new LiberacaoBloco();
		liberacao.setBloco(bloco);
		liberacao.setLiberacoes(new HashSet<TipoLiberacaoBloco>(Collections.singleton(TipoLiberacaoBloco.DENSIDADE_REAL_SUPERIOR_A_MAXIMA)));
		// The release names only the type for a real density above the maximum; the bateria and
		// bloqueira fields are left empty.
		liberacaoBlocoService.save(liberacao);

		// Saving the release fills its bateria date, bateria number and bloqueira from the block.
		assertEquals(bateria.getDtBateria(), liberacao.getDtBateria());
		assertEquals(bateria.getNumeroBateria(), liberacao.getNumeroBateria());
		assertEquals(bloco.getNumeroBloqueira(), liberacao.getNumeroBloqueira());
		assertEquals(Collections.singleton(TipoLiberacaoBloco.DENSIDADE_REAL_SUPERIOR_A_MAXIMA), liberacaoBlocoService.getTiposLiberacoes(bloco));
		// With the release in place, the same block is accepted and keeps the density of 35.
		blocoService.save(bloco);
		assertEquals(Double.valueOf(35d), bloco.getDensidadeReal());
	}

	@Test
	public void liberacaoComDoisTiposEEncontradaPelosDois() {
		Set<TipoLiberacaoBloco> tipos = new HashSet<TipoLiberacaoBloco>(Arrays.asList(TipoLiberacaoBloco.TEMPO_CURA_BLOQUEIRA, TipoLiberacaoBloco.DENSIDADE_REAL_SUPERIOR_A_MAXIMA));
		LiberacaoBloco liberacao = new LiberacaoBloco();
		liberacao.setBloco(dados.bloco(bateria, 1, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 2, 3, 8, 0)));
		liberacao.setLiberacoes(tipos);
		liberacaoBlocoService.save(liberacao);
		dados.gravar();

		// The example carries the bateria number and date and both release types, and it must find
		// the single release saved with both.
		LiberacaoBloco exemplo = new LiberacaoBloco();
		exemplo.setNumeroBateria(bateria.getNumeroBateria());
		exemplo.setDtBateria(bateria.getDtBateria());
		exemplo.setLiberacoes(tipos);
		List<LiberacaoBloco> encontradas = liberacaoBlocoService.getByExample(exemplo);

		assertEquals(1, encontradas.size());
		assertEquals(liberacao.getIdLiberacaoBloco(), encontradas.get(0).getIdLiberacaoBloco());
	}

	@Test
	public void liberacaoSemTipoNaoESalva() {
		// No release types are set, so the save must fail with the at-least-one key and leave the
		// id null.
		LiberacaoBloco liberacao = new LiberacaoBloco();
		liberacao.setBloco(dados.bloco(bateria, 1, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 2, 3, 8, 0)));
		try {
			liberacaoBlocoService.save(liberacao);
			fail("liberacao sem tipo salva");
		} catch (RenleraException e) {
			assertEquals("X_DEVE_POSSUIR_AO_MENOS_UM_Y", e.getErrors().get(0).getKey());
		}
		assertNull(liberacao.getIdLiberacaoBloco());
	}

	@Test
	public void pendenciasDoBlocoSaoRegistradasEListadas() {
		Bloco bloco = dados.bloco(bateria, 1, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 2, 3, 8, 0));
		Usuario responsavel = new Usuario();
		responsavel.setNmUsuario("T9C");
		dao.save(responsavel);
		// Everything is set except the description, so the first save must be rejected.
		PendenciaBloco pendencia = new PendenciaBloco();
		pendencia.setBloco(bloco);
		pendencia.setResponsavel(responsavel);
		pendencia.setDmSituacao(AbertoEncerrado.ABERTO);
		pendencia.setDtHrLimite(new LocalDateTime(2031, 2, 10, 17, 0));
		try {
			pendenciaBlocoService.save(pendencia);
			fail("pendencia sem descricao salva");
		} catch (RenleraException e) {
			// The first error's first argument names the missing field.
			assertEquals("DESCRICAO", e.getErrors().get(0).getArgs()[0]);
		}

		pendencia.setDescricao("Conferir a densidade");
		pendenciaBlocoService.save(pendencia);
		dados.gravar();

		List<PendenciaBloco> pendencias = pendenciaBlocoService.getPendencias(bloco);
		assertEquals(1, pendencias.size());
		assertEquals("Conferir a densidade", pendencias.get(0).getDescricao());
		assertEquals("T9C", pendencias.get(0).getResponsavel().getNmUsuario());

		// The date range is compared with the limit date, which falls on the day searched. A range
		// starting the next day must find nothing.
		PendenciaBloco exemplo = new PendenciaBloco();
		exemplo.setResponsavel(responsavel);
		exemplo.setDtInicial(new LocalDate(2031, 2, 10));
		exemplo.setDtFinal(new LocalDate(2031, 2, 10));
		assertEquals(1, pendenciaBlocoService.getByExample(exemplo).size());
		exemplo.setDtInicial(new LocalDate(2031, 2, 11));
		assertTrue(pendenciaBlocoService.getByExample(exemplo).isEmpty());
	}

	/** A stored block that consumed from two lots of a raw material. */
	private Bloco blocoComConsumos(Double... consumos) {
		// Each consumption gets a new lot of the same raw material, with a starting balance of 100
		// and the given reading. Dados.consumo only attaches the lines in memory, so the block is
		// saved again and the session is flushed and cleared. The block is then returned as
		// BlocoService.get loads it.
		Bloco bloco = dados.bloco(bateria, 1, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 2, 3, 8, 0));
		Produto materiaPrima = dados.produto("T9C-MP");
		for (Double consumo : consumos) {
			Lote lote = new Lote();
			lote.setProduto(materiaPrima);
			dao.save(lote);
			dados.consumo(bloco, lote, 100d, consumo);
		}
		dao.save(bloco);
		dados.gravar();
		return blocoService.get(bloco.getIdBloco());
	}
}
