/*
 * Runs spreadsheet import tasks against a real database. Before each test, four fresh temporary
 * folders are created and registered as company 1's import directories in ParametroIntegracao row
 * 1. Each test builds a workbook with POI, saves it into one of those folders and runs a task by
 * bean name. It then checks the database in a separate transaction, and sometimes the archive
 * subfolder too. The executar helper runs a lambda on the current Hibernate session inside a
 * TransactionTemplate, linha writes one row of cells, and gravar saves and closes a workbook.
 */
package com.renlera.schedule.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.schedule.service.ConfiguracaoTarefaPeriodicaService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The spreadsheet imports, run by bean name as the scheduler runs them, on workbooks put in the
 * directories the integration parameters of company 1 name. Each run commits, so the data carries
 * a mark of its own run.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class IntegracaoImportacaoJobsTest {

	/**
	 * TemporaryFolder gives each test new directories and removes them afterwards. The paths
	 * differ on every test, so the parameter row has to be rewritten each time.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Resource
	private ConfiguracaoTarefaPeriodicaService configuracaoTarefaPeriodicaService;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	private File clientes;
	private File contatos;
	private File produtos;
	private File requisicoes;
	/**
	 * JUnit builds a new instance per test method, so each test gets its own mark: "T" followed by
	 * the nanoTime digits. Committed text from earlier runs then cannot satisfy the assertions.
	 */
	private final String marca = "T" + System.nanoTime();

	@Before
	public void configurarDiretorios() throws Exception {
		clientes = pasta.newFolder("clientes");
		contatos = pasta.newFolder("contatos");
		produtos = pasta.newFolder("produtos");
		requisicoes = pasta.newFolder("requisicoes");
		// User 990001 is the user set for all four imports in the parameter row below.
		executar(session -> {
			sql(session, "insert into Empresa (idEmpresa) values (1) on conflict do nothing");
			sql(session, "insert into Usuario (idUsuario, nmUsuario) values (990001, 'importador') on conflict do nothing");
			// The row is deleted and re-inserted rather than kept, so it always points at this
			// test's folders.
			sql(session, "delete from ParametroIntegracao where idParametroIntegracao = 1");
			session.createNativeQuery("insert into ParametroIntegracao (idParametroIntegracao, empresa,"
					+ " urlDiretorioImportacaoClientesFornecedores, usuarioImportacaoClientesFornecedores,"
					+ " urlDiretorioImportacaoContatos, usuarioImportacaoContatos,"
					+ " urlDiretorioImportacaoProdutos, usuarioImportacaoProdutos,"
					+ " urlDiretorioManutencaoItemRequisicaoMaterial, usuarioManutencaoItemRequisicaoMaterial)"
					+ " values (1, 1, :cf, 990001, :ct, 990001, :pr, 990001, :rq, 990001)")
					.setParameter("cf", clientes.getPath()).setParameter("ct", contatos.getPath())
					.setParameter("pr", produtos.getPath()).setParameter("rq", requisicoes.getPath()).executeUpdate();
			return null;
		});
	}

	@Test
	public void clientesFornecedoresESeusContatosDaMesmaPlanilha() throws Exception {
		// HSSFWorkbook writes the older .xls format; the other two tests write .xlsx through
		// XSSFWorkbook.
		Workbook planilha = new HSSFWorkbook();
		Sheet folha = planilha.createSheet();
		linha(folha, 0, "Codigo", "Tipo", "Documento");
		// No first phone: the second phone and the mobile are kept.
		linha(folha, 1, 91001, "C", "12345678000190", "Fantasia", "Cliente " + marca, null, "Rua A", "Joinville", "Centro", "SC",
				"89200000", "Brasil", "a@b.c", null, "J", 1, null, "4733330000", "47999990000", 5, "Grupo Cinco");
		// Contact rows are told apart from the customer row only by their shorter shape of five
		// cells. They refer to the customer by its code, 91001.
		linha(folha, 2, 91001, 1, "Contato " + marca, "Comprador", "S");
		// A contact of a customer that does not exist is reported and does not stop the others.
		linha(folha, 3, 99999, 1, "Ninguem", "?", "S");
		linha(folha, 4, 91001, 2, "Outro " + marca, "Vendas", "N");
		gravar(planilha, new File(clientes, "cliente_fornecedor_contato.xls"));

		// A single task reads both the customers and the contacts from the same file.
		configuracaoTarefaPeriodicaService.executarTarefaAgendada("integracaoImportacaoClientesFornecedoresEContatosJob");

		executar(session -> {
			// valor uses uniqueResult, so two rows with code 91001 would throw instead of
			// comparing.
			assertEquals("Cliente " + marca, valor(session, "select nmRazaoSocial from ClienteFornecedor where cdClienteFornecedor = 91001"));
			assertEquals("4733330000 / 47999990000", valor(session, "select telefone from ClienteFornecedor where cdClienteFornecedor = 91001"));
			assertEquals("Contato " + marca, valor(session, "select c.nmContato from Contato c join ClienteFornecedor f on f.idClienteFornecedor = c.clienteFornecedor where f.cdClienteFornecedor = 91001 and c.seqContato = 1"));
			assertEquals("Outro " + marca, valor(session, "select c.nmContato from Contato c join ClienteFornecedor f on f.idClienteFornecedor = c.clienteFornecedor where f.cdClienteFornecedor = 91001 and c.seqContato = 2"));
			return null;
		});
		// Read by both imports, the workbook ends archived beside the contacts.
		assertTrue(new File(contatos, TarefaPeriodicaFile.PASTA_ARQUIVOS_IMPORTADOS + "/cliente_fornecedor_contato.xls").isFile());
		// listFiles(File::isFile) ignores subdirectories, so an archive folder inside clientes
		// would not count here.
		assertEquals(0, clientes.listFiles(File::isFile).length);
	}

	@Test
	public void produtosComUnidadeDesconhecidaFicamDeFora() throws Exception {
		Workbook planilha = new XSSFWorkbook();
		Sheet folha = planilha.createSheet();
		linha(folha, 0, "cd", "nome");
		// Null values leave their cells absent, because linha skips them, so those columns are
		// blank rather than empty strings.
		linha(folha, 1, 7001, "Produto " + marca, "NF " + marca, 1.5, 2.0, 0.3, null, 17.5, null, null, null, "S", "N");
		// The unknown unit sits in the seventh cell (index 6). Columns 2 to 5 are blank.
		linha(folha, 2, 7002, "Produto " + marca, null, null, null, null, "UNIDADE-QUE-NAO-EXISTE");
		gravar(planilha, new File(produtos, "produtos.xlsx"));

		configuracaoTarefaPeriodicaService.executarTarefaAgendada("integracaoImportacaoProdutosJob");

		executar(session -> {
			assertEquals("Produto " + marca, valor(session, "select nmProduto from Produto where cdProduto = '7001'"));
			// Code 7002 may exist from other data. The test only requires that it does not carry
			// this run's name.
			Object produtoRejeitado = valor(session, "select nmProduto from Produto where cdProduto = '7002'");
			assertTrue(produtoRejeitado == null || !produtoRejeitado.equals("Produto " + marca));
			return null;
		});
		// The file is archived even though one of its rows was rejected.
		assertTrue(new File(produtos, TarefaPeriodicaFile.PASTA_ARQUIVOS_IMPORTADOS + "/produtos.xlsx").isFile());
	}

	@Test
	public void itemDeRequisicaoRecebeOrdemDeCompraEEntrega() throws Exception {
		executar(session -> {
			// Items are deleted before their requisition because they reference it. Fixed ids with
			// delete-then-insert make every run start from the same state.
			sql(session, "delete from ItemRequisicaoCompraMaterial where requisicaoCompraMaterial = 987600");
			sql(session, "delete from RequisicaoCompraMaterial where idRequisicaoCompraMaterial = 987600");
			sql(session, "insert into RequisicaoCompraMaterial (idRequisicaoCompraMaterial) values (987600)");
			sql(session, "insert into ItemRequisicaoCompraMaterial (idItemRequisicaoCompraMaterial, requisicaoCompraMaterial, sqItem, nrItem) values (987601, 987600, 1, 1)");
			sql(session, "delete from ItemRequisicaoCompraMaterial where requisicaoCompraMaterial = 987610");
			sql(session, "delete from RequisicaoCompraMaterial where idRequisicaoCompraMaterial = 987610");
			sql(session, "insert into RequisicaoCompraMaterial (idRequisicaoCompraMaterial) values (987610)");
			// Supplier 987602 and product 987603 are the ids the rows below point at. Their names
			// are expected to be copied into the item.
			sql(session, "insert into ClienteFornecedor (idClienteFornecedor, cdClienteFornecedor, nmRazaoSocial) values (987602, 987602, 'Fornecedor') on conflict do nothing");
			sql(session, "insert into Produto (idProduto, cdProduto, nmProduto) values (987603, '987603', 'Tambor de poliol') on conflict do nothing");
			return null;
		});
		Workbook planilha = new XSSFWorkbook();
		Sheet folha = planilha.createSheet();
		linha(folha, 0, "req", "item");
		// linha stores 100 and 1 as the doubles 100.0 and 1.0, yet the expected order number is
		// "100-1" from the third and fourth cells. The same holds for 101 and 1 on the last row,
		// giving "101-1".
		linha(folha, 1, 987600, 1, 100, 1, 987603, 10.0, 4.0, 987602, 1, "25/12/2026");
		// An item of a requisition that does not exist is left out.
		linha(folha, 2, 987699, 1, 100, 2, 987603, 10.0, 0.0, 987602, 1, "25/12/2026");
		// A requisition with no items yet gets its first one.
		linha(folha, 3, 987610, 1, 101, 1, 987603, 5.0, 0.0, 987602, 1, "26/12/2026");
		gravar(planilha, new File(requisicoes, "itens.xlsx"));

		configuracaoTarefaPeriodicaService.executarTarefaAgendada("integracaoManutencaoItemRequisicaoCompraMaterialJob");

		executar(session -> {
			// A native query with four columns yields each row as an Object[] in select order.
			Object[] item = (Object[]) session.createNativeQuery("select nrOrdemCompra, dmSituacao, txFornecedor, txProduto from ItemRequisicaoCompraMaterial where idItemRequisicaoCompraMaterial = 987601").uniqueResult();
			assertEquals("100-1", item[0]);
			// The status is compared with the enum's value because the native query returns the
			// raw column.
			assertEquals(SituacaoItemRequisicaoCompraMaterial.RECEBIDO_PARCIALMENTE.getValue(), item[1]);
			assertEquals("Fornecedor", item[2]);
			assertEquals("Tambor de poliol", item[3]);
			// uniqueResult returns null when no row matches, so this proves the row for
			// requisition 987699 was not inserted.
			assertNull(valor(session, "select 1 from ItemRequisicaoCompraMaterial where requisicaoCompraMaterial = 987699"));
			assertEquals("101-1", valor(session, "select nrOrdemCompra from ItemRequisicaoCompraMaterial where requisicaoCompraMaterial = 987610"));
			return null;
		});
	}

	/**
	 * Like a transaction callback, but it may throw checked exceptions, such as those from file
	 * handling.
	 */
	private interface Trabalho {
		Object executar(Session session) throws Exception;
	}

	/**
	 * The template rolls back on a RuntimeException or Error. Those are rethrown unchanged, so an
	 * AssertionError keeps its message. Checked exceptions are wrapped in IllegalStateException so
	 * they still roll back.
	 */
	private void executar(Trabalho trabalho) {
		new TransactionTemplate(transactionManager).execute(status -> {
			try {
				return trabalho.executar(sessionFactory.getCurrentSession());
			} catch (RuntimeException | Error e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static void sql(Session session, String sql) {
		session.createNativeQuery(sql).executeUpdate();
	}

	/**
	 * Returns null when there is no row and throws when there is more than one.
	 */
	private static Object valor(Session session, String sql) {
		return session.createNativeQuery(sql).uniqueResult();
	}

	/**
	 * Cell index i matches the argument position. Any Number becomes a numeric double cell, so
	 * 91001 is stored as 91001.0. Null creates no cell, and any other value is written as its
	 * toString.
	 */
	private static void linha(Sheet folha, int numero, Object... valores) {
		Row linha = folha.createRow(numero);
		for (int i = 0; i < valores.length; i++) {
			if (valores[i] instanceof Number) {
				linha.createCell(i).setCellValue(((Number) valores[i]).doubleValue());
			} else if (valores[i] != null) {
				linha.createCell(i).setCellValue(valores[i].toString());
			}
		}
	}

	/**
	 * The stream is closed by try-with-resources before the workbook itself is closed.
	 */
	private static void gravar(Workbook planilha, File arquivo) throws Exception {
		try (OutputStream saida = new FileOutputStream(arquivo)) {
			planilha.write(saida);
		}
		planilha.close();
	}
}
