/*
 * Reports whether the company in the filter has purchase-requisition items awaiting purchase-order
 * emission, as a single entry carrying the item count. Responsibility comes from the
 * EMITIR_ORDEM_COMPRA_REQUISICOES setting for the user. The query filters by company only, not by
 * user.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioGeracaoOrdemCompraParaRequisicao;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioGeracaoOrdemCompraParaRequisicaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioGeracaoOrdemCompraParaRequisicao> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter atividadeUsuarioFilter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(atividadeUsuarioFilter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.EMITIR_ORDEM_COMPRA_REQUISICOES);
	}

	@Override
	protected List<AtividadeUsuarioGeracaoOrdemCompraParaRequisicao> getAtividadesPendentes(AtividadeUsuarioFilter atividadeUsuarioFilter,
			boolean isResponsavelDefault) {

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select ");
		// Counts items instead of returning them. An aggregate with no group by yields exactly one
		// row, so the result has one element even when nothing matches.
		hql.append(" count(ircm) as quantidadeItens ");
		hql.append(" from ItemRequisicaoCompraMaterial ircm ");
		hql.append(" inner join ircm.requisicaoCompraMaterial rcma  ");
		hql.append(" where ircm.dmSituacao = ? ");
		params.add(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_EMISSAO);
		hql.append(" and rcma.empresa.id = ? ");
		params.add(atividadeUsuarioFilter.getEmpresa().getIdEmpresa());

		List<AtividadeUsuarioGeracaoOrdemCompraParaRequisicao> queryResult = dao.query(AtividadeUsuarioGeracaoOrdemCompraParaRequisicao.class,
				hql.toString(), params.toArray());

		// A zero count becomes an empty list, so no activity appears. With 3 waiting items, the
		// single row with quantidadeItens 3 is returned as it is.
		if (queryResult.get(0).getQuantidadeItens().intValue() > 0) {
			return queryResult;
		} else {
			return new ArrayList<AtividadeUsuarioGeracaoOrdemCompraParaRequisicao>();
		}
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
