/*
 * Tests TransformacaoMaterialService with one block lote transformed into two plate products,
 * inside a transaction that is rolled back. The origin takes 2.5 of the block lote out of a
 * location. Each destination puts its quantity in under a new lote of its own product, and that
 * lote's originating document is the transformation's document. The movements are read back by
 * document type and idSource. The test then saves the transformation again and cancels it,
 * checking the document statuses and the origin's balance each time.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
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
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.estoque.domain.TransformacaoMaterialDestino;
import com.renlera.estoque.domain.TransformacaoMaterialOrigem;

/**
 * A transformation takes its origin lot out and puts each destination in, in a new lote of the
 * destination's product originated by the document. Saved again, it replaces its document;
 * cancelled, it undoes its movements. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class TransformacaoMaterialServiceTest {

	@Resource
	private TransformacaoMaterialService transformacaoMaterialService;

	@Resource
	private LoteService loteService;

	@Resource
	private SaldoEstoqueService saldoEstoqueService;

	@Resource
	private DAO dao;

	@Test
	public void blocoSaiDoEstoqueEAsPlacasEntramEmLotesNovos() {
		LocalizacaoEstoque localizacao = new LocalizacaoEstoque();
		dao.save(localizacao);
		OperacaoEstoque operacaoSaida = new OperacaoEstoque();
		dao.save(operacaoSaida);
		OperacaoEstoque operacaoEntrada = new OperacaoEstoque();
		dao.save(operacaoEntrada);
		LoteParameters parameters = new LoteParameters();
		parameters.setProduto(novoProduto("TESTE-TR-BLOCO"));
		// The origin lote is created with no stock entry, so the exit takes its balance below
		// zero: 0 − 2.5 = −2.5.
		Lote loteBloco = loteService.createNewLote(parameters);

		TransformacaoMaterial transformacao = new TransformacaoMaterial();
		transformacao.setDmSituacao(NormalCancelado.NORMAL);
		transformacao.setDtTransformacaoMaterial(new LocalDate(2024, 5, 10));
		transformacao.setHrTransformacaoMaterial(new LocalTime(7, 30));
		TransformacaoMaterialOrigem origem = new TransformacaoMaterialOrigem();
		origem.setProduto(loteBloco.getProduto());
		origem.setLote(loteBloco);
		origem.setLocalizacaoEstoqueSaida(localizacao);
		origem.setOperacaoEstoqueSaida(operacaoSaida);
		origem.setQuantidadeA(2.5d);
		origem.setQuantidadeB(1d);
		transformacao.add(origem);
		// The destinations carry no lote; the save is expected to create two distinct lotes for
		// them.
		transformacao.add(novoDestino(novoProduto("TESTE-TR-PLACA1"), localizacao, operacaoEntrada, 1.5d));
		transformacao.add(novoDestino(novoProduto("TESTE-TR-PLACA2"), localizacao, operacaoEntrada, 1d));
		transformacaoMaterialService.save(transformacao);
		dao.flush();

		// Ordered by id, the exit comes first and then the entries in destination order.
		List<MovimentoEstoque> movimentos = movimentos(transformacao);
		assertEquals(3, movimentos.size());
		MovimentoEstoque saida = movimentos.get(0);
		assertEquals(EntradaSaida.SAIDA, saida.getDmSentido());
		assertEquals(loteBloco, saida.getLote());
		assertEquals(operacaoSaida, saida.getOperacaoEstoque());
		assertEquals(Double.valueOf(2.5d), saida.getQuantidadeA());
		// The exit references two movements, the same as the number of destinations.
		assertEquals(2, saida.getMovimentosReferenciadosASaida().size());
		// Movement i is paired with destination i − 1, because the exit occupies index 0.
		for (int i = 1; i < 3; i++) {
			MovimentoEstoque entrada = movimentos.get(i);
			TransformacaoMaterialDestino destino = transformacao.getDestinos().get(i - 1);
			assertEquals(EntradaSaida.ENTRADA, entrada.getDmSentido());
			assertEquals(destino.getProduto(), entrada.getLote().getProduto());
			assertEquals(saida.getDocumento(), entrada.getLote().getDocumentoOrigem());
			assertEquals(destino.getQuantidadeA(), entrada.getQuantidadeA());
			assertEquals(operacaoEntrada, entrada.getOperacaoEstoque());
		}
		assertNotEquals(movimentos.get(1).getLote(), movimentos.get(2).getLote());

		// Saved again, it keeps one active document and the origin's balance; cancelled, its
		// document is inactivated, its movements removed and the origin's balance restored.
		transformacaoMaterialService.save(transformacao);
		assertEquals(Arrays.asList(AtivoInativo.INATIVO, AtivoInativo.ATIVO), situacoesDosDocumentos(transformacao));
		// Still −2.5 rather than −5, so the second save did not book the exit twice.
		assertEquals(Double.valueOf(-2.5d), saldoEstoqueService.getSaldoEstoque(loteBloco, localizacao).getQuantidadeA());
		transformacao.setDmSituacao(NormalCancelado.CANCELADO);
		transformacaoMaterialService.save(transformacao);
		// After cancelling, both the replaced document and the current one are INATIVO.
		assertEquals(Arrays.asList(AtivoInativo.INATIVO, AtivoInativo.INATIVO), situacoesDosDocumentos(transformacao));
		assertTrue(movimentos(transformacao).isEmpty());
		// Removing the exit brings the origin's balance back to 0.
		assertEquals(Double.valueOf(0d), saldoEstoqueService.getSaldoEstoque(loteBloco, localizacao).getQuantidadeA());
	}

	/**
	 * Gets the movements of every TRANSFORMACAO_DE_MATERIAIS document of this transformation. It
	 * does not flush, so it relies on the caller having flushed first.
	 */
	private List<MovimentoEstoque> movimentos(TransformacaoMaterial transformacao) {
		return dao.query(MovimentoEstoque.class, " select moes from MovimentoEstoque moes inner join moes.documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? order by moes.idMovimentoEstoque ",
				new Object[] { TipoDocumento.TRANSFORMACAO_DE_MATERIAIS, transformacao.getIdTransformacaoMaterial().toString() });
	}

	/**
	 * Flushes so that status changes pending in the session are visible, then lists the statuses
	 * oldest first by document id.
	 */
	private List<AtivoInativo> situacoesDosDocumentos(TransformacaoMaterial transformacao) {
		dao.flush();
		return dao.query(AtivoInativo.class, " select docu.dmSituacao from Documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? order by docu.idDocumento ",
				new Object[] { TipoDocumento.TRANSFORMACAO_DE_MATERIAIS, transformacao.getIdTransformacaoMaterial().toString() });
	}

	private Produto novoProduto(String cdProduto) {
		Produto produto = new Produto();
		produto.setCdProduto(cdProduto);
		dao.save(produto);
		return produto;
	}

	/**
	 * Each destination has B fixed at 1, and only A differs between destinations.
	 */
	private TransformacaoMaterialDestino novoDestino(Produto produto, LocalizacaoEstoque localizacao, OperacaoEstoque operacao, Double quantidadeA) {
		TransformacaoMaterialDestino destino = new TransformacaoMaterialDestino();
		destino.setProduto(produto);
		destino.setLocalizacaoEstoqueEntrada(localizacao);
		destino.setOperacaoEstoqueEntrada(operacao);
		destino.setQuantidadeA(quantidadeA);
		destino.setQuantidadeB(1d);
		return destino;
	}
}
