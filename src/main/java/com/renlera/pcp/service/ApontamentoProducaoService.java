package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.ApontamentoProducaoDAO;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;

/**
 * Production apontamentos. save keeps an id already set (the legacy import keeps the id of the
 * legacy login).
 */
@Service
public class ApontamentoProducaoService extends RenleraCRUDServiceTemplate<ApontamentoProducao> {

	@Resource
	protected ApontamentoProducaoDAO apontamentoProducaoDAO;

	@Override
	protected RenleraCRUDDAO<ApontamentoProducao> getCRUDDAO() {
		return apontamentoProducaoDAO;
	}

	/**
	 * How many employees are logged in on the operation now: its apontamentos without exit.
	 */
	public int getQuantidadeApontamentosAbertos(OperacaoProgramacao operacaoProgramacao) {
		return apontamentoProducaoDAO.getQuantidadeApontamentosAbertos(operacaoProgramacao.getProgramacao(), operacaoProgramacao.getOperacaoProducao());
	}

	/**
	 * True when any apontamento (open or closed) was made on the programação. A null or unsaved
	 * programação has none.
	 */
	public boolean programacaoPossuiApontamento(Programacao programacao) {
		if (programacao == null || programacao.getIdProgramacao() == null) {
			return false;
		}
		return apontamentoProducaoDAO.existeApontamento(programacao);
	}

	/**
	 * The employees working on the operation of the programação (any programação when null) at
	 * that instant, see getFuncionariosExecutoresAsString(Programacao, Integer[], LocalDateTime).
	 */
	public String getFuncionariosExecutoresAsString(Programacao programacao, OperacaoProducao operacao, LocalDateTime dtHr) {
		Integer[] idsOperacoes = operacao != null ? new Integer[] { operacao.getIdOperacao() } : new Integer[0];
		return getFuncionariosExecutoresAsString(programacao, idsOperacoes, dtHr);
	}

	/**
	 * The user names of the employees whose apontamento on one of the operations (and on the
	 * programação, when given) covers that instant, alphabetically and separated by ", ". Empty
	 * when nobody was working then or the instant is null (the step did not happen yet).
	 */
	public String getFuncionariosExecutoresAsString(Programacao programacao, Integer[] idsOperacoes, LocalDateTime dtHr) {
		if (dtHr == null) {
			return "";
		}
		List<String> nomes = apontamentoProducaoDAO.queryNomesFuncionariosExecutores(programacao, Arrays.asList(idsOperacoes), dtHr);
		return StringUtils.join(nomes, ", ");
	}

}
