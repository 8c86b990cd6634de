/*
 * Lists material requests of the filter's company that have no matching analysis record, as
 * pending activities for users holding the ANALISAR_SOLICITACAO_MATERIAIS responsibility. The
 * responsibility check delegates to the configuration service. getAtividadesPendentes builds one
 * HQL query whose single company parameter comes from the filter.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAnaliseSolicitacaoMaterial;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAnaliseSolicitacaoMaterialBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAnaliseSolicitacaoMaterial> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.ANALISAR_SOLICITACAO_MATERIAIS);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAnaliseSolicitacaoMaterial> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" soma as solicitacaoMaterial ");
		hql.append(" from SolicitacaoMaterial soma ");
		// The analysis is matched by equal id, so a request counts as analysed as soon as an
		// AnaliseSolicitacaoMaterial exists with the same id as the request.
		hql.append(" where not exists ( ");
		hql.append("  select 1 from AnaliseSolicitacaoMaterial asma where asma.id = soma.id ");
		hql.append(" ) ");
		hql.append(" and soma.empresa.id = ? ");
		// Requires filter.getEmpresa() to be non-null; the added id binds the only ? marker in the
		// query.
		params.add(filter.getEmpresa().getIdEmpresa());
		List<AtividadeUsuarioAnaliseSolicitacaoMaterial> result = this.dao.query(
				AtividadeUsuarioAnaliseSolicitacaoMaterial.class, hql.toString(), params.toArray());
		return result;
	}
}
