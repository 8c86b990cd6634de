package com.renlera.pcp.report.service;

import com.renlera.pcp.domain.Programacao;

import java.io.Serializable;

/**
 * Filter of the plate-planning report: the programação whose plan is printed (required).
 */
public class PlanejamentoProducaoBlocoReportFilter implements Serializable {

	private Programacao programacao;

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}
}
