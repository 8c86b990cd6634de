/*
 * Checks the weekly rollover of the blocks schedule end to end. It commits fixed-id setup rows in
 * one transaction, then runs the scheduled task twice through the periodic-task service, first at
 * the real clock and then with the Joda clock pinned to 1 January 2021. It reads the schedules
 * back in a fresh transaction. The teardown puts the clock back and deletes every schedule that
 * the shared query selects.
 */
package com.renlera.schedule.jobs;

import static org.junit.Assert.assertEquals;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.schedule.service.ConfiguracaoTarefaPeriodicaService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SessionFactory;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The weekly rollover of the blocks schedule, run by its bean name as the scheduler and the
 * servlet run it. The task commits its own transaction.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class EncerramentoAberturaProgramacaoSemanalBlocosJobTest {

	/**
	 * Index i pairs with ids[i] in the test, so BL05 goes with 17. The list is also the order the
	 * new schedule's operations are expected in.
	 */
	private static final String[] OPERACOES = { "BL05", "BL25", "BL30", "BL35", "BL40" };

	@Resource
	private ConfiguracaoTarefaPeriodicaService configuracaoTarefaPeriodicaService;

	@Resource
	private DAO dao;

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	@After
	public void apagarProgramacoesSemanais() {
		// The clock is restored first, so the pinned date never reaches other tests in the same
		// JVM.
		DateTimeUtils.setCurrentMillisSystem();
		// The class has no test-managed transaction. Rows committed by the task and by the setup
		// stay unless they are deleted here.
		new TransactionTemplate(transactionManager).execute(status -> {
			for (Programacao programacao : programacoesSemanais()) {
				dao.delete(programacao);
			}
			return null;
		});
	}

	@Test
	public void encerraASemanaAtualEAbreAProximaNoAnoDaSemana() {
		// The setup commits in its own transaction before the task runs, because the task opens
		// its own transaction and must see these rows.
		TransactionTemplate transacao = new TransactionTemplate(transactionManager);
		transacao.execute(status -> {
			// Installation data the task looks up by fixed id (empresa, cliente, setor) and the
			// operations it adds, the first being 17, the one that marks the weekly schedule.
			inserir("insert into Empresa (idEmpresa) values (1) on conflict do nothing");
			inserir("insert into ClienteFornecedor (idClienteFornecedor) values (94) on conflict do nothing");
			inserir("insert into SetorProducao (idSetorProducao) values (11) on conflict do nothing");
			// "on conflict do nothing" lets reruns pass where these rows already exist.
			int[] ids = { 17, 25, 30, 35, 40 };
			for (int i = 0; i < ids.length; i++) {
				sessionFactory.getCurrentSession()
						.createNativeQuery("insert into OperacaoProducao (idOperacao, cdOperacao) values (:id, :cd) on conflict do nothing")
						.setParameter("id", ids[i]).setParameter("cd", OPERACOES[i]).executeUpdate();
			}
			return null;
		});

		// The first run at the real date leaves one schedule. The second run at the pinned date
		// must close it and open another, which is why exactly two are expected.
		configuracaoTarefaPeriodicaService.executarTarefaAgendada("encerramentoAberturaProgramacaoSemanalBlocosJob");
		// Friday 1 January 2021 lies in week 53 of 2020.
		DateTimeUtils.setCurrentMillisFixed(new LocalDate(2021, 1, 1).toDateTimeAtStartOfDay().getMillis());
		configuracaoTarefaPeriodicaService.executarTarefaAgendada("encerramentoAberturaProgramacaoSemanalBlocosJob");

		transacao.execute(status -> {
			// The query orders by id, so index 0 is the older schedule and index 1 the one opened
			// by the second run.
			List<Programacao> semanais = programacoesSemanais();
			assertEquals(2, semanais.size());
			assertEquals(AtivoInativo.INATIVO, semanais.get(0).getDmSituacao());
			Programacao nova = semanais.get(1);
			assertEquals(AtivoInativo.ATIVO, nova.getDmSituacao());
			assertEquals("PROD DE BLOCOS 2020/53", nova.getTxDescricao());
			// The opening date matches the pinned day, not the real one, so the task must read the
			// date through the Joda clock.
			assertEquals(new LocalDate(2021, 1, 1), nova.getDtAbertura());
			List<String> operacoes = new ArrayList<String>();
			for (OperacaoProgramacao operacao : nova.getOperacoes()) {
				operacoes.add(operacao.getOperacaoProducao().getCdOperacao());
			}
			// List equality compares element by element, so both the codes and their order must
			// match.
			assertEquals(java.util.Arrays.asList(OPERACOES), operacoes);
			return null;
		});
	}

	/**
	 * Uses the current session, so it only works inside a transaction callback.
	 */
	private void inserir(String sql) {
		sessionFactory.getCurrentSession().createNativeQuery(sql).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	private List<Programacao> programacoesSemanais() {
		// Matches on the user "job" and the description prefix. Any schedule meeting both
		// conditions counts toward the two expected and is removed by the teardown.
		return dao.query(" select prog from Programacao prog where prog.nmUsuarioAlteracao = ? and prog.txDescricao like ? order by prog.id ", new Object[] { "job", "PROD DE BLOCOS %" });
	}
}
