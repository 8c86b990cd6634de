package com.renlera.rh.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.enums.TipoTreinamento;
import com.renlera.rh.dao.AgendamentoTreinamentoDAO;
import com.renlera.rh.domain.AgendamentoTreinamento;
import com.renlera.sistema.domain.Usuario;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AgendamentoTreinamentoService extends RenleraCRUDServiceTemplate<AgendamentoTreinamento> {

	@Resource
	protected AgendamentoTreinamentoDAO agendamentoTreinamentoDAO;

	@Override
	protected RenleraCRUDDAO<AgendamentoTreinamento> getCRUDDAO() {
		return agendamentoTreinamentoDAO;
	}

	/**
	 * Whether a practical training the user is responsible for is scheduled and not held yet.
	 */
	public boolean usuarioPossuiTreinamentoPraticoPendenteSobSuaResponsabilidade(Usuario usuario) {
		return agendamentoTreinamentoDAO.existsAgendamentoPendenteDoResponsavel(usuario, TipoTreinamento.PRATICO);
	}

	/**
	 * Whether a theoretical training the user is responsible for is scheduled and not held yet.
	 */
	public boolean usuarioPossuiTreinamentoTeoricoPendenteSobSuaResponsabilidade(Usuario usuario) {
		return agendamentoTreinamentoDAO.existsAgendamentoPendenteDoResponsavel(usuario, TipoTreinamento.TEORICO);
	}
}
