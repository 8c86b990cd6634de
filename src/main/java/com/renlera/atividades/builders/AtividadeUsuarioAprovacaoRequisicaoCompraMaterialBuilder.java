/*
 * Summarises purchase-requisition items awaiting approval in the filter's company into a single
 * activity that holds the item count and the earliest deadline, for users holding the
 * APROVAR_COMPRAS_MATERIAIS responsibility. The query selects only each item's deadline date and
 * time into ItemRequisicaoCompraMaterial objects, and a loop folds them into totals. The method
 * returns either an empty list or a one-element list.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAprovacaoRequisicaoCompraMaterial;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAprovacaoRequisicaoCompraMaterialBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAprovacaoRequisicaoCompraMaterial> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.APROVAR_COMPRAS_MATERIAIS);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAprovacaoRequisicaoCompraMaterial> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		// Only dtLimite and hrLimite are selected; the loop below reads nothing from each item but
		// getDtHrLimite.
		hql.append(" ircm.dtLimite as dtLimite ");
		hql.append(",ircm.hrLimite as hrLimite ");
		hql.append(" from ItemRequisicaoCompraMaterial ircm ");
		hql.append(" inner join ircm.requisicaoCompraMaterial rcma  ");
		hql.append(" where ircm.dmSituacao = ? ");
		// Parameters follow the ? order: first the EM_APROVACAO situation, then the company id
		// from the filter, whose company must be non-null.
		params.add(SituacaoItemRequisicaoCompraMaterial.EM_APROVACAO);
		hql.append(" and rcma.empresa.id = ? ");
		params.add(filter.getEmpresa().getIdEmpresa());
		List<ItemRequisicaoCompraMaterial> itens = this.dao.query(ItemRequisicaoCompraMaterial.class, hql.toString(),
				params.toArray());

		// With no items no activity is built, so the caller gets an empty list rather than an
		// activity with zero items and no date.
		if (CollectionUtils.isEmpty(itens)) {
			return new ArrayList<AtividadeUsuarioAprovacaoRequisicaoCompraMaterial>();
		}

		LocalDateTime menorData = null;
		int quantidadeItens = 0;
		// Keeps the earliest non-null deadline. A null menorData is always replaced, even by a
		// null, so deadlines null, 10:00, 09:00 take it through null, 10:00, then 09:00.
		// quantidadeItens ends equal to the number of items.
		for (ItemRequisicaoCompraMaterial item : itens) {
			if (menorData == null || (item.getDtHrLimite() != null && menorData.isAfter(item.getDtHrLimite()))) {
				menorData = item.getDtHrLimite();
			}
			quantidadeItens++;
		}
		// The single activity carries the totals. Arrays.asList gives a fixed-size list, so
		// callers cannot add or remove entries.
		AtividadeUsuarioAprovacaoRequisicaoCompraMaterial atividade = new AtividadeUsuarioAprovacaoRequisicaoCompraMaterial();
		atividade.setQuantidadeItens(quantidadeItens);
		atividade.setMenorDataLimite(menorData);
		return Arrays.asList(atividade);
	}

}
