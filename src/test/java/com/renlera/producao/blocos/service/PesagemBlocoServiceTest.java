/*
 * Runs the weighing service and the deposit-position service against a real position spreadsheet,
 * written to a temporary folder before each test. Setup saves integration parameters whose
 * contacts-import directory is a subfolder of that same folder, and the spreadsheet sits in the
 * folder itself. The tests rely on the services finding the file there: deleting it makes the
 * position service fail. Blocks are placed in fileiras by blocoNaPosicao and saved with
 * dados.gravar(). Tests then reread them through the DAO to see what the services wrote.
 */
package com.renlera.producao.blocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.Produto;
import com.renlera.exceptions.RenleraException;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.Programacao;
import com.renlera.producao.DadosProducaoTeste;
import com.renlera.producao.blocos.domain.PesagemBloco;

/**
 * Weighing a block in stock: the weighing gives the block its weight, real density and deposit
 * position (worked out by the company's position spreadsheet) and counts one weighed block on
 * operation 18; deleting it undoes that. Moving a block to the position the spreadsheet gives now.
 * The spreadsheet sends blocks longer than 1500 mm to fileira T9A (2 places) and the rest to T9B (5
 * places); its mode "U" goes on to the next fileiras when those are full. Rolled back at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class PesagemBlocoServiceTest {

	/**
	 * A new folder is made for each test and removed after it, so a deleted spreadsheet does not
	 * affect the next test.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Resource
	private PesagemBlocoService pesagemBlocoService;

	@Resource
	private PosicaoDepositoBlocoService posicaoDepositoBlocoService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	private DadosProducaoTeste dados;
	private Programacao programacao;
	private Bateria bateria;
	private Produto produto;
	private Formula formula;

	@Before
	public void inserirDados() throws IOException {
		dados = new DadosProducaoTeste(dao, sessionFactory);
		ParametroProducaoCustom parametro = dados.parametro();
		// Written before the parameters are saved, under the file name the position service must
		// find.
		escreverCalculadoraPosicoes(new File(pasta.getRoot(), "calculadora_posicao_blocos.xlsx"));
		ParametroIntegracao parametroIntegracao = new ParametroIntegracao();
		parametroIntegracao.setEmpresa(parametro.getEmpresa());
		// Only the path is stored. The "contatos" folder itself is never created, and the
		// spreadsheet lies in its parent.
		parametroIntegracao.setUrlDiretorioImportacaoContatos(new File(pasta.getRoot(), "contatos").getAbsolutePath());
		dao.save(parametroIntegracao);

		// The programação's operation is the weighing operation, so every weighing counts one
		// quantity on it. getQuantidadesPesagem checks that quantity.
		programacao = dados.programacao(parametro.getEmpresa(), dados.operacao(PesagemBlocoService.ID_OPERACAO_PESAGEM_BLOCOS));
		bateria = dados.bateria(programacao, new LocalDate(2031, 3, 3), 1);
		produto = dados.produto("T9C-PESO");
		formula = dados.formula();
	}

	@Test
	public void pesagemDaPesoDensidadeEPosicaoAoBlocoEAExclusaoDesfaz() {
		// Takes place 1 of T9A, so the weighed block must go to place 2 of the two.
		blocoNaPosicao("T9A", 1);
		Bloco bloco = dados.bloco(bateria, 2, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 3, 3, 8, 0));
		dados.gravar();
		// Before weighing, the block in ESTOQUE is listed among those still to be weighed.
		assertTrue(contemBloco(pesagemBlocoService.getBlocosSemPesagem(), bloco));

		PesagemBloco pesagem = new PesagemBloco();
		pesagem.setBloco(bloco);
		pesagem.setPesoKg(50d);
		pesagemBlocoService.save(pesagem);
		dados.gravar();

		// The position is written as fileira and two-digit place, T9A and 2 giving "T9A-02".
		// Reaching T9A means the formula saw the block as longer than 1500 mm.
		assertEquals("T9A-02", pesagem.getPosicaoDeposito());
		Bloco pesado = dao.get(Bloco.class, bloco.getIdBloco());
		assertEquals("T9A", pesado.getFileira());
		assertEquals(Integer.valueOf(2), pesado.getPosicao());
		assertEquals(Double.valueOf(50d), pesado.getPesoKg());
		// The real density is 25 for the 50 kg weighed, so 50 was divided by a volume of 2.
		assertEquals(Double.valueOf(25d), pesado.getDensidadeReal());
		// One quantity row on the weighing operation, found by the block number in its
		// observations.
		assertEquals(1, getQuantidadesPesagem(bloco).size());
		assertFalse(contemBloco(pesagemBlocoService.getBlocosSemPesagem(), bloco));
		// Search by example on the position alone finds the weighing and carries the block's
		// number and density.
		PesagemBloco exemplo = new PesagemBloco();
		exemplo.setPosicaoDeposito("T9A-02");
		List<PesagemBloco> pesagens = pesagemBlocoService.getByExample(exemplo);
		assertEquals(1, pesagens.size());
		assertEquals(bloco.getNumeroBloco(), pesagens.get(0).getNumeroBloco());
		assertEquals(Double.valueOf(25d), pesagens.get(0).getDensidadeReal());

		// Deleting must undo all three effects: the weight, the counted quantity and the removal
		// from the unweighed list.
		pesagemBlocoService.delete(pesagem);
		dados.gravar();

		assertNull(dao.get(PesagemBloco.class, pesagem.getIdPesagemBloco()));
		assertNull(dao.get(Bloco.class, bloco.getIdBloco()).getPesoKg());
		assertTrue(getQuantidadesPesagem(bloco).isEmpty());
		assertTrue(contemBloco(pesagemBlocoService.getBlocosSemPesagem(), bloco));
	}

	@Test
	public void blocoForaDoEstoqueNaoEPesado() {
		Bloco bloco = dados.bloco(bateria, 2, produto, formula, SituacaoBloco.BLOQUEIRA, new LocalDateTime(2031, 3, 3, 8, 0));
		dados.gravar();
		PesagemBloco pesagem = new PesagemBloco();
		pesagem.setBloco(bloco);
		pesagem.setPesoKg(50d);
		try {
			pesagemBlocoService.save(pesagem);
			fail("bloco na bloqueira pesado");
		} catch (RenleraException e) {
			assertEquals("PARA_SER_PESADO_BLOCO_X_DEVERIA_ESTAR_NA_SITUACAO_Y_MAS_ESTA_NA_SITUACAO_Z", e.getErrors().get(0).getKey());
		}
	}

	@Test
	public void blocoEMovidoParaAPrimeiraPosicaoLivreDasFileirasDaPlanilha() {
		// T9A's two places are taken, so T9A is full.
		blocoNaPosicao("T9A", 1);
		blocoNaPosicao("T9A", 2);
		// The block already sits in T9B-04. The first free place found is T9B-01, so the refresh
		// moves it down.
		Bloco bloco = blocoNaPosicao("T9B", 4);
		dados.gravar();

		String mensagem = posicaoDepositoBlocoService.refreshPosicaoDeposito(bloco);
		dados.gravar();

		Bloco movido = dao.get(Bloco.class, bloco.getIdBloco());
		assertEquals("T9B", movido.getFileira());
		assertEquals(Integer.valueOf(1), movido.getPosicao());
		// The message names the old and new positions. The same text is stored in the block's
		// observations.
		assertTrue(mensagem, mensagem.startsWith("Bloco movido da posição T9B-04 para T9B-01 em "));
		assertEquals(mensagem, movido.getObservacoes());
	}

	@Test
	public void semAPlanilhaOBlocoNaoEMovidoEOErroEDito() {
		Bloco bloco = blocoNaPosicao("T9B", 4);
		dados.gravar();
		// Removes the file the service loads. The block is saved first, so only the spreadsheet is
		// missing.
		new File(pasta.getRoot(), "calculadora_posicao_blocos.xlsx").delete();
		try {
			posicaoDepositoBlocoService.refreshPosicaoDeposito(bloco);
			fail("bloco movido sem a planilha");
		} catch (RenleraException e) {
			// Failure to load the spreadsheet comes out as this message, not as an error key.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erro ao carregar o arquivo excel"));
		}
	}

	@Test
	public void soBlocoEmEstoqueMudaDePosicao() {
		Bloco bloco = blocoNaPosicao("T9B", 4);
		// Any situation other than ESTOQUE is refused before the spreadsheet is read.
		bloco.setDmSituacao(SituacaoBloco.DESCASQUE);
		dados.gravar();
		try {
			posicaoDepositoBlocoService.refreshPosicaoDeposito(bloco);
			fail("bloco em descasque mudou de posicao");
		} catch (RenleraException e) {
			assertEquals("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", e.getErrors().get(0).getKey());
		}
	}

	private Bloco blocoNaPosicao(String fileira, int posicao) {
		// The place number is also passed as the block number. Two blocks made in one test must
		// therefore use different places, or they would get the same number.
		Bloco bloco = dados.bloco(bateria, posicao, produto, formula, SituacaoBloco.ESTOQUE, new LocalDateTime(2031, 3, 3, 7, 0));
		bloco.setFileira(fileira);
		bloco.setPosicao(posicao);
		return bloco;
	}

	private boolean contemBloco(List<Bloco> blocos, Bloco bloco) {
		for (Bloco item : blocos) {
			if (bloco.getIdBloco().equals(item.getIdBloco())) {
				return true;
			}
		}
		return false;
	}

	private List<?> getQuantidadesPesagem(Bloco bloco) {
		// The observations hold the block number as text, so the number is converted with toString
		// to match.
		return dao.query(" select qpop from QuantidadeProduzidaOperacaoProgramacao qpop where qpop.programacao.id = ? and qpop.operacao.id = ? and qpop.observacoes = ? ",
				new Object[] { programacao.getIdProgramacao(), PesagemBlocoService.ID_OPERACAO_PESAGEM_BLOCOS, bloco.getNumeroBloco().toString() });
	}

	/** Sheet 0: the block's dimensions go in row 5, the fileiras it prefers come out of A5. */
	private void escreverCalculadoraPosicoes(File arquivo) throws IOException {
		// Both the workbook and the file stream are closed when the block ends, including when
		// writing fails.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream saida = new FileOutputStream(arquivo)) {
			Sheet sheet = workbook.createSheet();
			// POI rows are zero-based, so row 4 is sheet row 5. A5 gives "T9A" when B5 is over
			// 1500, otherwise "T9B".
			sheet.createRow(4).createCell(0).setCellFormula("IF(B5>1500,\"T9A\",\"T9B\")");
			// B7 holds the mode "U".
			sheet.createRow(6).createCell(1).setCellValue("U");
			// Rows 17 and 18 list each fileira with its number of places in columns A and B.
			escreverFileira(sheet.createRow(16), "T9A", 2);
			escreverFileira(sheet.createRow(17), "T9B", 5);
			// A19 holds "total", right after the last fileira row.
			sheet.createRow(18).createCell(0).setCellValue("total");
			workbook.write(saida);
		}
	}

	private void escreverFileira(Row row, String fileira, int posicoes) {
		row.createCell(0).setCellValue(fileira);
		row.createCell(1).setCellValue(posicoes);
	}
}
