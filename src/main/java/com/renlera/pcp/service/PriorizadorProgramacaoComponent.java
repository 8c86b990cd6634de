package com.renlera.pcp.service;

import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.ProgramacaoPrioridade;
import com.renlera.sistema.service.RenleraServices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Priorities of the programações when the block needs are shared out (lower number first). Built
 * with new, so initialize() fetches the stored priorities itself through the service looked up by
 * name. It travels inside NecessidadeProgramacaoProducaoBloco, so it holds only serializable data.
 */
public class PriorizadorProgramacaoComponent implements Serializable {

	private Map<Integer, ProgramacaoPrioridade> prioridadePorIdProgramacao = new LinkedHashMap<Integer, ProgramacaoPrioridade>();
	private Set<Integer> idsProgramacoes = new LinkedHashSet<Integer>();

	/**
	 * Loads every stored priority, keyed by programação id.
	 */
	public void initialize() {
		ProgramacaoPrioridadeService programacaoPrioridadeService = RenleraServices.getService("programacaoPrioridadeService");
		for (ProgramacaoPrioridade prioridade : programacaoPrioridadeService.getPrioridades()) {
			prioridadePorIdProgramacao.put(prioridade.getProgramacao().getIdProgramacao(), prioridade);
		}
	}

	/**
	 * Registers a programação that has needs. One with no stored priority gets a new one after the
	 * highest known, so new programações come after the existing ones in the order they are added.
	 * Adding the same programação again changes nothing.
	 */
	public void addProgramacao(Programacao programacao) {
		Integer idProgramacao = programacao.getIdProgramacao();
		idsProgramacoes.add(idProgramacao);
		if (prioridadePorIdProgramacao.containsKey(idProgramacao)) {
			return;
		}
		ProgramacaoPrioridade prioridade = new ProgramacaoPrioridade();
		prioridade.setProgramacao(programacao);
		prioridade.setPrioridade(getUltimaPrioridade() + 1);
		prioridadePorIdProgramacao.put(idProgramacao, prioridade);
	}

	/**
	 * Renumbers the priorities of the registered programações 1..n, keeping their order. Equal
	 * numbers keep programação id order. Priorities of programações not registered are left as
	 * they are.
	 */
	public void repriorizar() {
		List<ProgramacaoPrioridade> prioridades = new ArrayList<ProgramacaoPrioridade>();
		for (Integer idProgramacao : idsProgramacoes) {
			prioridades.add(prioridadePorIdProgramacao.get(idProgramacao));
		}
		Collections.sort(prioridades, new Comparator<ProgramacaoPrioridade>() {
			@Override
			public int compare(ProgramacaoPrioridade p1, ProgramacaoPrioridade p2) {
				int result = Integer.compare(getValor(p1.getPrioridade()), getValor(p2.getPrioridade()));
				if (result == 0) {
					result = p1.getProgramacao().getIdProgramacao().compareTo(p2.getProgramacao().getIdProgramacao());
				}
				return result;
			}
		});
		int prioridade = 1;
		for (ProgramacaoPrioridade programacaoPrioridade : prioridades) {
			programacaoPrioridade.setPrioridade(prioridade);
			prioridade++;
		}
	}

	public Map<Integer, ProgramacaoPrioridade> getPrioridadePorIdProgramacao() {
		return prioridadePorIdProgramacao;
	}

	private int getUltimaPrioridade() {
		int result = 0;
		for (ProgramacaoPrioridade prioridade : prioridadePorIdProgramacao.values()) {
			if (prioridade.getPrioridade() != null && prioridade.getPrioridade() > result) {
				result = prioridade.getPrioridade();
			}
		}
		return result;
	}

	// A priority without a number goes last.
	private static int getValor(Integer prioridade) {
		return prioridade == null ? Integer.MAX_VALUE : prioridade;
	}

}
