package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.config.database.DAO;
import com.renlera.pcp.dao.ProgramacaoDAO;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Production programações. save(Programacao) stores the operations with it (cascade); an
 * operation changed on its own is stored with save(OperacaoProgramacao).
 */
@Service
public class ProgramacaoService extends RenleraCRUDServiceTemplate<Programacao> {

	@Resource
	protected ProgramacaoDAO programacaoDAO;

	@Resource
	protected DAO dao;

	@Override
	protected RenleraCRUDDAO<Programacao> getCRUDDAO() {
		return programacaoDAO;
	}

	/**
	 * A programação stored without a code is named first (NomeadorDeProgramacoes).
	 */
	@Override
	public Programacao save(Programacao programacao) {
		if (programacao.getCdProgramacao() == null) {
			new NomeadorDeProgramacoes().nomear(programacao);
		}
		return super.save(programacao);
	}

	/**
	 * Stores one operation of a programação (its quantities, closing fields); the programação must
	 * already be stored.
	 */
	public OperacaoProgramacao save(OperacaoProgramacao operacaoProgramacao) {
		dao.save(operacaoProgramacao);
		return operacaoProgramacao;
	}

}
