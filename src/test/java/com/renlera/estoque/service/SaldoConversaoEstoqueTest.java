/*
 * Tests BlocoProduzirBuilder.updateMateriasPrimas on a new 2 m3 block. Before each test,
 * DadosProducaoTeste builds a production setup: a raw material in KG, a scale that reads G in
 * steps of 25, and a formula of 10 m3 needing 50.3 of that material. It also sets up a lote with
 * movements at two locations and an earlier block of the same formula that consumed the lote. The
 * first test checks the mixing time, the need converted and rounded to the scale's unit, the
 * chosen lote and its starting balance. The second test switches the scale to M3 and expects a
 * conversion error. Everything is rolled back at the end.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;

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
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.producao.DadosProducaoTeste;
import com.renlera.producao.blocos.service.BlocoProduzirBuilder;

/**
 * The stock balance of a lot and the conversion of units, as the block production reads them when
 * it works out a block's raw-material needs: the formula asks 50.3 kg of raw material per 10 m3
 * and the scale reads grams in steps of 25 g; the lot last used for the formula holds 17.5 kg at
 * the raw-material location. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class SaldoConversaoEstoqueTest {

	@Resource
	private BlocoProduzirBuilder blocoProduzirBuilder;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	private DadosProducaoTeste dados;
	private LocalizacaoEstoque localizacaoMateriaPrima;
	private Maquina balanca;
	private Formula formula;
	private Lote lote;
	private Bateria bateria;

	@Before
	public void inserirDados() {
		dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		localizacaoMateriaPrima = new LocalizacaoEstoque();
		localizacaoMateriaPrima.setEmpresa(parametro.getEmpresa());
		dao.save(localizacaoMateriaPrima);
		// This second location receives 100 of the same lote, and the expected balance leaves it
		// out: only the raw-material location counts.
		LocalizacaoEstoque outraLocalizacao = new LocalizacaoEstoque();
		outraLocalizacao.setEmpresa(parametro.getEmpresa());
		dao.save(outraLocalizacao);

		Produto materiaPrima = new Produto();
		materiaPrima.setCdProduto("T9C-ISO");
		materiaPrima.setUnidadeMedidaA(dados.unidade("KG", 3));
		dao.save(materiaPrima);
		balanca = new Maquina();
		balanca.setUnidadeMedidaLeitura(dados.unidade("G", 0));
		// The 25 g step is what rounds the computed need to a multiple of 25.
		balanca.setIncrementoDecimal(25d);
		balanca.setPrecisaoDecimal(0);
		dao.save(balanca);
		formula = dados.formula();
		// The formula's quantities are per 10 of volume and are stated in the raw material's unit
		// A.
		formula.setVolume(10d);
		formula.setUnidadeBase(materiaPrima.getUnidadeMedidaA());
		formula.setTempoMistura(90);
		FormulaComponente componente = new FormulaComponente();
		componente.setFormula(formula);
		componente.setProduto(materiaPrima);
		componente.setBalanca(balanca);
		componente.setQuantidadeBase(50.3d);
		formula.getComponentes().add(componente);

		lote = new Lote();
		lote.setProduto(materiaPrima);
		dao.save(lote);
		// Movements at the raw-material location: 30 in, 12.5 out, and a 5 exit that is CANCELADO
		// and is left out of the expected balance.
		dados.movimento(lote, localizacaoMateriaPrima, EntradaSaida.ENTRADA, NormalCancelado.NORMAL, 30d);
		dados.movimento(lote, localizacaoMateriaPrima, EntradaSaida.SAIDA, NormalCancelado.NORMAL, 12.5d);
		dados.movimento(lote, localizacaoMateriaPrima, EntradaSaida.SAIDA, NormalCancelado.CANCELADO, 5d);
		dados.movimento(lote, outraLocalizacao, EntradaSaida.ENTRADA, NormalCancelado.NORMAL, 100d);

		// The earlier block uses the same formula and consumes this lote, which makes it the last
		// lote used for the formula.
		bateria = dados.bateria(dados.programacao(parametro.getEmpresa(), dados.operacao(null)), new LocalDate(2031, 6, 2), 1);
		Bloco anterior = dados.bloco(bateria, 1, dados.produto("T9C-BLOCO-MP"), formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 6, 2, 8, 0));
		dados.consumo(anterior, lote, 40d, 10d);
		// gravar is called last, after every fixture has been built.
		dados.gravar();
	}

	@Test
	public void necessidadeNaUnidadeDaBalancaComOSaldoDoUltimoLoteUsado() {
		Bloco bloco = novoBloco();

		blocoProduzirBuilder.updateMateriasPrimas(bloco, localizacaoMateriaPrima);

		assertEquals(Integer.valueOf(90), bloco.getTempoMistura());
		assertEquals(1, bloco.getMateriasPrimas().size());
		BlocoProdutoMateriaPrima materiaPrima = bloco.getMateriasPrimas().get(0);
		assertEquals("G", materiaPrima.getUnidadeNecessidade().getCdUnidadeMedida());
		// 50.3 kg x 2 m3 / 10 m3 = 10.06 kg = 10060 g, weighed in steps of 25 g.
		assertEquals(Double.valueOf(10050d), materiaPrima.getNecessidade());
		BlocoLoteMateriaPrima loteMateriaPrima = materiaPrima.getLotes().get(0);
		assertEquals(lote.getIdLote(), loteMateriaPrima.getLote().getIdLote());
		// 30 kg in, 12.5 kg out at the raw-material location: 17.5 kg.
		assertEquals(Double.valueOf(17500d), loteMateriaPrima.getSaldoInicial());
	}

	@Test
	public void unidadeDaBalancaSemConversaoParaAUnidadeDaFormula() {
		// Loads the stored scale and changes its reading unit. The flush below writes the change,
		// so the builder sees M3.
		Maquina balancaVolume = dao.get(Maquina.class, balanca.getIdMaquina());
		// From kg to m3 takes the product's density, which it does not have.
		balancaVolume.setUnidadeMedidaLeitura(dados.unidade("M3", 3));
		dao.flush();
		try {
			blocoProduzirBuilder.updateMateriasPrimas(novoBloco(), localizacaoMateriaPrima);
			fail("necessidade convertida de kg para m3 sem densidade");
		} catch (RenleraException e) {
			// The failure is identified by the message key of its first error.
			assertEquals("NAO_FOI_POSSIVEL_CONVERTER_X_DE_Y_PARA_Z", e.getErrors().get(0).getKey());
		}
	}

	/**
	 * Builds a 2 m3 block on the shared battery and formula. It has an empty list of raw materials
	 * for the builder to fill in.
	 */
	private Bloco novoBloco() {
		Bloco bloco = new Bloco();
		bloco.setBateria(bateria);
		bloco.setFormula(formula);
		bloco.setVolumeM3(2d);
		bloco.setMateriasPrimas(new ArrayList<BlocoProdutoMateriaPrima>());
		return bloco;
	}
}
