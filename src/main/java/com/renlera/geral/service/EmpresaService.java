package com.renlera.geral.service;

import com.renlera.config.database.DAO;
import com.renlera.geral.domain.Empresa;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Companies. The jobs load the installation's company by id.
 */
@Service
@Transactional
public class EmpresaService {

	@Resource
	private DAO dao;

	/**
	 * The company with this id, or null.
	 */
	public Empresa get(Integer idEmpresa) {
		return dao.get(Empresa.class, idEmpresa);
	}
}
