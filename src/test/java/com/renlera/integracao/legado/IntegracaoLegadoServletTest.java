/*
 * Drives the shop-floor integration servlet against the database, one request per action. Each
 * test first saves its rows through helpers that each commit their own short transaction, then
 * calls chamar, which runs the servlet behind an open-session-in-view filter and returns the
 * resultado request attribute. Names and observations carry a per-instance marca taken from
 * System.nanoTime, so rows committed by earlier runs don't match the lookups. Every programação
 * made by the programacao helper is recorded and set inactive after the test. Persisted results
 * are read back in fresh transactions after the servlet call.
 */
package com.renlera.integracao.legado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.domain.SetorProducao;
import com.renlera.rh.domain.Funcionario;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.orm.hibernate5.support.OpenSessionInViewFilter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The shop-floor servlet as the legacy systems call it: one request per action, through the
 * open-session-in-view filter web.xml puts before it, the answer in the request attribute the JSP
 * prints. The servlet commits its own transactions, so the data the tests insert is committed too;
 * the programações a test makes are inactivated after it, so the next runs don't see them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class IntegracaoLegadoServletTest {

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own servlet
	 * object.
	 */
	private final IntegracaoLegadoServlet servlet = new IntegracaoLegadoServlet();

	/**
	 * Committed rows from earlier runs stay in the database, so exact lookups such as the
	 * observacoes query and the whole-string regex on the logged list depend on this suffix.
	 */
	private final String marca = String.valueOf(System.nanoTime());

	private final List<Integer> programacoes = new ArrayList<Integer>();

	@After
	public void inativarProgramacoes() {
		inativar(programacoes);
	}

	@Test
	public void temperaturaInformadaEhAUltimaDaOrigem() throws Exception {
		// A new origin has no reading and is answered with -150; after storing "23,5", written
		// with a decimal comma, the answer is 23, without the fractional part.
		String origem = "TESTE-" + System.nanoTime();
		assertEquals("-150", chamar("acao", "getTemperatura", "origem", origem));
		assertEquals("<OK>", chamar("acao", "insertTemperatura", "origem", origem, "valor", "23,5"));
		assertEquals("23", chamar("acao", "getTemperatura", "origem", origem));
	}

	@Test
	public void acaoDesconhecidaDaErro() throws Exception {
		// Any action name the servlet doesn't know is answered with the bare <ERRO> marker.
		assertEquals("<ERRO>", chamar("acao", "naoExiste"));
	}

	@Test
	public void tarefaInativaProgramacoesDeBlocosSemOperacoesAbertas() throws Exception {
		TransactionTemplate transacao = new TransactionTemplate(transactionManager);
		// Two blocks-sector programações with one operation each: the first has no closing date,
		// the second was closed today. They run inside this one transaction and are not recorded
		// in programacoes, so the test deletes them itself.
		Integer[] ids = transacao.execute(status -> {
			// The blocks sector is installation data, looked up by its fixed id.
			sessionFactory.getCurrentSession()
					.createNativeQuery("insert into SetorProducao (idSetorProducao) values (:id) on conflict do nothing")
					.setParameter("id", IntegracaoLegadoConstants.ID_SETOR_BLOCOS)
					.executeUpdate();
			SetorProducao setorBlocos = dao.get(SetorProducao.class, IntegracaoLegadoConstants.ID_SETOR_BLOCOS);
			return new Integer[] { salvarProgramacao(setorBlocos, null), salvarProgramacao(setorBlocos, new LocalDate()) };
		});

		// After the job, only the programação whose operation is closed should be inactive; ids[0]
		// stays ATIVO because its operation is still open.
		assertEquals("<OK>", chamar("acao", "job-inativadorProgramacoesBlocosJob"));

		// Read in a new transaction so the values are the ones the servlet committed; both rows
		// are then deleted.
		transacao.execute(status -> {
			assertEquals(AtivoInativo.ATIVO, dao.get(Programacao.class, ids[0]).getDmSituacao());
			assertEquals(AtivoInativo.INATIVO, dao.get(Programacao.class, ids[1]).getDmSituacao());
			for (Integer id : ids) {
				dao.delete(dao.get(Programacao.class, id));
			}
			return null;
		});
	}

	@Test
	public void loginAutomaticoListaOsLogadosEOLogoffEncerra() throws Exception {
		OperacaoProducao operacao = operacaoNova();
		// operacaoNova makes the operation's id its legacy code, so the id doubles as the codSetor
		// sent to the servlet.
		String setor = operacao.getIdOperacao().toString();
		Programacao programacao = programacao("LOGIN", 0, operacao);
		Funcionario funcionario = funcionario("ana" + marca, AtivoInativo.ATIVO);
		String[] login = { "acao", "loginAutomatico", "codPessoa", funcionario.getIdFuncionario().toString(), "codSetor", setor,
				"codProgramacao", programacao.getIdProgramacao().toString() };

		assertEquals("<OK>", chamar(login));
		// Logged in again on the same operation, the employee keeps the apontamento he has.
		assertEquals("<OK>", chamar(login));

		String logados = chamar("acao", "getFuncionariosLogados", "codSetor", setor);
		// matches() must cover the whole answer, so exactly one entry exists after the two logins;
		// group(1) captures the numeric code that logoffAutomatico takes below.
		Matcher apontamento = Pattern.compile(" (\\d+):ana" + marca + ";senha\\|").matcher(logados);
		assertTrue(logados, apontamento.matches());
		String codPessoa = funcionario.getIdFuncionario().toString();
		// The open login makes this programação the employee's current one.
		assertEquals(programacao.getIdProgramacao().toString(), chamar("acao", "getProgramacaoAtualFromFuncionario", "codPessoa", codPessoa));
		// With no filter at all nobody is listed.
		assertEquals(" ", chamar("acao", "getFuncionariosLogados"));

		// After logoff with the captured code, the sector lists nobody and the employee has no
		// current programação, answered with <ERRO>.
		assertEquals("<OK>", chamar("acao", "logoffAutomatico", "codLogin", apontamento.group(1)));
		assertEquals(" ", chamar("acao", "getFuncionariosLogados", "codSetor", setor));
		assertEquals("<ERRO>", chamar("acao", "getProgramacaoAtualFromFuncionario", "codPessoa", codPessoa));
	}

	@Test
	public void quantidadeProduzidaDeBlocosSomaOQueProduzirNosSetoresSeguintes() throws Exception {
		// Five operations on the fixed legacy codes 35, 48, 36, 49 and 47, in that order; the
		// first gets the initial quantity 0 and the rest 0 as well.
		Programacao programacao = programacao("BLOCOS", 0, operacaoDoSetor(35), operacaoDoSetor(48), operacaoDoSetor(36), operacaoDoSetor(49),
				operacaoDoSetor(47));
		Funcionario funcionario = funcionario("rui" + marca, AtivoInativo.ATIVO);

		// quantPrimaria "2,5" uses a decimal comma and is stored as 2.5; the observations text
		// carries marca so the saved row can be found uniquely below.
		assertEquals("<OK>", chamar("acao", "quantidadeAutomatica", "codPessoa", funcionario.getIdFuncionario().toString(), "codSetor", "35",
				"codProgramacao", programacao.getIdProgramacao().toString(), "quantPrimaria", "2,5", "quantidadeSecundaria", "1",
				"observacoes", "bloco " + marca));

		emTransacao(() -> {
			// The produced quantity is booked on operation 0, the one with legacy code 35 that
			// codSetor named.
			QuantidadeProduzidaOperacaoProgramacao produzida = (QuantidadeProduzidaOperacaoProgramacao) dao.uniqueResult(
					"select qpop from QuantidadeProduzidaOperacaoProgramacao qpop where qpop.observacoes = ?", new Object[] { "bloco " + marca });
			assertEquals(programacao.getOperacao(0).getIdOperacaoProgramacao(), produzida.getOperacaoProgramacao().getIdOperacaoProgramacao());
			assertEquals(funcionario.getIdFuncionario(), produzida.getFuncionario().getIdFuncionario());
			assertEquals(2.5d, produzida.getQuantidadePrincipal(), 0d);
			// The operation has no secondary unit of work.
			assertNull(produzida.getQuantidadeSecundaria());
			// Operation 0 stays at 0 while operations 1 to 4 (codes 48, 36, 49 and 47) each gain
			// the 2.5 produced, so the blocks output becomes what those sectors have to produce.
			for (int i = 0; i < 5; i++) {
				assertEquals(i == 0 ? 0d : 2.5d, quantidadeAProduzir(programacao.getOperacao(i)), 0d);
			}
			return null;
		});
	}

	@Test
	public void desempenhoEPrevisaoDaOperacaoDaProgramacao() throws Exception {
		OperacaoProducao operacao = operacaoNova();
		// Both programações use the same operation, so their apontamentos are counted for it; this
		// one starts with 90 to produce.
		Programacao programacao = programacao("DESEMPENHO", 90, operacao);
		Programacao outra = programacao("OUTRA", 0, operacao);
		Funcionario funcionario = funcionario("eva" + marca, AtivoInativo.ATIVO);
		// The two past one-hour apontamentos yield 30 and 10, whose mean is the 20 the comment
		// below calls usual.
		LocalDateTime agora = new LocalDateTime();
		// 30 in an hour here and 10 in an hour on the other programação: 150 % of the usual 20.
		produzir(funcionario, programacao, 30d, agora.minusHours(3));
		produzir(funcionario, outra, 10d, agora.minusHours(2));
		// Logged in now on the operation, from the next hour on.
		apontar(funcionario, programacao, agora.plusHours(1), null);
		String setor = operacao.getIdOperacao().toString();
		String codProgramacao = programacao.getIdProgramacao().toString();

		assertEquals("150.0 ($00FF00)", chamar("acao", "getDesempenho", "codSetor", setor, "codProgramacao", codProgramacao));
		// 60 left, at 30 an hour by the one employee logged in.
		assertEquals("02:00", chamar("acao", "getPrevisao", "codSetor", setor, "codProgramacao", codProgramacao));
		// Without codSetor the performance request fails with <ERRO>.
		assertEquals("<ERRO>", chamar("acao", "getDesempenho", "codProgramacao", codProgramacao));
	}

	@Test
	public void quantidadeAProduzirSomadaESubtraidaEABateriaNovaGanhaProgramacao() throws Exception {
		// Starts with 10 to produce on its only operation, whose id is also its legacy code.
		Programacao programacao = programacao("A PRODUZIR", 10, operacaoNova());
		String setor = programacao.getOperacao(0).getOperacaoProducao().getIdOperacao().toString();
		String codProgramacao = programacao.getIdProgramacao().toString();

		assertEquals("<OK>", chamar("acao", "addQuantidadeAProduzir", "codSetor", setor, "codProgramacao", codProgramacao, "quantidadePrimaria", "5"));
		assertEquals("<OK>", chamar("acao", "delQuantidadeAProduzir", "codSetor", setor, "codProgramacao", codProgramacao, "quantidadePrimaria", "2"));
		// 10 + 5 − 2 leaves 13 on the first operation, read back from the database after both
		// requests committed.
		assertEquals(13d, emTransacao(() -> quantidadeAProduzir(programacao.getOperacao(0))), 0d);

		// Battery 1 of a day with no programação of block production yet.
		LocalDate dia = new LocalDate(2200, 1, 1).plusDays((int) Math.floorMod(System.nanoTime(), 100000L));
		// floorMod keeps the day offset non-negative, so the date lands on one of 100000 days from
		// 2200 on.
		emTransacao(() -> {
			// Installation rows looked up by fixed ids; the generated ids are kept above them.
			sessionFactory.getCurrentSession().createNativeQuery("select setval('hibernate_sequence', 1000) from hibernate_sequence where last_value < 1000").list();
			// Ids 1, 94, 11 and 14 are the empresa, cliente, sector and operation the new battery
			// programação is built on; on conflict do nothing leaves rows that already exist.
			sql("insert into Empresa (idEmpresa) values (1) on conflict do nothing");
			sql("insert into ClienteFornecedor (idClienteFornecedor) values (94) on conflict do nothing");
			sql("insert into SetorProducao (idSetorProducao) values (11) on conflict do nothing");
			sql("insert into OperacaoProducao (idOperacao) values (14) on conflict do nothing");
			return null;
		});
		// Sector 35 with bateria and data but no codProgramacao makes the servlet open a new
		// programação for that day with the quantity 4.
		assertEquals("<OK>", chamar("acao", "addQuantidadeAProduzir", "codSetor", "35", "bateria", "1", "data", dia.toString("dd/MM/yyyy"),
				"quantidadePrimaria", "4"));

		emTransacao(() -> {
			// Found by its opening date and operation 14; its id joins programacoes so @After
			// inactivates it.
			OperacaoProgramacao bateria = (OperacaoProgramacao) dao.uniqueResult(
					"select oppr from OperacaoProgramacao oppr where oppr.programacao.dtAbertura = ? and oppr.operacaoProducao.id = 14", new Object[] { dia });
			programacoes.add(bateria.getProgramacao().getIdProgramacao());
			assertEquals(4d, bateria.getQuantidadePrincipal(), 0d);
			assertEquals("BATERIA 1", bateria.getProgramacao().getTxDescricao());
			assertEquals(AtivoInativo.ATIVO, bateria.getProgramacao().getDmSituacao());
			assertEquals(Integer.valueOf(11), bateria.getProgramacao().getSetorProducao().getIdSetorProducao());
			return null;
		});
	}

	@Test
	public void programacoesAtivasDoSetorEDaArea() throws Exception {
		OperacaoProducao operacao = operacaoNova();
		String setor = operacao.getIdOperacao().toString();
		Programacao segunda = programacao("B" + marca, 0, operacao);
		Programacao primeira = programacao("A" + marca, 0, operacao);

		// B is made first and A second, yet A is expected first; each entry is id:code followed by
		// '|'.
		assertEquals(primeira.getIdProgramacao() + ":A" + marca + "|" + segunda.getIdProgramacao() + ":B" + marca + "|",
				chamar("acao", "getProgramacoesFromSetor", "codSetor", setor));
		// With both inactive the sector has no active programação, answered with <NENHUM
		// REGISTRO>; @After repeats the update on the same ids.
		inativar(programacoes);
		assertEquals("<NENHUM REGISTRO>", chamar("acao", "getProgramacoesFromSetor", "codSetor", setor));

		// Area 2 is the plates area, legacy sector 33.
		Programacao placas = programacao("P" + marca, 0, operacaoDoSetor(33));
		String area = chamar("acao", "getProgramacoesFromArea", "codArea", "2");
		// contains rather than equals, because other active programações of sector 33 from other
		// tests may be listed too.
		assertTrue(area, area.contains(placas.getIdProgramacao() + ":P" + marca + "|"));
		// An area number the servlet doesn't map is answered with <ERRO>.
		assertEquals("<ERRO>", chamar("acao", "getProgramacoesFromArea", "codArea", "9"));
	}

	@Test
	public void funcionariosAtivosComUsuarioEAProgramacaoEmQueEstao() throws Exception {
		Funcionario ativo = funcionario("ivo" + marca, AtivoInativo.ATIVO);
		// An inactive employee, made only to check it is left out of the list.
		funcionario("lia" + marca, AtivoInativo.INATIVO);
		Programacao programacao = programacao("APONTADA", 0, operacaoNova());
		// An apontamento with no exit, started an hour ago, makes this programação the employee's
		// current one.
		apontar(ativo, programacao, new LocalDateTime().minusHours(1), null);

		String funcionarios = chamar("acao", "getFuncionarios");
		// The entry is the upper-cased user name, the legacy password the funcionario helper
		// builds ("senha-" plus "ivo"), the employee id and the level 3, then "|"; contains is
		// used because every active employee in the database is listed.
		assertTrue(funcionarios, funcionarios.contains("IVO" + marca + ":senha-ivo;" + ativo.getIdFuncionario() + "|3>"));
		assertFalse(funcionarios, funcionarios.contains("LIA" + marca));
		assertEquals(programacao.getIdProgramacao().toString(),
				chamar("acao", "getProgramacaoAtualFromFuncionario", "codPessoa", ativo.getIdFuncionario().toString()));
	}

	@Test
	public void densidadesDeMicropaineisGravadasEMediasPorTipo() throws Exception {
		// A random first dimension makes both types new to the database; outroTipo differs only by
		// that dimension plus 1.
		int comprimento = (int) Math.floorMod(System.nanoTime(), 1000000000L);
		String tipo = comprimento + "x1000x50xsxnxnx25";
		String outroTipo = (comprimento + 1) + "x1000x50xsxnxnx25";

		// Injections are joined by '_', each being the type followed by "x" and its density.
		assertEquals("<OK>", chamar("acao", "saveDensidadesFromMicropaineis", "dimensoes", tipo + "x30_" + tipo + "x36"));
		// Two injections of tipo, 30 and 36, average 33.0; outroTipo has none and gets 0.0; each
		// requested type yields one value followed by a space.
		assertEquals("33.0 0.0 ", chamar("acao", "getDensidadesFromMicropaineis", "dimensoes", tipo + "_" + outroTipo));

		// One injection without its density: none of that call is kept.
		String semDensidade = chamar("acao", "saveDensidadesFromMicropaineis", "dimensoes", outroTipo + "x40_" + outroTipo);
		// The second injection has no density, so the answer is an <html> error page.
		assertTrue(semDensidade, semDensidade.startsWith("<html>"));
		// Still 0.0, so the 40 sent in the same failed request was not kept either.
		assertEquals("0.0 ", chamar("acao", "getDensidadesFromMicropaineis", "dimensoes", outroTipo));
	}

	/**
	 * Uses dao directly, so it must run inside the caller's transaction; its rows are not added to
	 * programacoes.
	 */
	private Integer salvarProgramacao(SetorProducao setor, LocalDate dtEncerramento) {
		Programacao programacao = new Programacao();
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setSetorProducao(setor);
		OperacaoProgramacao operacao = new OperacaoProgramacao();
		operacao.setDtEncerramento(dtEncerramento);
		programacao.add(operacao);
		dao.save(programacao);
		return programacao.getIdProgramacao();
	}

	/**
	 * A production operation of its own: its legacy sector code is its id.
	 */
	private OperacaoProducao operacaoNova() {
		// Saved first so getIdOperacao has a value to become its only legacy code.
		return emTransacao(() -> {
			OperacaoProducao operacao = new OperacaoProducao();
			dao.save(operacao);
			operacao.setCodigosLegado(new HashSet<Integer>(Collections.singleton(operacao.getIdOperacao())));
			return operacao;
		});
	}

	/**
	 * The operation of a fixed legacy sector code: installation data, made the first time only.
	 */
	private OperacaoProducao operacaoDoSetor(int codSetor) {
		return emTransacao(() -> {
			// Another test may have given the code to a fixed operation too: the first one is taken.
			List<?> operacoes = dao.query("select oper from OperacaoProducao oper inner join oper.codigosLegado cole where cole = ? order by oper.id",
					new Object[] { codSetor });
			// When no operation has the code yet, a new one with just that code is saved; later
			// calls, in this run or the next, find it.
			OperacaoProducao operacao = operacoes.isEmpty() ? null : (OperacaoProducao) operacoes.get(0);
			if (operacao == null) {
				operacao = new OperacaoProducao();
				operacao.setCodigosLegado(new HashSet<Integer>(Collections.singleton(codSetor)));
				dao.save(operacao);
			}
			return operacao;
		});
	}

	/**
	 * An active programação opened today, one operation per production operation; the first one
	 * has the quantity to produce.
	 */
	private Programacao programacao(String cdProgramacao, double quantidade, OperacaoProducao... operacoes) {
		return emTransacao(() -> {
			Programacao programacao = new Programacao();
			programacao.setCdProgramacao(cdProgramacao);
			programacao.setDmSituacao(AtivoInativo.ATIVO);
			programacao.setDtAbertura(new LocalDate());
			for (OperacaoProducao operacaoProducao : operacoes) {
				OperacaoProgramacao operacao = new OperacaoProgramacao();
				operacao.setOperacaoProducao(operacaoProducao);
				// getOperacoes() is null until the first add, so only the first operation gets
				// quantidade and the rest get 0.
				operacao.setQuantidadePrincipal(programacao.getOperacoes() == null ? quantidade : 0d);
				programacao.add(operacao);
			}
			dao.save(programacao);
			// Recorded so @After inactivates it, keeping it out of later sector and area listings.
			programacoes.add(programacao.getIdProgramacao());
			return programacao;
		});
	}

	private Funcionario funcionario(String nome, AtivoInativo situacao) {
		return emTransacao(() -> {
			Usuario usuario = new Usuario();
			usuario.setNmUsuario(nome);
			// The password is "senha-" plus the first three characters of nome, so nome needs at
			// least three characters or substring throws; level 3 is what getFuncionarios lists.
			usuario.setSenhaSistemaLegado("senha-" + nome.substring(0, 3));
			usuario.setNivelUsuarioSistemaLegado(3);
			dao.save(usuario);
			Funcionario funcionario = new Funcionario();
			funcionario.setUsuario(usuario);
			funcionario.setDmSituacao(situacao);
			dao.save(funcionario);
			return funcionario;
		});
	}

	/**
	 * Always on the programação's first operation; a null exit leaves the apontamento open, as the
	 * login and current-programação tests need.
	 */
	private void apontar(Funcionario funcionario, Programacao programacao, LocalDateTime entrada, LocalDateTime saida) {
		emTransacao(() -> {
			ApontamentoProducao apontamento = new ApontamentoProducao();
			apontamento.setFuncionario(funcionario);
			apontamento.setProgramacao(programacao);
			apontamento.setOperacaoProgramacao(programacao.getOperacao(0));
			apontamento.setOperacao(programacao.getOperacao(0).getOperacaoProducao());
			apontamento.setDtHrEntrada(entrada);
			apontamento.setDtHrSaida(saida);
			dao.save(apontamento);
			return null;
		});
	}

	/**
	 * One hour of apontamento from the entry, and the quantity produced in it.
	 */
	private void produzir(Funcionario funcionario, Programacao programacao, Double quantidade, LocalDateTime entrada) {
		// The apontamento and the quantity commit in two separate transactions, one after the
		// other.
		apontar(funcionario, programacao, entrada, entrada.plusHours(1));
		emTransacao(() -> {
			QuantidadeProduzidaOperacaoProgramacao produzida = new QuantidadeProduzidaOperacaoProgramacao();
			produzida.setProgramacao(programacao);
			produzida.setOperacao(programacao.getOperacao(0).getOperacaoProducao());
			produzida.setOperacaoProgramacao(programacao.getOperacao(0));
			produzida.setQuantidadePrincipal(quantidade);
			dao.save(produzida);
			return null;
		});
	}

	private Double quantidadeAProduzir(OperacaoProgramacao operacao) {
		// Reloads by id instead of reading the fixture object, so callers must be in a transaction
		// and see the value the servlet committed.
		return dao.get(OperacaoProgramacao.class, operacao.getIdOperacaoProgramacao()).getQuantidadePrincipal();
	}

	private void inativar(List<Integer> ids) {
		// An empty list is skipped because an "in ()" with no values is not valid SQL.
		if (!ids.isEmpty()) {
			emTransacao(() -> sessionFactory.getCurrentSession()
					.createNativeQuery("update Programacao set dmSituacao = 'I' where idProgramacao in (:ids)")
					.setParameterList("ids", ids).executeUpdate());
		}
	}

	private void sql(String sql) {
		// Uses the current session, so it only works inside emTransacao.
		sessionFactory.getCurrentSession().createNativeQuery(sql).executeUpdate();
	}

	private <T> T emTransacao(Supplier<T> trabalho) {
		// Each call commits its own transaction when trabalho returns and rolls back if it throws
		// an unchecked exception.
		return new TransactionTemplate(transactionManager).execute(status -> trabalho.get());
	}

	private String chamar(String... parametros) throws Exception {
		// Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/integracao");
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// lookupSessionFactory is overridden to hand over the injected factory, since the filter's
		// default lookup goes through a web application context.
		OpenSessionInViewFilter openSessionInView = new OpenSessionInViewFilter() {
			@Override
			protected SessionFactory lookupSessionFactory() {
				return sessionFactory;
			}
		};
		openSessionInView.doFilter(request, response, new MockFilterChain(servlet));
		// Every action, errors included, forwards to this JSP; the mock response only records the
		// URL, so the text is taken from the attribute.
		assertEquals("integration_result.jsp", response.getForwardedUrl());
		return String.valueOf(request.getAttribute("resultado"));
	}
}
