/*
 * Lists sample requests whose analysis date is still empty, as pending activities for users
 * holding the ANALISAR_SOLICITACAO_AMOSTRA responsibility. The responsibility check delegates to
 * the configuration service with the filter's user. The pending list comes from a single
 * parameterless HQL query run through the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAnalisarSolicitacaoAmostra;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAnalisarSolicitacaoAmostraBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAnalisarSolicitacaoAmostra> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.ANALISAR_SOLICITACAO_AMOSTRA);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAnalisarSolicitacaoAmostra> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select soam as solicitacaoAmostra from SolicitacaoAmostra soam ");
		// A request stays pending until dtAnalise is set. Neither the filter nor usuarioDefault
		// narrows the result, so every caller of this method gets the same list.
		hql.append(" where soam.dtAnalise is null ");

		List<AtividadeUsuarioAnalisarSolicitacaoAmostra> result = this.dao.query(
				AtividadeUsuarioAnalisarSolicitacaoAmostra.class, hql.toString(), params.toArray());
		return result;
	}

}
