/*
 * Tests RecebimentoBobinaService inside a test transaction that is rolled back at the end. The
 * first test saves a receipt, flushes, clears the session and reloads it, then checks the lote
 * that save built from the LoteFilter. The second test approves the receipt and runs saveInspecao,
 * then checks the document and gerador it leaves. It then runs deleteInspecao and checks that the
 * gerador is gone, the document is INATIVO and the receipt is still RECEBIDO. The helpers
 * novoProduto and novoRecebimento build the shared fixture, and the test methods only change what
 * they assert on.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.GeradorRecebimentoMaterialItem;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.sistema.domain.Documento;

/**
 * Coil receipts: saving one creates its lote; the inspection documents the receipt and leaves a
 * gerador for the lote, and undoing it removes the gerador and deactivates the document. Runs in the
 * service's transaction, rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class RecebimentoBobinaServiceTest {

	@Resource
	private RecebimentoBobinaService recebimentoBobinaService;

	/**
	 * Used only to look up the gerador that an inspection leaves for a lote.
	 */
	@Resource
	private GeradorRecebimentoMaterialService geradorRecebimentoMaterialService;

	@Resource
	private DAO dao;

	@Test
	public void salvaORecebimentoComUmLoteNovoDescritoPeloFiltro() {
		RecebimentoBobina recebimento = recebimentoBobinaService.save(novoRecebimento(novoProduto()));

		// Flushing writes the pending inserts, and clearing the session drops cached instances.
		// Without both steps, get could return the same object that was saved, and the checks
		// would only test in-memory state.
		dao.flush();
		dao.clearSession();
		RecebimentoBobina carregado = recebimentoBobinaService.get(recebimento.getIdRecebimentoBobina());

		Lote lote = carregado.getLote();
		assertNotNull(lote.getIdLote());
		assertNotNull(lote.getNrLote());
		assertEquals("LF-123", lote.getTxLoteFornecedor());
		assertEquals(Double.valueOf(1200d), lote.getComprimento());
		assertEquals(carregado.getProduto().getIdProduto(), lote.getProduto().getIdProduto());
		// dtCriacao joins the receipt date to the receipt time: 2024-03-05 with 08:30 gives
		// 2024-03-05T08:30.
		assertEquals(new LocalDate(2024, 3, 5).toLocalDateTime(new LocalTime(8, 30)), lote.getDtCriacao());
	}

	@Test
	public void inspecaoGeraDocumentoEGeradorEDesfazerInspecaoOsRemove() {
		Produto produto = novoProduto();
		RecebimentoBobina recebimento = recebimentoBobinaService.save(novoRecebimento(produto));
		// The receipt was saved as AGUARDANDO, and the inspection is marked APROVADO before
		// saveInspecao runs.
		recebimento.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.APROVADO);

		recebimentoBobinaService.saveInspecao(recebimento);

		Lote lote = recebimento.getLote();
		Documento documento = lote.getDocumentoOrigem();
		assertNotNull(documento.getIdDocumento());
		assertEquals(TipoDocumento.INSPECAO_FISICA_RECEBIMENTO_DE_BOBINAS, documento.getDmTipoDocumento());
		// idSource holds the receipt id as text, which is how the document points back to its
		// receipt.
		assertEquals(recebimento.getIdRecebimentoBobina().toString(), documento.getIdSource());
		assertEquals(AtivoInativo.ATIVO, documento.getDmSituacao());
		GeradorRecebimentoMaterialItem gerador = geradorRecebimentoMaterialService.getGeradorFromLote(lote);
		assertNotNull(gerador);
		// The gerador carries the receipt's quantities, 500 and 2. assertSame needs the very
		// produto instance, which works because the session was never cleared in this test.
		assertEquals(Double.valueOf(500d), gerador.getQuantidadeA());
		assertEquals(Double.valueOf(2d), gerador.getQuantidadeB());
		assertSame(produto, gerador.getProduto());

		recebimentoBobinaService.deleteInspecao(recebimento);
		// The flush pushes the deletion and the document update to the database before the lookups
		// below.
		dao.flush();

		assertNull(geradorRecebimentoMaterialService.getGeradorFromLote(lote));
		assertEquals(AtivoInativo.INATIVO, dao.get(Documento.class, documento.getIdDocumento()).getDmSituacao());
		// Undoing the inspection leaves the receipt in the RECEBIDO state it was saved with.
		assertEquals(SituacaoRecebimentoMaterial.RECEBIDO, dao.get(RecebimentoBobina.class, recebimento.getIdRecebimentoBobina()).getDmSituacaoRecebimentoBobina());
	}

	private Produto novoProduto() {
		Produto produto = new Produto();
		produto.setCdProduto("TESTE-BOBINA");
		produto.setNmProduto("Bobina de teste");
		dao.save(produto);
		return produto;
	}

	/**
	 * Builds an unsaved receipt dated 2024-03-05 at 08:30, with AGUARDANDO inspection and RECEBIDO
	 * state. Its filter describes the lote that save is expected to create: supplier lot LF-123,
	 * length 1200.
	 */
	private RecebimentoBobina novoRecebimento(Produto produto) {
		RecebimentoBobina recebimento = new RecebimentoBobina();
		recebimento.setProduto(produto);
		recebimento.setDtRecebimento(new LocalDate(2024, 3, 5));
		recebimento.setHrRecebimento(new LocalTime(8, 30));
		recebimento.setQuantidadeA(500d);
		recebimento.setQuantidadeB(2d);
		recebimento.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
		recebimento.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.RECEBIDO);
		recebimento.setNmUsuarioAlteracao("teste");
		LoteFilter loteFilter = new LoteFilter();
		loteFilter.setTxLoteFornecedor("LF-123");
		loteFilter.setComprimento(1200d);
		recebimento.setLoteFilter(loteFilter);
		return recebimento;
	}
}
