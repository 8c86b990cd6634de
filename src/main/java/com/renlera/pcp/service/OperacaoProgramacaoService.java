package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.OperacaoProgramacaoDAO;
import com.renlera.pcp.dao.ProgramacaoDAO;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The operations of the programações: look-ups by programação and production operation, and
 * save of one operation (inherited).
 */
@Service
public class OperacaoProgramacaoService extends RenleraCRUDServiceTemplate<OperacaoProgramacao> {

	@Resource
	protected OperacaoProgramacaoDAO operacaoProgramacaoDAO;

	@Resource
	protected ProgramacaoDAO programacaoDAO;

	@Override
	protected RenleraCRUDDAO<OperacaoProgramacao> getCRUDDAO() {
		return operacaoProgramacaoDAO;
	}

	/**
	 * The operation of the programação for that production operation, or null (also when either
	 * is null).
	 */
	public OperacaoProgramacao getOperacao(Programacao programacao, OperacaoProducao operacaoProducao) {
		return programacaoDAO.getOperacaoProgramacao(programacao, operacaoProducao);
	}

	public OperacaoProgramacao getOperacao(Integer idProgramacao, int idOperacao) {
		return operacaoProgramacaoDAO.getOperacao(idProgramacao, idOperacao);
	}

	/**
	 * The operation of the first active programação that has that production operation, or null.
	 */
	public OperacaoProgramacao getOperacaoDaPrimeiraProgramacaoAtiva(OperacaoProducao operacaoProducao) {
		return operacaoProgramacaoDAO.getOperacaoDaPrimeiraProgramacaoAtiva(operacaoProducao);
	}

	/**
	 * The next free sequence of the programação: the highest one plus 1, or 1 when it has no
	 * operation yet.
	 */
	public Integer getProximaSequencia(Programacao programacao) {
		Integer ultimaSequencia = operacaoProgramacaoDAO.getUltimaSequencia(programacao);
		return ultimaSequencia == null ? 1 : ultimaSequencia + 1;
	}
}
