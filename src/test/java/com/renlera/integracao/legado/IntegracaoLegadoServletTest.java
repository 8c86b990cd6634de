package com.renlera.integracao.legado;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.SetorProducao;

import javax.annotation.Resource;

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
 * The shop-floor servlet as the legacy systems call it: one request per action, the answer in the
 * request attribute the JSP prints. The servlet commits its own transactions, so the data the
 * tests insert is committed too.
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

	private final IntegracaoLegadoServlet servlet = new IntegracaoLegadoServlet();

	@Test
	public void temperaturaInformadaEhAUltimaDaOrigem() throws Exception {
		String origem = "TESTE-" + System.nanoTime();
		assertEquals("-150", chamar("acao", "getTemperatura", "origem", origem));
		assertEquals("<OK>", chamar("acao", "insertTemperatura", "origem", origem, "valor", "23,5"));
		assertEquals("23", chamar("acao", "getTemperatura", "origem", origem));
	}

	@Test
	public void acaoDesconhecidaDaErro() throws Exception {
		assertEquals("<ERRO>", chamar("acao", "naoExiste"));
	}

	@Test
	public void tarefaInativaProgramacoesDeBlocosSemOperacoesAbertas() throws Exception {
		TransactionTemplate transacao = new TransactionTemplate(transactionManager);
		Integer[] ids = transacao.execute(status -> {
			// The blocks sector is installation data, looked up by its fixed id.
			sessionFactory.getCurrentSession()
					.createNativeQuery("insert into SetorProducao (idSetorProducao) values (:id) on conflict do nothing")
					.setParameter("id", IntegracaoLegadoConstants.ID_SETOR_BLOCOS)
					.executeUpdate();
			SetorProducao setorBlocos = dao.get(SetorProducao.class, IntegracaoLegadoConstants.ID_SETOR_BLOCOS);
			return new Integer[] { salvarProgramacao(setorBlocos, null), salvarProgramacao(setorBlocos, new LocalDate()) };
		});

		assertEquals("<OK>", chamar("acao", "job-inativadorProgramacoesBlocosJob"));

		transacao.execute(status -> {
			assertEquals(AtivoInativo.ATIVO, dao.get(Programacao.class, ids[0]).getDmSituacao());
			assertEquals(AtivoInativo.INATIVO, dao.get(Programacao.class, ids[1]).getDmSituacao());
			for (Integer id : ids) {
				dao.delete(dao.get(Programacao.class, id));
			}
			return null;
		});
	}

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

	private String chamar(String... parametros) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/integracao");
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertEquals("integration_result.jsp", response.getForwardedUrl());
		return String.valueOf(request.getAttribute("resultado"));
	}
}
