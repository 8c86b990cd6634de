/*
 * Lists customer manifestations that have no analysis responsible assigned yet, as pending
 * activities for users holding the ANALISAR_MANIFESTACAO_CLIENTES responsibility. Responsibility
 * is checked through the configuration service with the filter's user. The pending query runs
 * through the DAO with an empty parameter array, and each returned activity's customer is then
 * touched before the list is returned.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAnalisarManifestacaoCliente;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAnalisarManifestacaoClienteBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAnalisarManifestacaoCliente> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.ANALISAR_MANIFESTACAO_CLIENTES);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAnalisarManifestacaoCliente> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" macl as manifestacaoCliente ");
		hql.append(" from ManifestacaoCliente macl ");
		// Testing responsavelAnalise.id for null selects manifestations with no analysis
		// responsible; nothing from the filter enters this query.
		hql.append(" where macl.responsavelAnalise.id is null ");
		List<AtividadeUsuarioAnalisarManifestacaoCliente> result = this.dao.query(
				AtividadeUsuarioAnalisarManifestacaoCliente.class, hql.toString(), params.toArray());

		// Runs once per result, after the query. It calls toString on each manifestation's
		// customer, so both the manifestation and its customer must be non-null or a
		// NullPointerException ends the method.
		for (AtividadeUsuarioAnalisarManifestacaoCliente atividade : result) {
			this.dao.initialize(atividade.getManifestacaoCliente().getCliente().toString());
		}

		return result;
	}

}
