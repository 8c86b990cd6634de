/*
 * Builds a small production history in the database before each test, then runs
 * ConsultaBlocoService's search, detail sheet, save and origin lookups against it. The setup links
 * lots through stock movements. An exit from one lot is referenced to entries in another, and this
 * stands for a transformation. The tests use that chain to trace the block back to the invoice of
 * its raw material and forward to the plates cut from it. Every test reads the fields that
 * inserirDados fills, so they hold values only after it has run.
 */
package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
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
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.Formula;
import com.renlera.producao.DadosProducaoTeste;
import com.renlera.producao.blocos.domain.ConsultaBlocoDTO;

/**
 * The block search, the block's detail sheet with the traceability of its lots, its edit, and the
 * blocks a lot came from. The block was made from raw-material lot L2, which was transformed from
 * lot L1 received on an invoice; plates of lot LP were cut from the block's lot. Rolled back at
 * the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ConsultaBlocoServiceTest {

	@Resource
	private ConsultaBlocoService consultaBlocoService;

	@Resource
	private DAO dao;

	/**
	 * Shared by every movement that movimento() creates, so it is saved before the first of them.
	 */
	private OperacaoEstoque operacao;
	private Bloco bloco;
	/**
	 * Same battery, product and formula as bloco, but number 2 and situation BLOQUEIRA. This is
	 * the one difference the product-and-situation search must pick out.
	 */
	private Bloco outroBloco;
	/**
	 * Upstream of bloco, so no block is its origin.
	 */
	private Lote loteRecebido;
	/**
	 * Receives the plates cut from bloco's lot, so bloco is its one origin.
	 */
	private Lote lotePlacas;

	@Resource
	private SessionFactory sessionFactory;

	@Before
	public void inserirDados() {
		DadosProducaoTeste dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		// The battery date 2031-04-07 is what the search must report as the block's battery date.
		Bateria bateria = dados.bateria(dados.programacao(parametro.getEmpresa(), dados.operacao(null)), new LocalDate(2031, 4, 7), 1);
		Produto produtoBloco = dados.produto("T9C-CONSULTA");
		Formula formula = dados.formula();
		Produto materiaPrima = dados.produto("T9C-MP");
		operacao = new OperacaoEstoque();
		dao.save(operacao);

		ClienteFornecedor fornecedor = new ClienteFornecedor();
		// Code and fantasy name come back joined as "977 - QUIMICA T9C" on the detail sheet.
		fornecedor.setCdClienteFornecedor(977);
		fornecedor.setNmFantasia("QUIMICA T9C");
		dao.save(fornecedor);
		RecebimentoMaterial recebimento = new RecebimentoMaterial();
		recebimento.setFornecedor(fornecedor);
		recebimento.setNrNotaFiscal("NF-123");
		// The detail sheet reports this date as a short-format date string.
		recebimento.setDtRecebimento(new LocalDate(2031, 1, 5));
		recebimento.setDmSituacao(NormalCancelado.NORMAL);
		dao.save(recebimento);
		loteRecebido = lote(materiaPrima, "FORN-77");
		// The item ties the received lot to the invoice, and this is where the sheet's supplier,
		// invoice number and reception date come from.
		RecebimentoMaterialItem item = new RecebimentoMaterialItem();
		item.setRecebimentoMaterial(recebimento);
		item.setProduto(materiaPrima);
		item.setLote(loteRecebido);
		dao.save(item);
		// Lot L2 has no supplier lot of its own. The 200 out of loteRecebido referenced to 200
		// into it makes it a transformation of loteRecebido, and the sheet follows that link back.
		Lote loteTransformado = lote(materiaPrima, null);
		referenciar(movimento(loteRecebido, EntradaSaida.SAIDA, 200d), movimento(loteTransformado, EntradaSaida.ENTRADA, 200d));

		bloco = dados.bloco(bateria, 1, produtoBloco, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 4, 7, 8, 0));
		// The block gets its own lot before it is saved, so the plates' movements below can leave
		// from it.
		bloco.setLote(lote(produtoBloco, null));
		dados.consumo(bloco, loteTransformado, 200d, 50d);
		dao.save(bloco);
		// Built after bloco in the same battery, with situation BLOQUEIRA and a time five minutes
		// later.
		outroBloco = dados.bloco(bateria, 2, produtoBloco, formula, SituacaoBloco.BLOQUEIRA, new LocalDateTime(2031, 4, 7, 8, 5));

		lotePlacas = lote(dados.produto("T9C-PLACA"), null);
		// One exit of 2 from the block's lot, referenced to two entries of 40 and 10 into
		// lotePlacas. The sheet must show them as a single plate line of 50.
		referenciar(movimento(bloco.getLote(), EntradaSaida.SAIDA, 2d), movimento(lotePlacas, EntradaSaida.ENTRADA, 40d), movimento(lotePlacas, EntradaSaida.ENTRADA, 10d));
		// Runs last, after the whole chain of entities has been built.
		dados.gravar();
	}

	@Test
	public void consultaPorNumeroPorLoteOuPelosDemaisFiltros() {
		ConsultaBlocoDTO filtro = new ConsultaBlocoDTO();
		filtro.setBloco(new Bloco());
		filtro.getBloco().setNumeroBloco(bloco.getNumeroBloco());
		// The number alone decides: the situation given with it is not applied.
		filtro.getBloco().setDmSituacao(SituacaoBloco.BLOQUEIRA);
		// Number 1 and situation BLOQUEIRA are given, yet bloco comes back in ESTOQUE, the only
		// result.
		List<ConsultaBlocoDTO> blocos = consultaBlocoService.getBlocos(filtro);
		assertEquals(1, blocos.size());
		assertEquals(new LocalDate(2031, 4, 7), blocos.get(0).getDtBateria());
		assertEquals("T9C-CONSULTA - PRODUTO T9C-CONSULTA", blocos.get(0).getProdutoAsString());
		assertEquals(SituacaoBloco.ESTOQUE, blocos.get(0).getDmSituacaoBloco());

		filtro.getBloco().setNumeroBloco(null);
		// BLOQUEIRA is still set in the filter, yet the lot alone finds bloco, which is in
		// ESTOQUE.
		filtro.getBloco().setLote(bloco.getLote());
		assertEquals(bloco.getNumeroBloco(), consultaBlocoService.getBlocos(filtro).get(0).getNumeroBloco());

		filtro.getBloco().setLote(null);
		// With no number and no lot, product and situation apply together. Both blocks share the
		// product, and only outroBloco is in BLOQUEIRA, so one result remains.
		filtro.getBloco().setProduto(bloco.getProduto());
		blocos = consultaBlocoService.getBlocos(filtro);
		assertEquals(1, blocos.size());
		assertEquals(outroBloco.getNumeroBloco(), blocos.get(0).getNumeroBloco());
	}

	@Test
	public void fichaDoBlocoRastreiaOsLotesDeMateriaPrimaEAsPlacas() {
		ConsultaBlocoDTO ficha = consultaBlocoService.get(bloco);

		// The block consumed the transformed lot L2, yet supplier, supplier lot and invoice are
		// those of loteRecebido. These are reached through the exit that was referenced to L2's
		// entry.
		BlocoLoteMateriaPrima consumoLote = ficha.getBloco().getMateriasPrimasLotes().get(0);
		assertEquals("977 - QUIMICA T9C", consumoLote.getFornecedor());
		assertEquals("FORN-77", consumoLote.getLoteFornecedor());
		assertEquals("NF-123", consumoLote.getNotaFiscal());
		assertEquals(DateTimeFormat.shortDate().print(new LocalDate(2031, 1, 5)), consumoLote.getDtRecebimento());
		// Setup never sets this flag on bloco, and the sheet reports SIM.
		assertEquals(SimNao.SIM, ficha.getDmContabilizarNoEstoque());

		List<MovimentoEstoque> placas = ficha.getPlacas();
		// One line per plate lot. The entries of 40 and 10 into lotePlacas add up to the 50
		// checked below.
		assertEquals(1, placas.size());
		assertEquals(lotePlacas.getIdLote(), placas.get(0).getLote().getIdLote());
		assertEquals(Double.valueOf(50d), placas.get(0).getQuantidadeA());
	}

	@Test
	public void edicaoGravaOsCamposDaFichaEADescricaoDoLote() {
		ConsultaBlocoDTO ficha = consultaBlocoService.get(bloco);
		ficha.getBloco().setObservacoes("Bloco de teste");
		ficha.getBloco().setFileira("T9E");
		ficha.getBloco().setPosicao(7);
		// The weight is given here, but the block is read back with no weight, so the save does
		// not take it from the sheet.
		ficha.getBloco().setPesoKg(999d);
		ficha.setDmContabilizarNoEstoque(SimNao.NAO);
		// The lot's description and length travel on loteFilter and are written to the block's
		// lot, not to the block.
		ficha.getLoteFilter().setObservacoes("Cortar em placas de 50");
		ficha.getLoteFilter().setComprimento(1990d);
		// Detaching the entities means only what save() writes reaches the database, not changes
		// Hibernate would flush from the managed bloco.
		dao.clearSession();

		consultaBlocoService.save(ficha);
		dao.flush();
		// Flush and clear so the get below reads the database rather than the session cache.
		dao.clearSession();

		Bloco salvo = dao.get(Bloco.class, bloco.getIdBloco());
		assertEquals("Bloco de teste", salvo.getObservacoes());
		assertEquals("T9E", salvo.getFileira());
		assertEquals(Integer.valueOf(7), salvo.getPosicao());
		assertEquals(SimNao.NAO, salvo.getDmContabilizarNoEstoque());
		assertEquals(null, salvo.getPesoKg());
		assertEquals("Cortar em placas de 50", salvo.getLote().getObservacoes());
		assertEquals(Double.valueOf(1990d), salvo.getLote().getComprimento());
	}

	@Test
	public void edicaoComFileiraSemPosicaoNaoEGravada() {
		ConsultaBlocoDTO ficha = consultaBlocoService.get(bloco);
		ficha.getBloco().setFileira("T9E");
		// Cleared so the rejected fileira is not flushed from the managed bloco by dirty checking.
		dao.clearSession();
		try {
			consultaBlocoService.save(ficha);
			fail("fileira sem posicao gravada");
		} catch (RenleraException e) {
			// Fileira without posição is refused with this error key, and the save does not
			// happen.
			assertEquals("FILEIRA_E_POSICAO_DEVEM_SER_PREENCHIDOS", e.getErrors().get(0).getKey());
		}
	}

	@Test
	public void blocosDeOrigemDeUmLote() {
		// lotePlacas was entered from the exit of bloco's lot, so bloco is its origin.
		List<Bloco> origens = consultaBlocoService.getBlocosOrigem(lotePlacas);
		assertEquals(1, origens.size());
		assertEquals(bloco.getIdBloco(), origens.get(0).getIdBloco());
		// loteRecebido only feeds bloco's chain from upstream, so it has no origin block.
		assertTrue(consultaBlocoService.getBlocosOrigem(loteRecebido).isEmpty());
	}

	private Lote lote(Produto produto, String txLoteFornecedor) {
		Lote lote = new Lote();
		lote.setProduto(produto);
		lote.setTxLoteFornecedor(txLoteFornecedor);
		dao.save(lote);
		return lote;
	}

	private MovimentoEstoque movimento(Lote lote, EntradaSaida sentido, Double quantidade) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setLote(lote);
		// The movement's product is taken from the lot, so the lot's product must already be set.
		movimento.setProduto(lote.getProduto());
		movimento.setDmSentido(sentido);
		movimento.setDmSituacao(NormalCancelado.NORMAL);
		movimento.setOperacaoEstoque(operacao);
		// Both quantities get the same value, so either unit reads the same amount.
		movimento.setQuantidadeA(quantidade);
		movimento.setQuantidadeB(quantidade);
		dao.save(movimento);
		return movimento;
	}

	/** The exit took from its lot what the entries put in theirs. */
	private void referenciar(MovimentoEstoque saida, MovimentoEstoque... entradas) {
		// Each entry is attached to the same exit, which is how one exit of 2 feeds two plate
		// entries.
		for (MovimentoEstoque entrada : entradas) {
			saida.addMovimentoReferenciadoASaida(entrada);
		}
	}
}
