/*
 * Finds a unit of measure by its stored code through the shared DAO.
 */
package com.renlera.estoque.dao;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.UnidadeMedida;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class UnidadeMedidaDAO {

	@Resource
	private DAO dao;

	/**
	 * The unit with this code (e.g. "UN", "MM"), or null.
	 */
	public UnidadeMedida getByCdUnidadeMedida(String cdUnidadeMedida) {
		// The code is passed on unchanged. ConversorUnidadeMedidaService, by contrast, trims and
		// upper-cases codes before its own lookups.
		return (UnidadeMedida) dao.uniqueResult(" select unme from UnidadeMedida unme where unme.cdUnidadeMedida = ? ", new Object[] { cdUnidadeMedida });
	}
}
