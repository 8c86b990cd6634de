/*
 * Bean for one operation of a maintenance order. It points back to its OrdemManutencao and holds
 * the planned time, the side responsible and an optional EncerramentoOrdemManutencao. The
 * operation and its order have separate encerramento fields, so each records its own closure.
 */
package com.renlera.manutencao.domain;

import com.renlera.enums.TipoResponsabilidadeManutencao;

import java.io.Serializable;

/**
 * Operation of a maintenance order: its planned time, who carries it out (maintenance or
 * production) and, once done, its closure.
 */
public class OperacaoOrdemManutencao implements Serializable {

	private Integer idOperacaoOrdemManutencao;
	private OrdemManutencao ordemManutencao;
	/**
	 * Planned time as a boxed Double; this class fixes no unit for it and may hold null.
	 */
	private Double tempoPrevisto;
	private TipoResponsabilidadeManutencao dmTipoResponsabilidade;
	/**
	 * Null until a closure is attached; it uses the same type that records the closure of whole
	 * orders.
	 */
	private EncerramentoOrdemManutencao encerramento;

	public OperacaoOrdemManutencao() {
	}

	public Integer getIdOperacaoOrdemManutencao() {
		return this.idOperacaoOrdemManutencao;
	}

	public void setIdOperacaoOrdemManutencao(Integer idOperacaoOrdemManutencao) {
		this.idOperacaoOrdemManutencao = idOperacaoOrdemManutencao;
	}

	public OrdemManutencao getOrdemManutencao() {
		return this.ordemManutencao;
	}

	public void setOrdemManutencao(OrdemManutencao ordemManutencao) {
		this.ordemManutencao = ordemManutencao;
	}

	public Double getTempoPrevisto() {
		return this.tempoPrevisto;
	}

	public void setTempoPrevisto(Double tempoPrevisto) {
		this.tempoPrevisto = tempoPrevisto;
	}

	public TipoResponsabilidadeManutencao getDmTipoResponsabilidade() {
		return this.dmTipoResponsabilidade;
	}

	public void setDmTipoResponsabilidade(TipoResponsabilidadeManutencao dmTipoResponsabilidade) {
		this.dmTipoResponsabilidade = dmTipoResponsabilidade;
	}

	public EncerramentoOrdemManutencao getEncerramento() {
		return this.encerramento;
	}

	public void setEncerramento(EncerramentoOrdemManutencao encerramento) {
		this.encerramento = encerramento;
	}
}
