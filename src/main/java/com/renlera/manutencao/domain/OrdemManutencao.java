package com.renlera.manutencao.domain;

import com.renlera.enums.SituacaoOrdemManutencao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Maintenance order: its situation, its limit date and time and, once closed, its closure.
 */
public class OrdemManutencao implements Serializable {

	private Integer idOrdemManutencao;
	private SituacaoOrdemManutencao dmSituacao;
	private LocalDate dtLimite;
	private LocalTime hrLimite;
	private EncerramentoOrdemManutencao encerramento;

	public OrdemManutencao() {
	}

	public Integer getIdOrdemManutencao() {
		return this.idOrdemManutencao;
	}

	public void setIdOrdemManutencao(Integer idOrdemManutencao) {
		this.idOrdemManutencao = idOrdemManutencao;
	}

	public SituacaoOrdemManutencao getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(SituacaoOrdemManutencao dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDtLimite() {
		return this.dtLimite;
	}

	public void setDtLimite(LocalDate dtLimite) {
		this.dtLimite = dtLimite;
	}

	public LocalTime getHrLimite() {
		return this.hrLimite;
	}

	public void setHrLimite(LocalTime hrLimite) {
		this.hrLimite = hrLimite;
	}

	public EncerramentoOrdemManutencao getEncerramento() {
		return this.encerramento;
	}

	public void setEncerramento(EncerramentoOrdemManutencao encerramento) {
		this.encerramento = encerramento;
	}

	/**
	 * The limit date at the limit time; null without a limit date. Without a limit time the order
	 * is due at the end of its limit date, as the overdue check treats it.
	 */
	public LocalDateTime getDtHrLimite() {
		if (getDtLimite() == null) {
			return null;
		}
		return getDtLimite().toLocalDateTime(getHrLimite() != null ? getHrLimite() : new LocalTime(23, 59, 59, 999));
	}

	/**
	 * The order number, as messages show it.
	 */
	@Override
	public String toString() {
		return String.valueOf(getIdOrdemManutencao());
	}
}
