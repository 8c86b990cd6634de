/*
 * Exercises the remote integration service's save validation and its remote execution for one
 * company of the test's own. @Before inserts that company if absent and loads it; a test sets the
 * company's executor host by rewriting its ParametroIntegracao row, saves an integration, runs it,
 * then reads the last-execution columns with a native query. @After deletes the integrations, the
 * parameter row and the company. Every database step goes through executar, so each commits on its
 * own.
 */
package com.renlera.integracao.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.remote.model.IntegracaoRemotaSiger;
import com.renlera.validation.RenleraValidationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Remote integrations of a company of the test's own, kept and run through the service as the
 * client does it. The executor host is the company's integration parameter; the remote executor
 * is the stand-in, which only checks that the host answers. Each call commits, so the test removes
 * its company's rows afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class IntegracaoRemotaSigerServiceTest {

	/**
	 * Used as the company's id and also as its ParametroIntegracao row's own id, so setup and
	 * cleanup can find both rows by it.
	 */
	private static final int ID_EMPRESA = 990201;

	@Resource
	private IntegracaoRemotaSigerService integracaoRemotaSigerService;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	private Empresa empresa;

	@Before
	public void criarEmpresa() {
		empresa = executar(session -> {
			session.createNativeQuery("insert into Empresa (idEmpresa) values (?1) on conflict do nothing")
					.setParameter(1, ID_EMPRESA).executeUpdate();
			return session.get(Empresa.class, ID_EMPRESA);
		});
	}

	@After
	public void removerDados() {
		// Rows pointing at the company are deleted before the company row itself.
		executar(session -> {
			session.createNativeQuery("delete from IntegracaoRemotaSiger where empresa = ?1").setParameter(1, ID_EMPRESA).executeUpdate();
			session.createNativeQuery("delete from ParametroIntegracao where idParametroIntegracao = ?1").setParameter(1, ID_EMPRESA).executeUpdate();
			session.createNativeQuery("delete from Empresa where idEmpresa = ?1").setParameter(1, ID_EMPRESA).executeUpdate();
			return null;
		});
	}

	@Test
	public void integracaoSemEmpresaTituloEArquivoNaoEhSalva() {
		IntegracaoRemotaSiger integracao = new IntegracaoRemotaSiger();
		// A title of spaces only is rejected like a missing one, as are the missing empresa and
		// file.
		integracao.setTitulo("   ");
		try {
			integracaoRemotaSigerService.save(integracao);
			fail();
		} catch (RenleraException e) {
			List<String> componentes = new ArrayList<String>();
			List<String> mensagens = new ArrayList<String>();
			for (RenleraValidationMessage erro : e.getErrors()) {
				componentes.add(erro.getComponentId().getComponentName());
				mensagens.add(erro.getMessage());
			}
			// All three errors come in one exception, in the order Empresa, Título, Arquivo, each
			// tied to its form component.
			assertEquals(Arrays.asList("lkpEmpresa.tfIdentificador", "tfTitulo", "tfNomeArquivo"), componentes);
			assertEquals(Arrays.asList("O campo Empresa é obrigatório", "O campo Título é obrigatório", "O campo Arquivo é obrigatório"), mensagens);
		}
		// The failed save leaves the integration without an id.
		assertNull(integracao.getIdIntegracaoRemotaSiger());
	}

	@Test
	public void execucaoNoHostDoParametroRegistraAUltimaExecucao() {
		// localhost answers, so the run is recorded with the user name passed in and a timestamp.
		definirHostExecutor("localhost");
		IntegracaoRemotaSiger integracao = integracaoRemotaSigerService.save(novaIntegracao());

		integracaoRemotaSigerService.executar(integracao, "operador");

		Object[] execucao = ultimaExecucao(integracao);
		assertEquals("operador", execucao[0]);
		assertNotNull(execucao[1]);
	}

	@Test
	public void hostInexistenteDaErroENaoRegistraAExecucao() {
		// Names under .invalid never resolve in DNS, so the host can't answer; the message quotes
		// the host.
		definirHostExecutor("host-inexistente.invalid");
		IntegracaoRemotaSiger integracao = integracaoRemotaSigerService.save(novaIntegracao());

		try {
			integracaoRemotaSigerService.executar(integracao, "operador");
			fail();
		} catch (RenleraException e) {
			assertEquals("Erro ao realizar a execução remota: o host host-inexistente.invalid está inacessível", e.getMessage());
		}

		Object[] execucao = ultimaExecucao(integracao);
		// Both last-execution columns stay null, so a failed run records nothing.
		assertNull(execucao[0]);
		assertNull(execucao[1]);
	}

	private IntegracaoRemotaSiger novaIntegracao() {
		IntegracaoRemotaSiger integracao = new IntegracaoRemotaSiger();
		integracao.setEmpresa(empresa);
		integracao.setTitulo("Importacao de notas");
		integracao.setNomeArquivo("importa_notas.bat");
		return integracao;
	}

	private void definirHostExecutor(String host) {
		// Delete then insert, so the host given here replaces any value left by an earlier test or
		// run.
		executar(session -> {
			session.createNativeQuery("delete from ParametroIntegracao where idParametroIntegracao = ?1").setParameter(1, ID_EMPRESA).executeUpdate();
			session.createNativeQuery("insert into ParametroIntegracao (idParametroIntegracao, empresa, ipExecutorRemotoSiger) values (?1, ?1, ?2)")
					.setParameter(1, ID_EMPRESA).setParameter(2, host).executeUpdate();
			return null;
		});
	}

	private Object[] ultimaExecucao(IntegracaoRemotaSiger integracao) {
		// Returns the row's last-execution user and time, in that order, read in a new transaction
		// after the service committed.
		return executar(session -> (Object[]) session.createNativeQuery(
				"select nmUsuarioUltimaExecucao, dtHrUltimaExecucao from IntegracaoRemotaSiger where idIntegracaoRemotaSiger = ?1")
				.setParameter(1, integracao.getIdIntegracaoRemotaSiger()).uniqueResult());
	}

	private <T> T executar(Function<Session, T> trabalho) {
		// Hands the transaction's current session to trabalho and returns its result once the
		// transaction has committed.
		return new TransactionTemplate(transactionManager).execute(status -> trabalho.apply(sessionFactory.getCurrentSession()));
	}
}
