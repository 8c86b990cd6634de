/*
 * Runs a task through the servlet's job action for company 1 after removing that company's
 * integration parameters, then reads the error text the servlet stores in the request's resultado
 * attribute. The setup commits in its own transaction before the servlet is called, so the servlet
 * sees company 1 with no ParametroIntegracao row at all.
 */
package com.renlera.integracao.legado;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A task run on demand by the servlet (acao=job-bean) answers with the task's error, as the
 * servlet answers any other action that fails. Company 1 is left without integration parameters.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class IntegracaoLegadoServletTarefaTest {

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	@Test
	public void tarefaSemParametroDeIntegracaoRespondeOErro() throws Exception {
		// Company 1 is inserted only when absent, so reruns and other tests on the same database
		// don't collide; deleting its parameters is what makes the task fail.
		new TransactionTemplate(transactionManager).execute(status -> {
			sessionFactory.getCurrentSession().createNativeQuery("insert into Empresa (idEmpresa) values (1) on conflict do nothing").executeUpdate();
			return sessionFactory.getCurrentSession().createNativeQuery("delete from ParametroIntegracao where empresa = 1").executeUpdate();
		});
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/integracao");
		// The action is job- followed by the task's name, the same form the blocks inactivation
		// test uses.
		request.addParameter("acao", "job-integracaoImportacaoClientesFornecedoresEContatosJob");

		// Called directly, without the open-session-in-view filter the other servlet test wraps
		// around it; the answer is read from the attribute, not from the response body.
		new IntegracaoLegadoServlet().service(request, new MockHttpServletResponse());

		assertEquals("<html>Parametro integracao nao configurado</html>", request.getAttribute("resultado"));
	}
}
