package com.renlera.rh.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.rh.dao.AvaliacaoTreinamentoDAO;
import com.renlera.rh.domain.AvaliacaoTreinamento;
import com.renlera.sistema.domain.Usuario;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AvaliacaoTreinamentoService extends RenleraCRUDServiceTemplate<AvaliacaoTreinamento> {

	@Resource
	protected AvaliacaoTreinamentoDAO avaliacaoTreinamentoDAO;

	@Override
	protected RenleraCRUDDAO<AvaliacaoTreinamento> getCRUDDAO() {
		return avaliacaoTreinamentoDAO;
	}

	/**
	 * The training evaluations the user has still to make, with their training loaded.
	 */
	public List<AvaliacaoTreinamento> getAvaliacoes(Usuario usuario) {
		return avaliacaoTreinamentoDAO.queryAvaliacoesPendentes(usuario);
	}

	/**
	 * Whether evaluations of the trainings the user is responsible for are still to be made.
	 */
	public boolean usuarioPossuiAvaliacoesPendentesSobSuaResponsabilidade(Usuario usuario) {
		return avaliacaoTreinamentoDAO.existsAvaliacaoPendenteDoResponsavel(usuario);
	}
}
