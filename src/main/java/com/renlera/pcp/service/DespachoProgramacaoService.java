/*
 * Spring service for programação dispatches. The inherited CRUD operations of
 * RenleraCRUDServiceTemplate run on the DAO that getCRUDDAO returns, and getDespachosEfetivados
 * sends its query to that same injected DAO.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.dao.DespachoProgramacaoDAO;
import com.renlera.pcp.domain.DespachoProgramacao;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;

@Service
public class DespachoProgramacaoService extends RenleraCRUDServiceTemplate<DespachoProgramacao> {

	@Resource
	protected DespachoProgramacaoDAO despachoProgramacaoDAO;

	@Override
	protected RenleraCRUDDAO<DespachoProgramacao> getCRUDDAO() {
		// Inherited CRUD calls reach storage only through what this returns.
		return despachoProgramacaoDAO;
	}

	/**
	 * The dispatches of the empresa carried out (dtReal) in [dtInicial..dtFinal].
	 */
	public List<DespachoProgramacao> getDespachosEfetivados(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		// The arguments go to the DAO unchanged, so any handling of a null empresa or null range
		// bound belongs to that query.
		return despachoProgramacaoDAO.queryDespachosEfetivados(empresa, dtInicial, dtFinal);
	}
}
