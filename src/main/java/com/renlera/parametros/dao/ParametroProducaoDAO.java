package com.renlera.parametros.dao;

import com.renlera.parametros.domain.ParametroProducao;

import org.springframework.stereotype.Repository;

/**
 * Persistence of the production parameters. Its initialize also serves ParametroProducaoCustomDAO
 * for the references ParametroProducaoCustom inherits.
 */
@Repository
public class ParametroProducaoDAO extends ParametroDAOTemplate<ParametroProducao> {

	protected Class<ParametroProducao> getParametroClass() {
		return ParametroProducao.class;
	}

	@Override
	protected void initialize(ParametroProducao parametroProducao) {
		dao.initialize(parametroProducao.getEmpresa());
	}

}
