/*
 * Tests RecebimentoTamboresService in a test transaction that is rolled back. A receipt of 3 drums
 * of 200 (total 600) is saved. That should give three lotes, each carrying the supplier lot code
 * and the validity date, with distinct nrLote values. The drum count is then lowered to 2 (total
 * 400) and the receipt saved again. After a flush and a cleared session, the reload shows two
 * lotes, and the third lote's row no longer exists.
 */
package com.renlera.estoque.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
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
import com.renlera.enums.SituacaoRecebimentoMaterial;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.estoque.domain.RecebimentoTamborLote;

/**
 * Drum receipts get one new lote per drum; lowering the drum count deletes the lotes of the drums
 * removed. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class RecebimentoTamboresServiceTest {

	@Resource
	private RecebimentoTamboresService recebimentoTamboresService;

	@Resource
	private DAO dao;

	@Test
	public void umLotePorTamborEOsLotesDosTamboresRemovidosSaoExcluidos() {
		Produto produto = new Produto();
		produto.setCdProduto("TESTE-TAMBOR");
		dao.save(produto);

		RecebimentoTambor recebimento = new RecebimentoTambor();
		recebimento.setDmSituacao(SituacaoRecebimentoMaterial.RECEBIDO);
		recebimento.setProduto(produto);
		recebimento.setDtRecebimento(new LocalDate(2024, 3, 5));
		recebimento.setHrRecebimento(new LocalTime(9, 0));
		recebimento.setDtFabricacao(new LocalDate(2024, 2, 1));
		recebimento.setDtValidade(new LocalDate(2024, 8, 1));
		recebimento.setTxLoteFornecedor("TB-77");
		recebimento.setQuantidadeTambores(3);
		recebimento.setQuantidadeUnitaria(200d);
		recebimento.setQuantidadeTotal(600d);
		recebimento.setNmUsuarioAlteracao("teste");

		recebimentoTamboresService.save(recebimento);

		// Keeps the lotes in the order of recebimento.getLotes(). Index 2 is the last drum's lote,
		// which is the one expected to disappear when the count drops from 3 to 2.
		List<Lote> lotes = new ArrayList<Lote>();
		for (RecebimentoTamborLote recebimentoTamborLote : recebimento.getLotes()) {
			lotes.add(recebimentoTamborLote.getLote());
		}
		assertEquals(3, lotes.size());
		assertEquals("TB-77", lotes.get(0).getTxLoteFornecedor());
		assertEquals(new LocalDate(2024, 8, 1), lotes.get(0).getDtValidade());
		assertNotEquals(lotes.get(0).getNrLote(), lotes.get(1).getNrLote());

		// The count and the total are lowered together: 2 × 200 = 400.
		recebimento.setQuantidadeTambores(2);
		recebimento.setQuantidadeTotal(400d);
		recebimentoTamboresService.save(recebimento);
		// The flush and the cleared session make both reads below hit the database. dao.get
		// returns null for the deleted lote.
		dao.flush();
		dao.clearSession();

		assertEquals(2, dao.get(RecebimentoTambor.class, recebimento.getIdRecebimentoTambor()).getLotes().size());
		assertNull(dao.get(Lote.class, lotes.get(2).getIdLote()));
	}
}
