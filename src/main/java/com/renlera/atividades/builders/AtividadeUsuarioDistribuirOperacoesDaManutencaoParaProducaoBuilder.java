/*
 * Lists open maintenance orders that still have production-side operations waiting to be handed
 * out. isResponsavelDefault asks ConfiguracaoResponsabilidadeUsuarioService whether the filter's
 * user holds DISTRIBUIR_OPERACOES_DA_MANUTENCAO_PARA_PRODUCAO. getAtividadesPendentes builds a
 * single HQL query that takes no value from the filter, so its rows do not depend on who is
 * asking.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoOrdemManutencao;
import com.renlera.enums.TipoResponsabilidadeManutencao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducaoBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {

		// Responsibility here comes only from the configured
		// DISTRIBUIR_OPERACOES_DA_MANUTENCAO_PARA_PRODUCAO type; nothing else in the filter is
		// consulted.
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.DISTRIBUIR_OPERACOES_DA_MANUTENCAO_PARA_PRODUCAO);
	}

	@Override
	protected List<AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		// Holds the value for each '?' placeholder. Each value is added right after the fragment
		// that contains its placeholder, so the positional order matches the HQL text.
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select orma as ordemManutencao from OrdemManutencao orma ");
		hql.append(" where orma.dmSituacao = ? ");
		params.add(SituacaoOrdemManutencao.ABERTA);
		// An order qualifies when at least one of its operations is a PRODUCAO responsibility, has
		// no encerramento and has tempoPrevisto above zero. For example, an open order whose only
		// PRODUCAO operation has tempoPrevisto 0 is left out.
		hql.append(" and exists ( ");
		hql.append("  select 1 from OperacaoOrdemManutencao opom ");
		hql.append("  where opom.ordemManutencao.id = orma.id ");
		hql.append("  and opom.dmTipoResponsabilidade = ? ");
		params.add(TipoResponsabilidadeManutencao.PRODUCAO);
		hql.append("  and opom.encerramento.id is null ");
		hql.append("  and opom.tempoPrevisto > 0 ");
		hql.append(" ) ");

		// No user or company condition is applied, so the same orders come back for every caller.
		List<AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao> result = this.dao.query(
				AtividadeUsuarioDistribuirOperacoesDaManutencaoParaProducao.class, hql.toString(),
				params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {

		return false;
	}
}
