/*
 * Lists purchase requisitions that still need a receipt scheduled, as pending activities for users
 * who hold the AGENDAR_RECEBIMENTO_COMPRA responsibility. isResponsavelDefault checks the filter's
 * user against that responsibility through the configuration service. getAtividadesPendentes runs
 * one HQL query through the injected DAO and returns one activity per matching requisition.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAgendarRecebimentoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAgendarRecebimentoCompraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAgendarRecebimentoCompra> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.AGENDAR_RECEBIMENTO_COMPRA);
	}

	/**
	 * Constant false for this activity type; the filter is not consulted.
	 */
	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAgendarRecebimentoCompra> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		// distinct is needed because the inner join yields one row per item, so a requisition with
		// three qualifying items would otherwise come back three times.
		hql.append("select distinct rcma as requisicaoCompraMaterial from RequisicaoCompraMaterial rcma ");
		hql.append(" inner join rcma.itens ircm ");
		hql.append(" where ircm.dmSituacao = ? ");
		// Positional parameters are added in the same order as the ? markers appear; this one
		// binds the only marker to the waiting-for-receipt situation.
		params.add(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO);
		hql.append(" and ircm.dmPossuiAgendamento = 'S' ");
		// Excludes items already linked to an AgendamentoRecebimentoCompraItem. A requisition
		// stays listed while at least one flagged, waiting item has no schedule, and drops off
		// once every such item has one.
		hql.append(" and not exists ( ");
		hql.append(" 	select 1 from AgendamentoRecebimentoCompraItem arci ");
		hql.append(" 	where arci.itemRequisicaoCompraMaterial = ircm ");
		hql.append(" ) ");
		List<AtividadeUsuarioAgendarRecebimentoCompra> result = this.dao.query(
				AtividadeUsuarioAgendarRecebimentoCompra.class, hql.toString(), params.toArray());
		return result;
	}

}
