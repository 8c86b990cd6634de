/*
 * Service over the responsibility configurations. Generic CRUD goes through the template to the
 * dedicated DAO that getCRUDDAO returns, while isUsuarioResponsavel runs its own HQL count through
 * the shared DAO.
 */
package com.renlera.sistema.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.dao.ConfiguracaoResponsabilidadeUsuarioDAO;
import com.renlera.sistema.domain.ConfiguracaoResponsabilidadeUsuario;
import com.renlera.sistema.domain.Usuario;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Which users hold which responsibility (TipoResponsabilidadeUsuarioEnum).
 */
@Service
public class ConfiguracaoResponsabilidadeUsuarioService extends RenleraCRUDServiceTemplate<ConfiguracaoResponsabilidadeUsuario> {

	@Resource
	private ConfiguracaoResponsabilidadeUsuarioDAO configuracaoResponsabilidadeUsuarioDAO;

	@Resource
	private DAO dao;

	@Override
	protected RenleraCRUDDAO<ConfiguracaoResponsabilidadeUsuario> getCRUDDAO() {
		return configuracaoResponsabilidadeUsuarioDAO;
	}

	/**
	 * Whether the user is configured as one responsible for the given kind.
	 */
	public boolean isUsuarioResponsavel(Usuario usuario, TipoResponsabilidadeUsuarioEnum tipo) {
		// Counts the configurations that pair this user's id with the kind. The positional
		// parameters bind in order: the id first, then the kind.
		StringBuilder hql = new StringBuilder();
		hql.append(" select count(core) from ConfiguracaoResponsabilidadeUsuario core ");
		hql.append(" where core.usuario.id = ? ");
		hql.append(" and core.dmTipoResponsabilidade = ? ");
		// The count comes back as a Long; a null usuario throws NullPointerException before any
		// query runs.
		Long quantidade = (Long) dao.uniqueResult(hql.toString(), new Object[] { usuario.getIdUsuario(), tipo });
		// Two configurations for the same user and kind still give true; no configuration gives
		// false.
		return quantidade > 0;
	}
}
