/*
 * Checks that a coil-receipt search run with no test transaction still returns the receipt with
 * its produto and lote readable. The produto is committed first in its own TransactionTemplate,
 * the receipt is saved through the service, and getByExample then searches on that produto.
 * Nothing is rolled back, so rows written here stay in the database after the run.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.LoteFilter;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoBobina;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The receipt search as the client calls it, with no transaction around it: the search reads
 * through the DAO and loads the lote and produto it hands back. The receipt it finds is committed.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RecebimentoBobinaServiceSemTransacaoTest {

	@Resource
	private RecebimentoBobinaService recebimentoBobinaService;

	@Resource
	private DAO dao;

	@Resource
	private PlatformTransactionManager transactionManager;

	@Test
	public void pesquisaForaDeUmaTransacaoTrazOLoteEOProduto() {
		// The nanoTime suffix gives each run a different product code, since products saved by
		// earlier runs are still there.
		String cdProduto = "SEM-TX-" + System.nanoTime();
		// Committing the produto in its own transaction puts it in the database before the service
		// saves a receipt pointing at it.
		Produto produto = new TransactionTemplate(transactionManager).execute(status -> {
			Produto novo = new Produto();
			novo.setCdProduto(cdProduto);
			dao.save(novo);
			return novo;
		});
		RecebimentoBobina recebimento = new RecebimentoBobina();
		recebimento.setProduto(produto);
		recebimento.setDtRecebimento(new LocalDate(2024, 3, 5));
		recebimento.setHrRecebimento(new LocalTime(8, 30));
		recebimento.setQuantidadeA(500d);
		recebimento.setQuantidadeB(2d);
		recebimento.setDmSituacaoInspecao(AguardandoAprovadoReprovadoRestrito.AGUARDANDO);
		recebimento.setDmSituacaoRecebimentoBobina(SituacaoRecebimentoMaterial.RECEBIDO);
		recebimento.setLoteFilter(new LoteFilter());
		recebimento.getLoteFilter().setTxLoteFornecedor("LF-SEM-TX");
		recebimentoBobinaService.save(recebimento);

		// The example sets only the produto, which is new in this run, so exactly one receipt is
		// expected back.
		RecebimentoBobina exemplo = new RecebimentoBobina();
		exemplo.setProduto(produto);
		List<RecebimentoBobina> encontrados = recebimentoBobinaService.getByExample(exemplo);

		// The getters below are called after the service has returned, with no transaction open,
		// so they pass only if the search already loaded the produto and the lote.
		assertEquals(1, encontrados.size());
		assertEquals(cdProduto, encontrados.get(0).getProduto().getCdProduto());
		// The supplier lot code comes from the LoteFilter set before saving, so this also shows
		// that save built the lote from the filter.
		assertEquals("LF-SEM-TX", encontrados.get(0).getLote().getTxLoteFornecedor());
	}
}
