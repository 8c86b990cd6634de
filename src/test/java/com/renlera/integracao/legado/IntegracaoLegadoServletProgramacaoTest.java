package com.renlera.integracao.legado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlera.config.database.DAO;
import com.renlera.pcp.domain.Programacao;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A quantity to produce for a battery with no programação on its date opens a "BATERIA n"
 * programação, which the shop floor then finds in its sector's list under a code. The servlet
 * commits; the programação is deleted at the end.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class IntegracaoLegadoServletProgramacaoTest {

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	@Test
	public void programacaoNovaDaBateriaEhListadaComCodigo() throws Exception {
		TransactionTemplate transacao = new TransactionTemplate(transactionManager);
		transacao.execute(status -> {
			// Installation data: empresa, cliente and sector of the battery programações, and the
			// operation of battery 1, known to the shop floor by the blocks sector code.
			Session session = sessionFactory.getCurrentSession();
			session.createNativeQuery("insert into Empresa (idEmpresa) values (1) on conflict do nothing").executeUpdate();
			session.createNativeQuery("insert into ClienteFornecedor (idClienteFornecedor) values (94) on conflict do nothing").executeUpdate();
			session.createNativeQuery("insert into SetorProducao (idSetorProducao) values (11) on conflict do nothing").executeUpdate();
			session.createNativeQuery("insert into OperacaoProducao (idOperacao) values (14) on conflict do nothing").executeUpdate();
			return session.createNativeQuery("insert into OperacaoProducao_codigosLegado (operacaoProducao, elt) select 14, 35"
					+ " where not exists (select 1 from OperacaoProducao_codigosLegado where operacaoProducao = 14 and elt = 35)").executeUpdate();
		});
		LocalDate data = new LocalDate(2090, 1, 1).plusDays((int) (System.nanoTime() % 3000));

		assertEquals("<OK>", chamar("acao", "addQuantidadeAProduzir", "codSetor", "35", "bateria", "1",
				"data", data.toString("dd/MM/yyyy"), "quantidadePrimaria", "4"));
		Integer id = transacao.execute(status -> (Integer) dao.uniqueResult(" select prog.id from Programacao prog where prog.dtAbertura = ? ", new Object[] { data }));

		String lista = chamar("acao", "getProgramacoesFromSetor", "codSetor", "35");
		transacao.execute(status -> {
			dao.delete(dao.get(Programacao.class, id));
			return null;
		});
		assertTrue(lista, lista.contains(id + ":BATERIA 1|"));
	}

	private String chamar(String... parametros) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/integracao");
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		new IntegracaoLegadoServlet().service(request, new MockHttpServletResponse());
		return String.valueOf(request.getAttribute("resultado"));
	}
}
