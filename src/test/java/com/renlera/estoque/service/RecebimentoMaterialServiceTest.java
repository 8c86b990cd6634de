/*
 * Follows one RecebimentoMaterial through a first save, a second save and a cancellation, inside a
 * test transaction that is rolled back. Setup saves a product, a location and an operation. It
 * also saves a coil receipt and approves its inspection, which gives it a lote and a gerador. The
 * material receipt has two items: one bound to that coil lote and gerador, and one with no lote.
 * After each save, the test looks up the RECEBIMENTO_MATERIAL document by type and idSource, and
 * the stock movements by document id. It then checks the balances and the coil receipt state. The
 * local documento is reassigned after the second save, so the cancellation checks refer to the
 * document that is current at that point.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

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
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoBobina;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.sistema.domain.Documento;

/**
 * A fiscal receipt documents itself (RECEBIMENTO_MATERIAL), books one entry per item and makes the
 * inspected coil receipt of an item's lote EFETIVADO; saved again, it replaces its document and
 * keeps its balances; saved again as CANCELADO, its document is inactivated, its entries removed
 * and the coil receipt taken back to INSPECIONADO. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class RecebimentoMaterialServiceTest {

	@Resource
	private RecebimentoMaterialService recebimentoMaterialService;

	@Resource
	private RecebimentoBobinaService recebimentoBobinaService;

	@Resource
	private GeradorRecebimentoMaterialService geradorRecebimentoMaterialService;

	/**
	 * Reads the stock balance of a lote at one location.
	 */
	@Resource
	private SaldoEstoqueService saldoEstoqueService;

	@Resource
	private DAO dao;

	@Test
	public void recebimentoDaEntradaDosItensEEfetivaABobinaEOCancelamentoDesfazTudo() {
		Produto produto = new Produto();
		produto.setCdProduto("TESTE-RM");
		dao.save(produto);
		LocalizacaoEstoque localizacao = new LocalizacaoEstoque();
		dao.save(localizacao);
		OperacaoEstoque operacao = new OperacaoEstoque();
		dao.save(operacao);

		RecebimentoBobina bobina = new RecebimentoBobina();
		bobina.setProduto(produto);
		bobina.setDtRecebimento(new LocalDate(2024, 3, 5));
		bobina.setHrRecebimento(new LocalTime(8, 0));
		bobina.setQuantidadeA(500d);
		bobina.setQuantidadeB(1d);
		bobina.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
		bobina.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.RECEBIDO);
		bobina.setLoteFilter(new LoteFilter());
		// The coil receipt has to be saved and then inspected before the material receipt is
		// built. The inspection creates the gerador fetched for the first item, and that is the
		// receipt later expected to turn EFETIVADO.
		recebimentoBobinaService.save(bobina);
		bobina.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.APROVADO);
		recebimentoBobinaService.saveInspecao(bobina);

		RecebimentoMaterial recebimento = new RecebimentoMaterial();
		recebimento.setDmSituacao(NormalCancelado.NORMAL);
		recebimento.setDtRecebimento(new LocalDate(2024, 3, 6));
		recebimento.setHrRecebimento(new LocalTime(14, 0));
		RecebimentoMaterialItem itemBobina = novoItem(recebimento, produto, localizacao, operacao, 500d, 1d);
		itemBobina.setLote(bobina.getLote());
		// Linking the gerador ties this item to the coil receipt. The cancellation at the end
		// expects this link to be cleared.
		itemBobina.setGeradorRecebimentoMaterialItem(geradorRecebimentoMaterialService.getGeradorFromLote(bobina.getLote()));
		// No lote is set on this item. Its lote is read only after the save, so the save is what
		// assigns one.
		RecebimentoMaterialItem itemNovo = novoItem(recebimento, produto, localizacao, operacao, 30d, 2d);
		recebimentoMaterialService.save(recebimento);
		dao.flush();

		// uniqueResult expects exactly one document for this receipt at this point.
		Documento documento = (Documento) dao.uniqueResult(" select docu from Documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? ",
				new Object[] { TipoDocumento.RECEBIMENTO_MATERIAL, recebimento.getIdRecebimentoMaterial().toString() });
		assertEquals(AtivoInativo.ATIVO, documento.getDmSituacao());
		// Ordering by quantidadeA descending puts the coil item (500) first and the new item (30)
		// second.
		List<MovimentoEstoque> movimentos = dao.query(MovimentoEstoque.class, " select moes from MovimentoEstoque moes where moes.documento.id = ? order by moes.quantidadeA desc ", new Object[] { documento.getIdDocumento() });
		assertEquals(2, movimentos.size());
		assertEquals(EntradaSaida.ENTRADA, movimentos.get(0).getDmSentido());
		assertEquals(bobina.getLote(), movimentos.get(0).getLote());
		assertEquals(operacao.getIdOperacaoEstoque(), movimentos.get(0).getOperacaoEstoque().getIdOperacaoEstoque());
		assertEquals(new LocalDate(2024, 3, 6), movimentos.get(0).getDtMovimento());
		assertEquals(itemNovo.getLote(), movimentos.get(1).getLote());
		// The new lote received only this entry, so its balance at the location is 30.
		assertEquals(Double.valueOf(30d), saldoEstoqueService.getSaldoEstoque(itemNovo.getLote(), localizacao).getQuantidadeA());
		assertEquals(SituacaoRecebimentoMaterial.EFETIVADO, dao.get(RecebimentoBobina.class, bobina.getIdRecebimentoBobina()).getDmSituacaoRecebimentoBobina());

		// Saved again, the receipt keeps one active document and the same balance.
		recebimentoMaterialService.save(recebimento);
		dao.flush();
		// Only ATIVO documents are counted, so the replaced document does not show up here.
		List<Documento> ativos = dao.query(Documento.class, " select docu from Documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? and docu.dmSituacao = ? ",
				new Object[] { TipoDocumento.RECEBIMENTO_MATERIAL, recebimento.getIdRecebimentoMaterial().toString(), AtivoInativo.ATIVO });
		assertEquals(1, ativos.size());
		documento = ativos.get(0);
		// The balance is still 30, not 60, so the second save did not book the entry twice.
		assertEquals(Double.valueOf(30d), saldoEstoqueService.getSaldoEstoque(itemNovo.getLote(), localizacao).getQuantidadeA());
		assertEquals(SituacaoRecebimentoMaterial.EFETIVADO, dao.get(RecebimentoBobina.class, bobina.getIdRecebimentoBobina()).getDmSituacaoRecebimentoBobina());

		recebimento.setDmSituacao(NormalCancelado.CANCELADO);
		recebimentoMaterialService.save(recebimento);
		dao.flush();

		// Read from the instance fetched before the cancellation, with no reload.
		assertEquals(AtivoInativo.INATIVO, documento.getDmSituacao());
		// Uses the id of the document that was active before the cancellation; no movement remains
		// under it.
		assertEquals(0, dao.query(" select moes from MovimentoEstoque moes where moes.documento.id = ? ", new Object[] { documento.getIdDocumento() }).size());
		assertEquals(SituacaoRecebimentoMaterial.INSPECIONADO, dao.get(RecebimentoBobina.class, bobina.getIdRecebimentoBobina()).getDmSituacaoRecebimentoBobina());
		// Cancelling clears the item's link to the coil gerador, and the coil receipt goes back to
		// INSPECIONADO.
		assertNull(itemBobina.getGeradorRecebimentoMaterialItem());
	}

	/**
	 * Adds the item to the receipt before numbering it, so seq is the item count after adding: 1
	 * for the first item, 2 for the second. Both items use the same entry location and operation.
	 */
	private RecebimentoMaterialItem novoItem(RecebimentoMaterial recebimento, Produto produto, LocalizacaoEstoque localizacao, OperacaoEstoque operacao, Double quantidadeA, Double quantidadeB) {
		RecebimentoMaterialItem item = new RecebimentoMaterialItem();
		recebimento.addItem(item);
		item.setSeq(recebimento.getItens().size());
		item.setProduto(produto);
		item.setLocalizacaoEstoqueEntrada(localizacao);
		item.setOperacaoEstoqueEntrada(operacao);
		item.setQuantidadeA(quantidadeA);
		item.setQuantidadeB(quantidadeB);
		return item;
	}
}
