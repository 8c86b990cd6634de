/*
 * Lists programmings of the filter's company whose production-need movements net out negative on
 * either quantity, for users granted the dispatch-divergence responsibility. A subquery groups the
 * movements per programming, and the outer query loads each matching programming as an activity.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarQuantidadesDespachoProgramacao;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarQuantidadesDespachoProgramacaoBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarQuantidadesDespachoProgramacao> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService
				.isUsuarioResponsavel(
						filter.getUsuario(),
						TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIA_DESPACHOS);
	}

	@Override
	protected List<AtividadeUsuarioVerificarQuantidadesDespachoProgramacao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select prog as programacao from Programacao prog ");
		hql.append(" where prog.id in ( ");
		hql.append(" \tselect prog1.id from MovimentoNecessidadeProducao mnpr ");
		hql.append(" \tinner join mnpr.necessidadeProducao nepr  ");
		hql.append(" \tinner join nepr.programacao prog1    ");
		hql.append("    where prog1.empresa.id = ? ");
		// The company id is read from filter.getEmpresa(), so the filter must carry a company
		// here.
		params.add(filter.getEmpresa().getIdEmpresa());
		hql.append(" \tgroup by prog1.id  ");
		// Movements with dmSentido 'E' add their quantity and all others subtract it; a
		// programming is kept when either the A or the B balance falls below zero. Example:
		// entries of 100 and exits of 120 on quantidadeA give -20, so the programming is listed
		// even if quantidadeB balances.
		hql.append(" \thaving sum(case when mnpr.dmSentido = 'E' then mnpr.quantidadeA else -mnpr.quantidadeA end) < 0 ");
		hql.append(" \tor sum(case when mnpr.dmSentido = 'E' then mnpr.quantidadeB else -mnpr.quantidadeB end) < 0 ");
		hql.append(" ) ");
		return dao.query(AtividadeUsuarioVerificarQuantidadesDespachoProgramacao.class, hql.toString(), params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
