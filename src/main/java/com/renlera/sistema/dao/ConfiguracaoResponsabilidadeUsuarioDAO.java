/*
 * Data access for user responsibility configurations on the generic CRUD template: it names the
 * entity class and, in initialize, initializes only the configuration's Usuario association.
 */
package com.renlera.sistema.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;

import org.springframework.stereotype.Repository;

@Repository
public class ConfiguracaoResponsabilidadeUsuarioDAO extends RenleraCRUDDAOTemplate<ConfiguracaoResponsabilidadeUsuario> {

	@Override
	protected Class<ConfiguracaoResponsabilidadeUsuario> getBeanClazz() {
		return ConfiguracaoResponsabilidadeUsuario.class;
	}

	@Override
	protected void initialize(ConfiguracaoResponsabilidadeUsuario configuracao) {
		dao.initialize(configuracao.getUsuario());
	}
}
