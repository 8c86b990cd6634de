package com.renlera.apontamento.service;

import com.renlera.apontamento.dao.ApontamentoDAO;
import com.renlera.apontamento.domain.Apontamento;
import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.rh.domain.Funcionario;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ApontamentoService extends RenleraCRUDServiceTemplate<Apontamento> {

	@Resource
	protected ApontamentoDAO apontamentoDAO;

	@Override
	protected RenleraCRUDDAO<Apontamento> getCRUDDAO() {
		return apontamentoDAO;
	}

	/**
	 * The employee's open apontamento (dtHrSaida null) of any kind, or null. The employee may be a
	 * transient instance carrying only its id.
	 */
	public Apontamento getApontamentoAberto(Funcionario funcionario) {
		return apontamentoDAO.getApontamentoAberto(funcionario);
	}

	/**
	 * Loads the associations of the apontamento its callers read. Accepts null.
	 */
	public void initialize(Apontamento apontamento) {
		apontamentoDAO.initialize(apontamento);
	}
}
