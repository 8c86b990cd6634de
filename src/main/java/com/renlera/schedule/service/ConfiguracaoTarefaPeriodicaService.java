package com.renlera.schedule.service;

import com.renlera.schedule.jobs.TarefaPeriodica;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Schedules the periodic tasks marked for automatic scheduling on their cron expressions once the
 * context has started (unless the setting tarefas.agendamento.ativo is false, as in the tests), and
 * runs a task now by its bean name. A task runs in a transaction; one
 * that is still running is not started again. An error of the task is logged on the cron path and
 * goes back to the caller of a run on demand.
 */
@Service
public class ConfiguracaoTarefaPeriodicaService implements ApplicationListener<ContextRefreshedEvent> {

	private static final Logger LOGGER = Logger.getLogger(ConfiguracaoTarefaPeriodicaService.class);

	@Resource
	private ApplicationContext applicationContext;

	@Resource
	private TaskScheduler taskScheduler;

	@Resource
	private PlatformTransactionManager transactionManager;

	private final Set<TarefaPeriodica> emExecucao = ConcurrentHashMap.newKeySet();

	@Value("${tarefas.agendamento.ativo}")
	private boolean agendamentoAtivo;

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		if (event.getApplicationContext() != applicationContext || !agendamentoAtivo) {
			return;
		}
		for (TarefaPeriodica tarefa : applicationContext.getBeansOfType(TarefaPeriodica.class).values()) {
			if (tarefa.isAgendamentoAutomatico()) {
				taskScheduler.schedule(() -> executar(tarefa, false), new CronTrigger(tarefa.getCronExpression()));
				LOGGER.info("Tarefa agendada (" + tarefa.getCronExpression() + "): " + tarefa.getDescricao());
			}
		}
	}

	public void executarTarefaAgendada(String beanName) {
		executar(applicationContext.getBean(beanName, TarefaPeriodica.class), true);
	}

	private void executar(TarefaPeriodica tarefa, boolean sobDemanda) {
		if (tarefa.isRunning() || !emExecucao.add(tarefa)) {
			LOGGER.info("Tarefa ainda em execucao: " + tarefa.getDescricao());
			return;
		}
		try {
			String resultado = new TransactionTemplate(transactionManager).execute(status -> tarefa.executar());
			if (StringUtils.isBlank(resultado)) {
				LOGGER.info("Tarefa executada: " + tarefa.getDescricao());
			} else {
				LOGGER.warn("Tarefa executada: " + tarefa.getDescricao() + "\n" + resultado);
			}
		} catch (RuntimeException e) {
			if (sobDemanda) {
				throw e;
			}
			LOGGER.error("Erro ao executar a tarefa: " + tarefa.getDescricao(), e);
		} finally {
			emExecucao.remove(tarefa);
		}
	}
}
