/*
 * The test stores dispatches of one programação and sets up a check with its period, an ignored
 * invoice number and billing-system lines in fixed-width text. It then calls conferir once.
 * Results and errors are read back from the same ConferenciaDespachoFaturamento object, which
 * conferir fills in. Dispatches stored with no client are expected to match lines of client 501,
 * the programação's billing client.
 */
package com.renlera.pcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamento;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamentoItem;
import com.renlera.pcp.domain.ConferenciaDespachoFaturamentoResult;
import com.renlera.pcp.domain.DespachoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The dispatches of a period checked against the invoice lines of the billing system, one row per
 * invoice number. Rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ConferenciaDespachoFaturamentoServiceTest {

	/**
	 * This is the start of the period; the dispatches spread from this day to nine days after it.
	 */
	private static final LocalDate DIA = new LocalDate(2036, 3, 2);

	@Resource
	private ConferenciaDespachoFaturamentoService conferenciaDespachoFaturamentoService;

	@Resource
	private DAO dao;

	@Test
	public void confereOsDespachosComAsNotasFaturadas() {
		Empresa empresa = new Empresa();
		dao.save(empresa);
		ClienteFornecedor cliente = cliente(501);
		Programacao programacao = new Programacao();
		programacao.setEmpresa(empresa);
		programacao.setClienteFaturamento(cliente);
		dao.save(programacao);
		// The two dispatches on invoice 1001 add up to 100 + 50.5 = 150.5, the billed value. Their
		// ids are expected to be listed in the order they were saved.
		DespachoProgramacao primeiro = despacho(programacao, null, "1001", DIA, 100d);
		DespachoProgramacao segundo = despacho(programacao, null, "1001", DIA, 50.5d);
		// Invoice 1002 was dispatched at 70 but billed at 80, so it fails.
		despacho(programacao, null, "1002", DIA.plusDays(1), 70d);
		// Invoice 1005 has no billing line, so it is expected as a failed row.
		despacho(programacao, null, "1005", DIA.plusDays(1), 5d);
		// Dispatched under the ignored invoice number, to another client.
		despacho(programacao, cliente(502), "0", DIA.plusDays(2), 30d);
		// This dispatch falls nine days after the start, beyond the five-day period, so invoice
		// 1006 gets no row.
		despacho(programacao, null, "1006", DIA.plusDays(9), 1d);
		dao.flush();

		ConferenciaDespachoFaturamento conferencia = new ConferenciaDespachoFaturamento();
		conferencia.setEmpresa(empresa);
		conferencia.setDtInicial(DIA);
		conferencia.setDtFinal(DIA.plusDays(5));
		conferencia.setNrNotaFiscalIgnorada("0");
		// Each line carries the date, invoice number, value with a decimal comma and client code,
		// as the expected values show.
		conferencia.addItemSiger(new ConferenciaDespachoFaturamentoItem("02/03/2036       1001           150,50 501"));
		conferencia.addItemSiger(new ConferenciaDespachoFaturamentoItem("03/03/2036       1002            80,00 501"));
		conferencia.addItemSiger(new ConferenciaDespachoFaturamentoItem("04/03/2036       1003            30,00 502"));

		conferenciaDespachoFaturamentoService.conferir(conferencia);

		// There are rows for 1001, 1002, 1003 and 1005, the billed invoices plus those dispatched
		// in the period. The ignored number and 1006 have none.
		assertEquals(4, conferencia.getResultados().size());
		Map<String, ConferenciaDespachoFaturamentoResult> porNota = new HashMap<>();
		for (ConferenciaDespachoFaturamentoResult resultado : conferencia.getResultados()) {
			porNota.put(resultado.getNrNotaFiscal(), resultado);
		}
		ConferenciaDespachoFaturamentoResult nota1001 = porNota.get("1001");
		assertEquals(SimNao.SIM, nota1001.getDmSucesso());
		assertEquals(Double.valueOf(150.5d), nota1001.getValorRenlera());
		assertEquals(primeiro.getIdDespachoProgramacao() + ", " + segundo.getIdDespachoProgramacao(), nota1001.getIdsDespachos());
		assertEquals(SimNao.NAO, porNota.get("1002").getDmSucesso());
		assertEquals(SimNao.NAO, porNota.get("1005").getDmSucesso());
		// The invoice the dispatches left unnumbered matches on date and client.
		assertEquals(SimNao.SIM, porNota.get("1003").getDmSucesso());
		assertEquals(Double.valueOf(30d), porNota.get("1003").getValorRenlera());
		// The first row is invoice 1001, on the start day.
		assertEquals(DIA, conferencia.getResultados().get(0).getDtMovimentoSiger());
		// Two errors are expected, the same count as the rows marked NAO.
		assertEquals(2, conferencia.getErros().size());
	}

	@Test
	public void conferenciaSemPeriodoNaoEhFeita() {
		ConferenciaDespachoFaturamento conferencia = new ConferenciaDespachoFaturamento();
		// Neither a start nor an end date is set, which gives one error each.
		conferencia.setEmpresa(new Empresa());
		try {
			conferenciaDespachoFaturamentoService.conferir(conferencia);
			fail();
		} catch (RenleraException e) {
			assertEquals(2, e.getErrors().size());
		}
		// The refused check leaves its results unset.
		assertNull(conferencia.getResultados());
	}

	private ClienteFornecedor cliente(int cdClienteFornecedor) {
		ClienteFornecedor cliente = new ClienteFornecedor();
		cliente.setCdClienteFornecedor(cdClienteFornecedor);
		dao.save(cliente);
		return cliente;
	}

	/**
	 * cliente may be null, in which case the dispatch has no client of its own.
	 */
	private DespachoProgramacao despacho(Programacao programacao, ClienteFornecedor cliente, String nrDocumento, LocalDate dtReal, Double valorTotal) {
		DespachoProgramacao despacho = new DespachoProgramacao();
		despacho.setProgramacao(programacao);
		despacho.setCliente(cliente);
		despacho.setNrDocumento(nrDocumento);
		despacho.setDtReal(dtReal);
		despacho.setValorTotal(valorTotal);
		dao.save(despacho);
		return despacho;
	}
}
