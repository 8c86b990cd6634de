/*
 * Spring service for stored programação priorities. It provides the inherited CRUD operations on
 * the injected DAO, and getPrioridades feeds the in-memory priorizador.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.ProgramacaoPrioridadeDAO;
import com.renlera.pcp.domain.ProgramacaoPrioridade;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The default bean name, programacaoPrioridadeService, is the name PriorizadorProgramacaoComponent
 * passes to RenleraServices.getService, so renaming this class breaks that look-up.
 */
@Service
public class ProgramacaoPrioridadeService extends RenleraCRUDServiceTemplate<ProgramacaoPrioridade> {

	@Resource
	protected ProgramacaoPrioridadeDAO programacaoPrioridadeDAO;

	@Override
	protected RenleraCRUDDAO<ProgramacaoPrioridade> getCRUDDAO() {
		return programacaoPrioridadeDAO;
	}

	/**
	 * Stored priorities, lowest number first (read by PriorizadorProgramacaoComponent.initialize).
	 */
	public List<ProgramacaoPrioridade> getPrioridades() {
		return programacaoPrioridadeDAO.queryPrioridades();
	}

}
