/*
 * Tests the legacy migration services against the database through Spring: each test seeds rows
 * with native SQL, runs one service on those rows or on a spreadsheet written here, then reads the
 * entities back and checks their fields. The helpers nativa, id and sql build positional native
 * queries on the current Hibernate session, so every caller runs inside either the test's
 * transaction or emTransacao. The services that write back into the sheet (the new lot or
 * requisition id per row) are checked by reopening the same file with ler. The marca field spreads
 * committed data of different runs over distinct days and codes.
 */
package com.renlera.legado.blocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.estoque.domain.RecebimentoMaterialItem;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.Programacao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The one-off migrations of the legacy block and stock records, run on their Spring beans: the
 * battery links and the spreadsheet imports (a header row, then one record a row, in a workbook
 * written here). The imports run in the test's transaction and are rolled back; the battery links
 * and the plate exits commit each record in a transaction of its own, so their data is committed
 * and kept apart by dates and codes of its own run.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MigracaoLegadoBlocosTest {

	/**
	 * The workbook and the plate-exit error file are written in its root, which JUnit creates and
	 * deletes around each test.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	@Resource
	private GeradorBaterias geradorBaterias;

	@Resource
	private ImportacaoPesagensBlocos importacaoPesagensBlocos;

	@Resource
	private ImportacaoRecebimentosTamboresService importacaoRecebimentosTamboresService;

	@Resource
	private ImportacaoRequisicoesTamboresService importacaoRequisicoesTamboresService;

	@Resource
	private SaidasPlacasService saidasPlacasService;

	/**
	 * A value from 0 to 99,999,999, non-negative even for a negative nanoTime because of floorMod;
	 * for example 12,345,678 gives the plate code 912,345,678 below.
	 */
	private final long marca = Math.floorMod(System.nanoTime(), 100000000L);

	@Test
	public void blocosLigadosABateriaDoDiaEDoNumero() throws Exception {
		// The cast binds before %, and marca fits in an int, so the offset runs from 0 to 199,999
		// days (about 547 years) after 2300-01-01; marca 450,123 gives 50,123 days.
		LocalDate dia = new LocalDate(2300, 1, 1).plusDays((int) marca % 200000);
		// The blocks' bateriaKey is this ISO date plus "_" and a battery number, and gerar is
		// expected to group by it: the two "_1" blocks share battery 1 and the "_2" block goes to
		// battery 2.
		String chave = dia.toString("yyyy-MM-dd");
		// The rows are committed before gerar runs, since the service works in transactions of its
		// own and must see them.
		Integer[] ids = emTransacao(() -> {
			fixos();
			// The programação of battery 2 of that day exists already.
			Integer programacao = id("insert into Programacao (idProgramacao, dtAbertura, txDescricao, dmSituacao) values (nextval('hibernate_sequence'), ?1, 'BATERIA 2', 'I') returning idProgramacao",
					dia.toDate());
			// The order fixes the indexes read below: three block ids, then the existing
			// programação id.
			return new Integer[] { bloco(chave + "_1"), bloco(chave + "_1"), bloco(chave + "_2"), programacao };
		});

		// gerar takes no arguments, so the assertions look only at the ids of this run.
		geradorBaterias.gerar();

		// A fresh transaction so the blocks and their battery, programação and operations are read
		// inside a session.
		emTransacao(() -> {
			Bateria bateria = dao.get(Bloco.class, ids[0]).getBateria();
			assertEquals(bateria.getIdBateria(), dao.get(Bloco.class, ids[1]).getBateria().getIdBateria());
			assertEquals(dia, bateria.getDtBateria());
			assertEquals(Integer.valueOf(1), bateria.getNumeroBateria());
			Programacao programacao = bateria.getProgramacao();
			// For example dia 2300-01-05 gives "PRODUCAO DE BLOCOS EM 05/01/2300 - BATERIA: 1".
			assertEquals("PRODUCAO DE BLOCOS EM " + dia.toString("dd/MM/yyyy") + " - BATERIA: 1", programacao.getTxIdentificador());
			assertEquals("BATERIA 1", programacao.getTxDescricao());
			assertEquals(AtivoInativo.INATIVO, programacao.getDmSituacao());
			assertEquals(Integer.valueOf(14), programacao.getOperacao(0).getOperacaoProducao().getIdOperacao());

			Bateria bateria2 = dao.get(Bloco.class, ids[2]).getBateria();
			assertEquals(Integer.valueOf(2), bateria2.getNumeroBateria());
			// Battery 2 reuses the programação inserted beforehand for that day instead of
			// creating a new one.
			assertEquals(ids[3], bateria2.getProgramacao().getIdProgramacao());
			return null;
		});
	}

	@Test
	@Transactional
	public void pesagensDosBlocosDaoPesoEDensidadeReal() throws Exception {
		Integer bloco = id("insert into Bloco (idBloco, volumeM3) values (nextval('hibernate_sequence'), 2) returning idBloco");
		// The block has volume 2; null leaves the first cell absent, and the two times come with
		// and without seconds, both of which must parse.
		File planilha = planilha(linha(null, "10/03/2031", "08:15", 40, bloco), linha(null, "10/03/2031", "14:05:30", 50, bloco));

		importacaoPesagensBlocos.processar(planilha.getPath());
		// Flush then clear, so dao.get reads the stored row instead of the session's cached
		// entity.
		dao.flush();
		dao.clearSession();

		Bloco pesado = dao.get(Bloco.class, bloco);
		// The second row, also the later one, gives the weight and time; the density is 50 kg / 2
		// m³ = 25.
		assertEquals(50d, pesado.getPesoKg(), 0d);
		assertEquals(new LocalDateTime(2031, 3, 10, 14, 5, 30), pesado.getDtHrPesagem());
		assertEquals(25d, pesado.getDensidadeReal(), 0d);
		// Both weighings are kept as PesagemBloco rows, not only the one applied to the block.
		assertEquals(2, ((Number) nativa("select count(*) from PesagemBloco where bloco = ?1", bloco).uniqueResult()).intValue());
	}

	@Test
	@Transactional
	public void recebimentosDeTamboresEntramEmLotesNovos() throws Exception {
		fixos();
		// The supplier code is marca, the same value put in the last column of each row, which
		// ties the receipt to this supplier.
		Integer fornecedor = id("insert into ClienteFornecedor (idClienteFornecedor, cdClienteFornecedor) values (nextval('hibernate_sequence'), ?1) returning idClienteFornecedor",
				(int) marca);
		Integer produto = id("insert into Produto (idProduto, cdProduto) values (nextval('hibernate_sequence'), 'TAMBOR') returning idProduto");
		File planilha = planilha(linha(1, 7, "05/04/2031", "09:30:00", "Entrada", 200, produto, null, "T", "NF-1", "LF-9", "01/03/2031", marca),
				linha(2, 8, "05/04/2031", "09:45:00", "Ajuste", 180, produto, null, "T", "NF-1", null, "01/03/2031", marca));

		importacaoRecebimentosTamboresService.processar(planilha.getPath());

		Sheet folha = ler(planilha);
		// The service writes the new lot id into column 14 of each row of the same file; the
		// numeric cell is a double.
		RecebimentoMaterialItem compra = itemDoLote(folha.getRow(1).getCell(14).getNumericCellValue());
		RecebimentoMaterial recebimento = compra.getRecebimentoMaterial();
		assertEquals(fornecedor, recebimento.getFornecedor().getIdClienteFornecedor());
		assertEquals("NF-1", recebimento.getNrNotaFiscal());
		assertEquals(new LocalDate(2031, 4, 5), recebimento.getDtRecebimento());
		assertEquals(new LocalTime(9, 30), recebimento.getHrRecebimento());
		assertEquals(Integer.valueOf(1), recebimento.getEmpresa().getIdEmpresa());
		assertEquals(200d, compra.getQuantidadeB(), 0d);
		// The "Entrada" row puts its 200 in quantidadeB with operation 29.
		assertEquals(Integer.valueOf(29), compra.getOperacaoEstoqueEntrada().getIdOperacaoEstoque());
		assertEquals(Integer.valueOf(6), compra.getLocalizacaoEstoqueEntrada().getIdLocalizacaoEstoque());
		Lote lote = compra.getLote();
		assertEquals(produto, lote.getProduto().getIdProduto());
		assertEquals("LF-9", lote.getTxLoteFornecedor());
		assertEquals(new LocalDate(2031, 3, 1), lote.getDtFabricacao());

		// Anything but "Entrada" is an internal entry.
		RecebimentoMaterialItem ajuste = itemDoLote(folha.getRow(2).getCell(14).getNumericCellValue());
		assertEquals(Integer.valueOf(31), ajuste.getOperacaoEstoqueEntrada().getIdOperacaoEstoque());
		// The internal entry puts its 180 in quantidadeA, unlike the purchase above.
		assertEquals(180d, ajuste.getQuantidadeA(), 0d);
	}

	@Test
	@Transactional
	public void requisicoesDeTamboresEntramOuSaemPeloSinal() throws Exception {
		fixos();
		Integer produto = id("insert into Produto (idProduto, cdProduto) values (nextval('hibernate_sequence'), 'TAMBOR') returning idProduto");
		// The lot exists beforehand and is referenced by column 10 of both rows.
		Long lote = lote(produto, 1);
		File planilha = planilha(linha(1, 7, "06/04/2031", "10:00", "Ajuste", 15, null, null, "T", null, lote),
				linha(2, 7, "06/04/2031", "10:00:30", "Consumo", -4, null, null, "T", null, lote));

		importacaoRequisicoesTamboresService.processar(planilha.getPath());

		Sheet folha = ler(planilha);
		// The created requisition id is written back into column 11; the double cell is cast to
		// int for the lookup.
		RequisicaoEstoque entrada = dao.get(RequisicaoEstoque.class, (int) folha.getRow(1).getCell(11).getNumericCellValue());
		// The sign of the quantity decides the kind: 15 makes an entry, -4 an exit.
		assertEquals(TipoOperacaoEstoque.ENTRADA, entrada.getDmTipoOperacaoEstoque());
		assertEquals(Integer.valueOf(31), entrada.getOperacaoEstoqueEntrada().getIdOperacaoEstoque());
		assertEquals(Integer.valueOf(6), entrada.getLocalizacaoEstoqueEntrada().getIdLocalizacaoEstoque());
		assertEquals(15d, entrada.getQuantidadeB(), 0d);
		assertEquals(lote, entrada.getLote().getIdLote());
		assertEquals(produto, entrada.getProduto().getIdProduto());
		// "10:00" without seconds becomes 10:00.
		assertEquals(new LocalTime(10, 0), entrada.getHrRequisicaoEstoque());

		RequisicaoEstoque saida = dao.get(RequisicaoEstoque.class, (int) folha.getRow(2).getCell(11).getNumericCellValue());
		assertEquals(TipoOperacaoEstoque.SAIDA, saida.getDmTipoOperacaoEstoque());
		assertEquals(Integer.valueOf(34), saida.getOperacaoEstoqueSaida().getIdOperacaoEstoque());
		assertEquals(Integer.valueOf(6), saida.getLocalizacaoEstoqueSaida().getIdLocalizacaoEstoque());
		// The exit stores the magnitude, so -4 becomes 4.
		assertEquals(4d, saida.getQuantidadeA(), 0d);
		// The text of column 4 becomes the observation.
		assertEquals("Consumo", saida.getObservacoes());
	}

	/**
	 * Not transactional: the service commits each row itself, so the setup is committed first
	 * through emTransacao.
	 */
	@Test
	public void saidasDePlacasTiramDoPrimeiroLoteComSaldo() throws Exception {
		// At most 999,999,999, which still fits in an int; the product code is its decimal string.
		int codPlaca = 900000000 + (int) marca;
		Integer produto = emTransacao(() -> {
			fixos();
			Integer placa = id("insert into Produto (idProduto, cdProduto) values (nextval('hibernate_sequence'), ?1) returning idProduto", String.valueOf(codPlaca));
			// Lot 1 gets an entry and an exit of 10/2, leaving no balance, so the exits are
			// expected to draw from lot 2 with its 20/4.
			Long consumido = lote(placa, 1);
			movimento(consumido, placa, "E", 10, 2);
			movimento(consumido, placa, "S", 10, 2);
			movimento(lote(placa, 2), placa, "E", 20, 4);
			return placa;
		});
		// The third row names a product code never registered, so it must end in the error file
		// and not stop the other rows.
		File planilha = planilha(linha(null, codPlaca, 6, "10/05/2031", "Saida por Faturamento", 123, "M2", null, null, null, null, 6, 1),
				linha(null, codPlaca, 2, "11/05/2031", "Saida interna", null, "M2", null, null, null, null, 2, 3),
				linha(null, codPlaca + 1, 1, "11/05/2031", "Saida interna", null, "M2", null, null, null, null, 1, 1));

		saidasPlacasService.processar(planilha.getPath());

		emTransacao(() -> {
			// Ordered by id, the first sheet row is expected to hold the lower id.
			List<RequisicaoEstoque> saidas = dao.query("select rees from RequisicaoEstoque rees where rees.produto.id = ? order by rees.id", new Object[] { produto });
			// One exit for each of the two rows of this plate.
			assertEquals(2, saidas.size());
			RequisicaoEstoque faturada = saidas.get(0);
			assertEquals(Integer.valueOf(2), faturada.getLote().getNrLote());
			assertEquals(TipoOperacaoEstoque.SAIDA, faturada.getDmTipoOperacaoEstoque());
			assertEquals(Integer.valueOf(33), faturada.getOperacaoEstoqueSaida().getIdOperacaoEstoque());
			assertEquals(Integer.valueOf(6), faturada.getLocalizacaoEstoqueSaida().getIdLocalizacaoEstoque());
			assertEquals(6d, faturada.getQuantidadeA(), 0d);
			assertEquals(1d, faturada.getQuantidadeB(), 0d);
			// The observation joins the text of column 4 with the number of column 5: "Saida por
			// Faturamento" and 123 give "Saida por Faturamento123".
			assertEquals("Saida por Faturamento123", faturada.getObservacoes());
			assertEquals(new LocalDate(2031, 5, 10), faturada.getDtRequisicaoEstoque());

			RequisicaoEstoque interna = saidas.get(1);
			assertEquals(Integer.valueOf(34), interna.getOperacaoEstoqueSaida().getIdOperacaoEstoque());
			assertEquals(2d, interna.getQuantidadeA(), 0d);
			// The internal exit has no number in column 5, so its observation is the text alone.
			assertEquals(3d, interna.getQuantidadeB(), 0d);
			assertEquals("Saida interna", interna.getObservacoes());
			return null;
		});
		// The errors are written in the sheet's folder as planilha-erros.txt and read with the
		// default charset.
		String erros = new String(Files.readAllBytes(new File(pasta.getRoot(), "planilha-erros.txt").toPath()));
		assertTrue(erros, erros.contains("Produto " + (codPlaca + 1) + " nao cadastrado"));
	}

	/**
	 * Installation rows the routines look up by fixed ids; the generated ids are kept above them.
	 */
	private void fixos() {
		// The select reads the sequence relation itself and returns no row once last_value is 1000
		// or more, so setval never moves the sequence back and generated ids stay above the fixed
		// ids below.
		nativa("select setval('hibernate_sequence', 1000) from hibernate_sequence where last_value < 1000").list();
		// "on conflict do nothing" lets every test and every run call fixos, even after committed
		// runs left these rows behind.
		sql("insert into Empresa (idEmpresa) values (1) on conflict do nothing");
		sql("insert into ClienteFornecedor (idClienteFornecedor) values (94) on conflict do nothing");
		sql("insert into SetorProducao (idSetorProducao) values (11) on conflict do nothing");
		sql("insert into OperacaoProducao (idOperacao) values (14), (15), (16) on conflict do nothing");
		sql("insert into LocalizacaoEstoque (idLocalizacaoEstoque) values (6) on conflict do nothing");
		sql("insert into OperacaoEstoque (idOperacaoEstoque) values (29), (31), (33), (34) on conflict do nothing");
	}

	/**
	 * Only the id and the battery key are set; gerar works from the key.
	 */
	private Integer bloco(String bateriaKey) {
		return id("insert into Bloco (idBloco, bateriaKey) values (nextval('hibernate_sequence'), ?1) returning idBloco", bateriaKey);
	}

	/**
	 * The returning id comes back as some Number subtype, so the explicit type witness reads it as
	 * Number and longValue turns it into the Long the entities use.
	 */
	private Long lote(Integer produto, int nrLote) {
		return this.<Number> id("insert into Lote (idLote, produto, nrLote) values (nextval('hibernate_sequence'), ?1, ?2) returning idLote", produto, nrLote)
				.longValue();
	}

	/**
	 * Every movement is dated 2031-01-01 at location 6 with situation 'N'; sentido is "E" for an
	 * entry or "S" for an exit.
	 */
	private void movimento(Long lote, Integer produto, String sentido, double quantidadeA, double quantidadeB) {
		nativa("insert into MovimentoEstoque (idMovimentoEstoque, dtMovimento, dmSentido, dmSituacao, produto, lote, localizacaoEstoque, quantidadeA, quantidadeB)"
				+ " values (nextval('hibernate_sequence'), ?1, ?2, 'N', ?3, ?4, 6, ?5, ?6)", new LocalDate(2031, 1, 1).toDate(), sentido, produto, lote,
				quantidadeA, quantidadeB).executeUpdate();
	}

	/**
	 * The written-back cell is a double, cast to long to match the lot id; at most one receipt
	 * item per lot is expected.
	 */
	private RecebimentoMaterialItem itemDoLote(double idLote) {
		return (RecebimentoMaterialItem) dao.uniqueResult("select rmit from RecebimentoMaterialItem rmit where rmit.lote.id = ?", new Object[] { (long) idLote });
	}

	/**
	 * The cast is unchecked: the caller's target type must match what the database returns, or the
	 * assignment fails with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private <T> T id(String sql, Object... parametros) {
		return (T) nativa(sql, parametros).uniqueResult();
	}

	private void sql(String sql) {
		nativa(sql).executeUpdate();
	}

	/**
	 * parametros[0] binds ?1, parametros[1] binds ?2 and so on; the current session exists only
	 * inside a transaction.
	 */
	private NativeQuery<?> nativa(String sql, Object... parametros) {
		NativeQuery<?> query = sessionFactory.getCurrentSession().createNativeQuery(sql);
		for (int i = 0; i < parametros.length; i++) {
			query.setParameter(i + 1, parametros[i]);
		}
		return query;
	}

	/**
	 * TransactionTemplate commits when the supplier returns and rolls back when it throws a
	 * runtime exception; committed rows are never removed afterwards.
	 */
	private <T> T emTransacao(Supplier<T> trabalho) {
		return new TransactionTemplate(transactionManager).execute(status -> trabalho.get());
	}

	/**
	 * Lets a row be written as a list of cell values.
	 */
	private static Object[] linha(Object... valores) {
		return valores;
	}

	/**
	 * Row 0 is a header and the data starts at row 1; numbers become numeric cells, other values
	 * string cells through toString, and null leaves the cell absent.
	 */
	private File planilha(Object[]... linhas) throws Exception {
		Workbook planilha = new XSSFWorkbook();
		Sheet folha = planilha.createSheet();
		folha.createRow(0).createCell(0).setCellValue("cabecalho");
		for (int i = 0; i < linhas.length; i++) {
			Row linha = folha.createRow(i + 1);
			for (int j = 0; j < linhas[i].length; j++) {
				Object valor = linhas[i][j];
				if (valor instanceof Number) {
					linha.createCell(j).setCellValue(((Number) valor).doubleValue());
				} else if (valor != null) {
					linha.createCell(j).setCellValue(valor.toString());
				}
			}
		}
		// The name is always the same, so each call overwrites the previous sheet.
		File arquivo = new File(pasta.getRoot(), "planilha.xlsx");
		try (OutputStream saida = new FileOutputStream(arquivo)) {
			planilha.write(saida);
		}
		planilha.close();
		return arquivo;
	}

	/**
	 * Reopens the file to see the ids the services wrote into it.
	 */
	private static Sheet ler(File arquivo) throws Exception {
		try (Workbook planilha = WorkbookFactory.create(arquivo)) {
			return planilha.getSheetAt(0);
		}
	}
}
