package com.renlera.schedule.jobs;

/**
 * A task the program runs by itself on its cron expression (6 fields, seconds first) when
 * agendamentoAutomatico is set, or on demand by its bean name. executarTarefa returns null or an
 * empty text when all went well, else the messages to report.
 */
public abstract class TarefaPeriodica {

	private final String cronExpression;
	private final String descricao;
	private final boolean agendamentoAutomatico;
	private volatile boolean running;

	protected TarefaPeriodica(String cronExpression, String descricao, boolean agendamentoAutomatico) {
		this.cronExpression = cronExpression;
		this.descricao = descricao;
		this.agendamentoAutomatico = agendamentoAutomatico;
	}

	public abstract String getBeanName();

	public abstract String executarTarefa();

	/**
	 * Runs the task and keeps it marked as running meanwhile.
	 */
	public String executar() {
		running = true;
		try {
			return executarTarefa();
		} finally {
			running = false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public String getDescricao() {
		return descricao;
	}

	public boolean isAgendamentoAutomatico() {
		return agendamentoAutomatico;
	}
}
