/*
 * Moves one lote through three requisitions and checks its balance after each step: an entry, an
 * exit with regularization, and a transfer between two locations. The lote, the two locations and
 * the operation are fields set at the start of the test. The helpers novaRequisicao and saldo read
 * these fields, so they only work after that setup has run. Finally the entry is saved again and
 * the transfer is cancelled, and the document statuses and balances are checked. Everything is
 * rolled back at the end.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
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
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RequisicaoEstoque;

/**
 * Requisitions move their lot: an entry puts it in, an exit takes it out (with its exit
 * regularization), a transfer takes it out of one location and puts it in another. Saved again, a
 * requisition replaces its document; cancelled, it undoes its movements. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class RequisicaoEstoqueServiceTest {

	@Resource
	private RequisicaoEstoqueService requisicaoEstoqueService;

	@Resource
	private SaldoEstoqueService saldoEstoqueService;

	@Resource
	private LoteService loteService;

	@Resource
	private DAO dao;

	/**
	 * Filled at the start of the test and read by the helpers; null until then.
	 */
	private Lote lote;
	private LocalizacaoEstoque localizacao1;
	private LocalizacaoEstoque localizacao2;
	private OperacaoEstoque operacao;

	@Test
	public void entradaSaidaComRegularizacaoETransferenciaMovemOSaldoDoLote() {
		Produto produto = new Produto();
		produto.setCdProduto("TESTE-REQ");
		dao.save(produto);
		LoteParameters parameters = new LoteParameters();
		parameters.setProduto(produto);
		lote = loteService.createNewLote(parameters);
		localizacao1 = new LocalizacaoEstoque();
		dao.save(localizacao1);
		localizacao2 = new LocalizacaoEstoque();
		dao.save(localizacao2);
		operacao = new OperacaoEstoque();
		dao.save(operacao);

		// An entry has no exit location. It puts 10 into location 1, so the balance there is 10.
		RequisicaoEstoque entrada = novaRequisicao(TipoOperacaoEstoque.ENTRADA, null, localizacao1, 10d);
		requisicaoEstoqueService.save(entrada);
		assertEquals(Double.valueOf(10d), saldo(localizacao1));

		// The exit takes 3, and its regularization of -1 takes one more: 10 − 3 − 1 = 6.
		RequisicaoEstoque saida = novaRequisicao(TipoOperacaoEstoque.SAIDA, localizacao1, null, 3d);
		saida.setQuantidadeRegularizacaoA(-1d);
		saida.setQuantidadeRegularizacaoB(-1d);
		requisicaoEstoqueService.save(saida);
		assertEquals(Double.valueOf(6d), saldo(localizacao1));

		// The transfer moves 4 from location 1 to location 2: 6 − 4 = 2 and 0 + 4 = 4.
		RequisicaoEstoque transferencia = novaRequisicao(TipoOperacaoEstoque.TRANSFERENCIA, localizacao1, localizacao2, 4d);
		requisicaoEstoqueService.save(transferencia);
		assertEquals(Double.valueOf(2d), saldo(localizacao1));
		assertEquals(Double.valueOf(4d), saldo(localizacao2));

		List<MovimentoEstoque> movimentos = movimentos(transferencia);
		assertEquals(2, movimentos.size());
		assertEquals(EntradaSaida.SAIDA, movimentos.get(0).getDmSentido());
		assertEquals(localizacao1, movimentos.get(0).getLocalizacaoEstoque());
		assertEquals(EntradaSaida.ENTRADA, movimentos.get(1).getDmSentido());
		assertEquals(localizacao2, movimentos.get(1).getLocalizacaoEstoque());
		// The transfer's exit lists one referenced movement.
		assertEquals(1, movimentos.get(0).getMovimentosReferenciadosASaida().size());
		// The entry movement is dated with the requisition date, 2024-04-02.
		assertEquals(new LocalDate(2024, 4, 2), movimentos.get(1).getDtMovimento());
		assertEquals(1, movimentos(entrada).size());

		// Saved again, the entry keeps one active document and the balance; cancelled, the
		// transfer's document is inactivated, its movements removed and the balances restored.
		requisicaoEstoqueService.save(entrada);
		// Documents are ordered by id, so the replaced document comes first as INATIVO and the new
		// one is ATIVO.
		assertEquals(Arrays.asList(AtivoInativo.INATIVO, AtivoInativo.ATIVO), situacoesDosDocumentos(entrada));
		assertEquals(Double.valueOf(2d), saldo(localizacao1));
		transferencia.setDmSituacao(NormalCancelado.CANCELADO);
		requisicaoEstoqueService.save(transferencia);
		assertEquals(Arrays.asList(AtivoInativo.INATIVO), situacoesDosDocumentos(transferencia));
		assertTrue(movimentos(transferencia).isEmpty());
		// Cancelling returns the 4 units: 2 + 4 = 6 in location 1 and 4 − 4 = 0 in location 2.
		assertEquals(Double.valueOf(6d), saldo(localizacao1));
		assertEquals(Double.valueOf(0d), saldo(localizacao2));
	}

	/**
	 * Gives the status of every REQUISICAO_ESTOQUE document for this requisition, oldest first by
	 * id.
	 */
	private List<AtivoInativo> situacoesDosDocumentos(RequisicaoEstoque requisicao) {
		return dao.query(AtivoInativo.class, " select docu.dmSituacao from Documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? order by docu.idDocumento ",
				new Object[] { TipoDocumento.REQUISICAO_ESTOQUE, requisicao.getIdRequisicaoEstoque().toString() });
	}

	/**
	 * Flushes first so that the balance query sees movements still pending in the session.
	 */
	private Double saldo(LocalizacaoEstoque localizacao) {
		dao.flush();
		return saldoEstoqueService.getSaldoEstoque(lote, localizacao).getQuantidadeA();
	}

	/**
	 * Gets the movements of all documents of this requisition, ordered by id. For the transfer,
	 * the checks expect the exit movement first and the entry second. There is no flush here, so
	 * it relies on an earlier saldo call having flushed.
	 */
	private List<MovimentoEstoque> movimentos(RequisicaoEstoque requisicao) {
		return dao.query(MovimentoEstoque.class, " select moes from MovimentoEstoque moes inner join moes.documento docu where docu.dmTipoDocumento = ? and docu.idSource = ? order by moes.idMovimentoEstoque ",
				new Object[] { TipoDocumento.REQUISICAO_ESTOQUE, requisicao.getIdRequisicaoEstoque().toString() });
	}

	/**
	 * Uses the same operation for exit, entry and regularization, and the same quantity for A and
	 * B. The requisition is dated 2024-04-02 at 10:00. A null location means that side of the
	 * movement is absent.
	 */
	private RequisicaoEstoque novaRequisicao(TipoOperacaoEstoque tipo, LocalizacaoEstoque localizacaoSaida, LocalizacaoEstoque localizacaoEntrada, Double quantidade) {
		RequisicaoEstoque requisicao = new RequisicaoEstoque();
		requisicao.setDmSituacao(NormalCancelado.NORMAL);
		requisicao.setDmTipoOperacaoEstoque(tipo);
		requisicao.setDtRequisicaoEstoque(new LocalDate(2024, 4, 2));
		requisicao.setHrRequisicaoEstoque(new LocalTime(10, 0));
		requisicao.setProduto(lote.getProduto());
		requisicao.setLote(lote);
		requisicao.setLocalizacaoEstoqueSaida(localizacaoSaida);
		requisicao.setLocalizacaoEstoqueEntrada(localizacaoEntrada);
		requisicao.setOperacaoEstoqueSaida(operacao);
		requisicao.setOperacaoEstoqueEntrada(operacao);
		requisicao.setOperacaoEstoqueSaidaRegularizacao(operacao);
		requisicao.setQuantidadeA(quantidade);
		requisicao.setQuantidadeB(quantidade);
		return requisicao;
	}
}
