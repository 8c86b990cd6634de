/*
 * Tests ProducaoBlocoService along three paths. The first builds the production screen of a
 * bloqueira from its programming. The second saves a production whose raw-material lot is marked
 * as zeroed. The third deletes a production. Each test builds its own data: the first by hand
 * through the DAO, the zeroed-lot tests through producaoDeLoteZerado, and the deletion tests
 * through inserirProducao, which fill the fields the assertions then read. Balances are read
 * through SaldoEstoqueService. A production's stock movements are found by their document of type
 * PRODUCAO_DE_BLOCOS whose source is the block number.
 */
package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.manutencao.domain.Maquina;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.producao.DadosProducaoTeste;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.producao.blocos.domain.ProducaoBloco;
import com.renlera.sistema.service.documento.ProcessadorDocumento;

/**
 * The production of a block in a bloqueira. The production screen of a bloqueira with
 * programming: the block to produce comes with one raw-material line per weighed component of its
 * formula, its need scaled to the block's volume, and a lot line with no balance yet. Cancelling a
 * production: the block produced is deleted with its produced quantity and its stock entry, the
 * bloqueira's programming comes back, and the block taken out of the bloqueira returns to it.
 * Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProducaoBlocoServiceTest {

	@Resource
	private ProducaoBlocoService producaoBlocoService;

	@Resource
	private BlocoProduzirBuilder blocoProduzirBuilder;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	@Resource
	private SaldoEstoqueService saldoEstoqueService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	/**
	 * Filled only by inserirProducao: the programming's second operation, the one kept by block
	 * production, starting at 5.
	 */
	private OperacaoProgramacao operacaoMantida;
	private Bloco blocoBloqueira;
	private Bloco blocoProduzido;
	private ProducaoBloco producao;
	/**
	 * Set by producaoDeLoteZerado, so tests can add movements after the production. It stays null
	 * in the deletion tests.
	 */
	private DadosProducaoTeste dados;
	/**
	 * The zeroed lot and its location, set by producaoDeLoteZerado and used by the balance checks.
	 */
	private Lote lote;
	private LocalizacaoEstoque localizacaoLote;

	@Test
	public void telaDeProducaoTrazAsNecessidadesDasMateriasPrimas() {
		Empresa empresa = new Empresa();
		dao.save(empresa);
		LocalizacaoEstoque localizacao = new LocalizacaoEstoque();
		localizacao.setEmpresa(empresa);
		dao.save(localizacao);
		ParametroProducaoCustom parametro = new ParametroProducaoCustom();
		parametro.setEmpresa(empresa);
		dao.save(parametro);

		UnidadeMedida kg = new UnidadeMedida();
		kg.setCdUnidadeMedida("KG");
		kg.setQuantidadeCasasDecimais(3);
		dao.save(kg);
		// The component points at this scale, which makes it a weighed component and so gives the
		// block a raw-material line.
		Maquina balanca = new Maquina();
		balanca.setUnidadeMedidaLeitura(kg);
		balanca.setIncrementoDecimal(0.1d);
		balanca.setPrecisaoDecimal(1);
		dao.save(balanca);
		Produto poliol = new Produto();
		poliol.setCdProduto("POLIOL TESTE");
		poliol.setUnidadeMedidaA(kg);
		dao.save(poliol);
		// 50 kg for 10 m3 of block.
		Formula formula = new Formula();
		formula.setVolume(10d);
		formula.setUnidadeBase(kg);
		dao.save(formula);
		FormulaComponente componente = new FormulaComponente();
		componente.setFormula(formula);
		componente.setProduto(poliol);
		componente.setBalanca(balanca);
		componente.setQuantidadeBase(50d);
		dao.save(componente);

		Programacao programacao = new Programacao();
		dao.save(programacao);
		Bateria bateria = new Bateria();
		bateria.setProgramacao(programacao);
		bateria.setDtBateria(new LocalDate(2024, 3, 5));
		bateria.setNumeroBateria(1);
		dao.save(bateria);
		// A 2 m3 block: 2000 x 1000 x 1000 mm.
		ProgramacaoBloqueira programacaoBloqueira = new ProgramacaoBloqueira();
		programacaoBloqueira.setBateria(bateria);
		programacaoBloqueira.setNumeroBloqueira(97);
		programacaoBloqueira.setFormula(formula);
		programacaoBloqueira.setProduto(poliol);
		programacaoBloqueira.setComprimento(2000d);
		programacaoBloqueira.setLargura(1000d);
		programacaoBloqueira.setAltura(1000d);
		programacaoBloqueira.setDimensoesBloqueira("2000x1000");
		programacaoBloqueira.setDimensoesBloqueiraAntes("2000x1000");
		dao.save(programacaoBloqueira);
		// Flush and clear so the service builds the screen from the database and not from the
		// objects made here.
		dao.flush();
		dao.clearSession();

		// The bloqueira is found by battery and number 97. The location is where lot balances are
		// looked up.
		Bloco bloco = producaoBlocoService.getProducaoBloco(bateria, 97, localizacao).getBlocoProduzir();

		assertEquals(1, bloco.getMateriasPrimas().size());
		BlocoProdutoMateriaPrima materiaPrima = bloco.getMateriasPrimas().get(0);
		// The need scales with volume: 50 kg × 2 m3 / 10 m3 = 10 kg.
		assertEquals(Double.valueOf(10d), materiaPrima.getNecessidade());
		// The single lot line shows a balance of 0, since no stock exists at the location.
		assertEquals(Double.valueOf(0d), materiaPrima.getLotes().get(0).getSaldoFinal());

		bloco.setVolumeM3(1d);
		// Recomputes the needs on the same block in place: 50 kg × 1 m3 / 10 m3 = 5 kg, still one
		// line.
		blocoProduzirBuilder.updateMateriasPrimas(bloco, localizacao);
		assertEquals(1, bloco.getMateriasPrimas().size());
		assertEquals(Double.valueOf(5d), bloco.getMateriasPrimas().get(0).getNecessidade());
	}

	/**
	 * A production saved again after another exit of 48 kg from its zeroed lot writes the lot off
	 * from its balance of now: 1000 kg in, 48 out, 72.5 consumed, 879.5 written off, 0 left.
	 */
	@Test
	public void producaoGravadaDeNovoZeraOLotePeloSaldoAtual() {
		ProducaoBloco producao = producaoDeLoteZerado(1000d);

		producaoBlocoService.save(producao);
		dados.gravar();
		// After the first save, the 1000 kg entry less 72.5 consumed leaves 927.5 written off, and
		// a balance of 0.
		assertEquals(Double.valueOf(0d), saldoEstoqueService.getSaldoEstoque(lote, localizacaoLote).getQuantidadeA());
		// An exit of 48 from the zeroed lot leaves a balance of -48.
		dados.movimento(lote, localizacaoLote, EntradaSaida.SAIDA, NormalCancelado.NORMAL, 48d);
		dados.gravar();
		// Saved again with the same production object. The write-off is recomputed from the
		// balance now, not the 927.5 of before.
		producaoBlocoService.save(producao);
		dados.gravar();

		assertEquals(Double.valueOf(0d), saldoEstoqueService.getSaldoEstoque(lote, localizacaoLote).getQuantidadeA());
	}

	/**
	 * A zeroed lot of 50 kg from which the block consumes 72.5: 22.5 come in as a regularization,
	 * nothing more is written off, and the lot is left at 0.
	 */
	@Test
	public void loteZeradoQueOBlocoConsomeAlemDoSaldoFicaEmZero() {
		ProducaoBloco producao = producaoDeLoteZerado(50d);

		producaoBlocoService.save(producao);
		dados.gravar();

		assertEquals(Double.valueOf(0d), saldoEstoqueService.getSaldoEstoque(lote, localizacaoLote).getQuantidadeA());
	}

	/**
	 * A block that consumes 72.5 kg of a lot with the given entry, the lot marked as zeroed; losses
	 * and gains up to 100% pass.
	 */
	private ProducaoBloco producaoDeLoteZerado(Double entradaLote) {
		// Stored in the field so the test can add movements through the same helper afterwards.
		dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		// One location serves both for blocks and for raw material, so the lot's movements and the
		// block production share it.
		localizacaoLote = new LocalizacaoEstoque();
		localizacaoLote.setEmpresa(parametro.getEmpresa());
		dao.save(localizacaoLote);
		// One operation fills every stock role below, so entries, exits and regularizations all
		// use it.
		OperacaoEstoque operacao = new OperacaoEstoque();
		dao.save(operacao);
		parametro.setLocalizacaoEstoqueBlocos1(localizacaoLote);
		parametro.setLocalizacaoEstoqueMateriaPrimaProducaoBlocos(localizacaoLote);
		parametro.setOperacaoEstoqueEntradaProducaoBlocos(operacao);
		parametro.setOperacaoEstoqueSaidaMateriaPrimaBlocos(operacao);
		parametro.setOperacaoEstoqueSaidaRegularizacaoMateriaPrimaBlocos(operacao);
		parametro.setOperacaoEstoqueEntradaRegularizacaoMateriaPrimaBlocos(operacao);
		parametro.setPercentualAdmissivelPerdaMateriaPrimaBlocos(100d);
		parametro.setPercentualAdmissivelGanhoMateriaPrimaBlocos(100d);
		Produto materiaPrima = dados.produto("T9C-Z");
		materiaPrima.setUnidadeMedidaA(dados.unidade("KG", 3));
		// Both units are KG, so quantities A and B of the lot's movements measure the same thing.
		materiaPrima.setUnidadeMedidaB(materiaPrima.getUnidadeMedidaA());
		lote = new Lote();
		lote.setProduto(materiaPrima);
		dao.save(lote);
		// The lot's only entry, whose size each test chooses: 1000 or 50.
		dados.movimento(lote, localizacaoLote, EntradaSaida.ENTRADA, NormalCancelado.NORMAL, entradaLote);
		Bateria bateria = dados.bateria(dados.programacao(parametro.getEmpresa()), new LocalDate(2031, 2, 3), 1);
		Formula formula = dados.formula();
		FormulaComponente componente = new FormulaComponente();
		componente.setFormula(formula);
		componente.setProduto(materiaPrima);
		// Zero tolerance on the component.
		componente.setToleranciaMais(0d);
		componente.setToleranciaMenos(0d);
		// Added to the formula's list as well, so the formula object in memory carries the
		// component.
		formula.getComponentes().add(componente);
		Bloco bloco = dados.bloco(bateria, 5, dados.produto("T9C-BZ"), formula, SituacaoBloco.BLOQUEIRA, new LocalDateTime(2031, 2, 3, 9, 0));
		// The block consumes 72.5 kg from this lot.
		BlocoLoteMateriaPrima consumo = dados.consumo(bloco, lote, entradaLote, 72.5d);
		consumo.getBlocoProdutoMateriaPrima().setUnidadeNecessidade(materiaPrima.getUnidadeMedidaA());
		// The need is set equal to the consumption, 72.5 KG.
		consumo.getBlocoProdutoMateriaPrima().setNecessidade(72.5d);
		// The lot is marked as zeroed. This is what makes the save write off, or regularize,
		// whatever balance remains after the consumption.
		consumo.setDmLoteZerado(true);
		ProducaoBloco producao = new ProducaoBloco();
		producao.setBateria(bateria);
		producao.setNumeroBloqueira(5);
		producao.setBlocoProduzir(bloco);
		dados.gravar();
		return producao;
	}

	/**
	 * The state a production leaves: block 2 in bloqueira 3 of the battery, its produced quantity on
	 * the battery operation, 1 on the operation kept by the block production, its stock entry; block
	 * 1, of an earlier battery, taken out of the same bloqueira to stock.
	 */
	private void inserirProducao() {
		// A local helper, separate from the dados field.
		DadosProducaoTeste dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		LocalizacaoEstoque localizacaoBlocos = new LocalizacaoEstoque();
		localizacaoBlocos.setEmpresa(parametro.getEmpresa());
		dao.save(localizacaoBlocos);
		OperacaoEstoque operacaoEntrada = new OperacaoEstoque();
		dao.save(operacaoEntrada);
		parametro.setLocalizacaoEstoqueBlocos1(localizacaoBlocos);
		parametro.setOperacaoEstoqueEntradaProducaoBlocos(operacaoEntrada);
		OperacaoProducao mantida = dados.operacao(null);
		// Listing the operation as kept by block production is what makes deleting a counted
		// production reduce its quantity.
		parametro.getOperacoesMantidasPelaProducaoDeBlocos().add(mantida);

		// The programming gets two operations, the battery one and the kept one, so getOperacao(1)
		// is the kept one.
		Programacao programacao = dados.programacao(parametro.getEmpresa(), dados.operacao(null), mantida);
		operacaoMantida = programacao.getOperacao(1);
		// Starts at 5. Deleting the counted production takes 1 off, leaving 4.
		operacaoMantida.setQuantidadePrincipal(5d);
		Produto produto = dados.produto("T9C-PROD");
		Formula formula = dados.formula();
		Bateria anterior = dados.bateria(programacao, new LocalDate(2031, 1, 9), 1);
		Bateria bateria = dados.bateria(programacao, new LocalDate(2031, 1, 10), 1);

		// The block of the previous day's battery, already in ESTOQUE, had occupied bloqueira 3.
		blocoBloqueira = dados.bloco(anterior, 3, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 1, 9, 8, 0));
		// The bloqueira was opened at the time of the new battery. Deleting the production must
		// clear this time and put the block back in BLOQUEIRA.
		blocoBloqueira.setDtHrAberturaBloqueira(new LocalDateTime(2031, 1, 10, 8, 0));
		// The produced block is still in BLOQUEIRA, the situation in which its production can be
		// deleted.
		blocoProduzido = dados.bloco(bateria, 3, produto, formula, SituacaoBloco.BLOQUEIRA, new LocalDateTime(2031, 1, 10, 8, 5));

		// The produced quantity on the battery operation, tagged with the block number. Its
		// presence marks the production as counted.
		QuantidadeProduzidaOperacaoProgramacao quantidade = new QuantidadeProduzidaOperacaoProgramacao();
		quantidade.setProgramacao(programacao);
		quantidade.setOperacao(programacao.getOperacao(0).getOperacaoProducao());
		quantidade.setQuantidadePrincipal(1d);
		quantidade.setObservacoes(blocoProduzido.getNumeroBloco().toString());
		dao.save(quantidade);
		// Generates the block's stock entry, found later by its PRODUCAO_DE_BLOCOS document with
		// the block number as source.
		processadorDocumento.processarGeracao(blocoProduzido);

		producao = new ProducaoBloco();
		producao.setBateria(bateria);
		producao.setNumeroBloqueira(3);
		producao.setBlocoBloqueira(blocoBloqueira);
		producao.setBlocoProduzir(blocoProduzido);
		// The production links the battery, the bloqueira number, the block taken out and the
		// block produced.
		dao.save(producao);
		dados.gravar();
	}

	@Test
	public void excluirProducaoDesfazAProducaoEDevolveOBlocoABloqueira() {
		inserirProducao();
		// Before deleting, the production has exactly one stock movement.
		assertEquals(1, getMovimentosDoBloco().size());

		producaoBlocoService.excluirProducao(producao);
		dao.flush();
		dao.clearSession();

		assertNull(dao.get(ProducaoBloco.class, producao.getIdProducaoBloco()));
		assertNull(dao.get(Bloco.class, blocoProduzido.getIdBloco()));
		assertEquals(0, dao.query(" select qpop from QuantidadeProduzidaOperacaoProgramacao qpop where qpop.observacoes = ? ", new Object[] { blocoProduzido.getNumeroBloco().toString() }).size());
		// The kept operation goes from 5 to 4, one less for the deleted block.
		assertEquals(Double.valueOf(4d), dao.get(OperacaoProgramacao.class, operacaoMantida.getIdOperacaoProgramacao()).getQuantidadePrincipal());
		assertTrue(getMovimentosDoBloco().isEmpty());

		// The bloqueira's programming is recreated for the battery and bloqueira 3 with the
		// produced block's product and a length of 2000.
		List<ProgramacaoBloqueira> programacoes = dao.query(" select prbl from ProgramacaoBloqueira prbl where prbl.bateria.id = ? and prbl.numeroBloqueira = ? ", new Object[] { producao.getBateria().getIdBateria(), 3 });
		assertEquals(1, programacoes.size());
		assertEquals(blocoProduzido.getProduto().getIdProduto(), programacoes.get(0).getProduto().getIdProduto());
		assertEquals(Double.valueOf(2000d), programacoes.get(0).getComprimento());

		Bloco devolvido = dao.get(Bloco.class, blocoBloqueira.getIdBloco());
		assertEquals(SituacaoBloco.BLOQUEIRA, devolvido.getDmSituacao());
		assertNull(devolvido.getDtHrAberturaBloqueira());
	}

	/** A production with no production programação counted nothing, so nothing is taken off. */
	@Test
	public void excluirProducaoNaoContadaNaoDescontaAsOperacoesMantidas() {
		inserirProducao();
		// Removes the counted quantity, so the production now looks uncounted.
		dao.delete(" delete from QuantidadeProduzidaOperacaoProgramacao qpop where qpop.observacoes = ? ", new Object[] { blocoProduzido.getNumeroBloco().toString() });
		dao.flush();
		dao.clearSession();

		producaoBlocoService.excluirProducao(producao);
		dao.flush();
		dao.clearSession();

		// With nothing counted, the kept operation stays at 5.
		assertEquals(Double.valueOf(5d), dao.get(OperacaoProgramacao.class, operacaoMantida.getIdOperacaoProgramacao()).getQuantidadePrincipal());
	}

	private List<MovimentoEstoque> getMovimentosDoBloco() {
		return dao.query(" select moes from MovimentoEstoque moes where moes.documento.dmTipoDocumento = ? and moes.documento.idSource = ? ", new Object[] { TipoDocumento.PRODUCAO_DE_BLOCOS, blocoProduzido.getNumeroBloco().toString() });
	}

	@Test
	public void producaoCujoBlocoJaSaiuDaBloqueiraNaoPodeSerExcluida() {
		inserirProducao();
		Bloco bloco = dao.get(Bloco.class, blocoProduzido.getIdBloco());
		// Moving the produced block to ESTOQUE must make the deletion refuse.
		bloco.setDmSituacao(SituacaoBloco.ESTOQUE);
		dao.flush();
		dao.clearSession();

		try {
			producaoBlocoService.excluirProducao(producao);
			fail("a producao de um bloco em estoque foi excluida");
		} catch (RenleraException e) {
			assertEquals("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", e.getErrors().get(0).getKey());
		}
		// The refusal leaves the block's situation as it was.
		assertEquals(SituacaoBloco.ESTOQUE, dao.get(Bloco.class, blocoProduzido.getIdBloco()).getDmSituacao());
	}
}
