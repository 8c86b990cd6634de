package com.renlera.rh.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.rh.dao.FuncionarioDAO;
import com.renlera.rh.domain.Funcionario;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FuncionarioService extends RenleraCRUDServiceTemplate<Funcionario> {

	@Resource
	protected FuncionarioDAO funcionarioDAO;

	@Override
	protected RenleraCRUDDAO<Funcionario> getCRUDDAO() {
		return funcionarioDAO;
	}

	/**
	 * The employees the shop floor may log in: active ones with a Usuario, which comes loaded.
	 */
	public List<Funcionario> getFuncionariosAtivosComUsuario() {
		return funcionarioDAO.queryFuncionariosAtivosComUsuario();
	}
}
