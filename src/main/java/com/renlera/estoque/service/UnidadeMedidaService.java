package com.renlera.estoque.service;

import com.renlera.estoque.dao.UnidadeMedidaDAO;
import com.renlera.estoque.domain.UnidadeMedida;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Units of measure, looked up by their code.
 */
@Service
@Transactional
public class UnidadeMedidaService {

	@Resource
	private UnidadeMedidaDAO unidadeMedidaDAO;

	/**
	 * The unit with this code (e.g. "UN", "MM"), or null when no unit has it.
	 */
	public UnidadeMedida get(String cdUnidadeMedida) {
		return unidadeMedidaDAO.getByCdUnidadeMedida(cdUnidadeMedida);
	}
}
