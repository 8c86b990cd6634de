package com.renlera.pcp.service;

import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoPrioridade;

import java.util.Comparator;

/**
 * Orders programações by their priority in the priorizador, lowest number first. A programação
 * without a priority goes last; equal priorities keep programação id order.
 */
public class PriorizadorProgramacaoComparator implements Comparator<Programacao> {

	private PriorizadorProgramacaoComponent priorizador;

	public PriorizadorProgramacaoComparator(PriorizadorProgramacaoComponent priorizador) {
		this.priorizador = priorizador;
	}

	@Override
	public int compare(Programacao programacao1, Programacao programacao2) {
		int result = Integer.compare(getPrioridade(programacao1), getPrioridade(programacao2));
		if (result == 0) {
			result = programacao1.getIdProgramacao().compareTo(programacao2.getIdProgramacao());
		}
		return result;
	}

	private int getPrioridade(Programacao programacao) {
		ProgramacaoPrioridade prioridade = priorizador.getPrioridadePorIdProgramacao().get(programacao.getIdProgramacao());
		if (prioridade == null || prioridade.getPrioridade() == null) {
			return Integer.MAX_VALUE;
		}
		return prioridade.getPrioridade();
	}

}
