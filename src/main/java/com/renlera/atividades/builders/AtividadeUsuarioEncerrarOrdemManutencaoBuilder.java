/*
 * Lists open maintenance orders that are ready to be closed, with responsibility answered by
 * ConfiguracaoResponsabilidadeUsuarioService for ENCERRAR_ORDENS_DE_MANUTENCAO. The query requires
 * that all operations with planned time be closed, that no purchase requisition item still be
 * pending and that no maintenance record still be running. It takes no value from the filter, so
 * the list is the same for every user.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEncerrarOrdemManutencao;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.SituacaoOrdemManutencao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEncerrarOrdemManutencaoBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEncerrarOrdemManutencao> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.ENCERRAR_ORDENS_DE_MANUTENCAO);
	}

	@Override
	protected List<AtividadeUsuarioEncerrarOrdemManutencao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select orma as ordemManutencao from OrdemManutencao orma ");
		hql.append(" where orma.dmSituacao = ? ");
		params.add(SituacaoOrdemManutencao.ABERTA);

		// The parenthesised block ANDs four subquery tests, and all of them must hold together.
		hql.append(" and ( ");

		// Only operations with tempoPrevisto above zero count: at least one must exist, and none
		// of them may lack an encerramento. An order with two such operations, one still open,
		// stays out. An order whose operations all have tempoPrevisto 0 fails the first test and
		// also stays out.
		hql.append(" 	exists ( ");
		hql.append("  	select 1 from OperacaoOrdemManutencao opom ");
		hql.append("  	where opom.ordemManutencao.id = orma.id ");
		hql.append("  	and opom.tempoPrevisto > 0 ");
		hql.append(" 	) ");

		hql.append(" 	and not exists ( ");
		hql.append("  	select 1 from OperacaoOrdemManutencao opom ");
		hql.append("  	where opom.ordemManutencao.id = orma.id ");
		hql.append("  	and opom.tempoPrevisto > 0 ");
		hql.append("  	and opom.encerramento.id is null ");
		hql.append(" 	) ");

		// Any requisition item of this order whose situation is neither RECEBIDO nor CANCELADO
		// blocks closing. An order whose items are only in those two situations, or that has no
		// items, passes.
		hql.append(" 	and not exists ( ");
		hql.append("  	select 1 from ItemRequisicaoCompraMaterial ircm ");
		hql.append("  	inner join ircm.requisicaoCompraMaterial rcma ");
		hql.append("  	where rcma.ordemManutencao.id = orma.id ");
		hql.append("  	and ircm.dmSituacao <> ? ");
		// Parameters are bound by position, so these two values must stay after ABERTA and in the
		// same order as their placeholders.
		params.add(SituacaoItemRequisicaoCompraMaterial.RECEBIDO);
		hql.append("  	and ircm.dmSituacao <> ? ");
		params.add(SituacaoItemRequisicaoCompraMaterial.CANCELADO);
		hql.append(" 	) ");

		// A single apontamento on the order with no dtHrSaida also blocks it.
		hql.append(" 	and not exists ( ");
		hql.append("  	select 1 from ApontamentoManutencao apma ");
		hql.append("  	where apma.ordemManutencao.id = orma.id ");
		hql.append("  	and apma.dtHrSaida is null ");
		hql.append(" 	) ");

		hql.append(" ) ");

		List<AtividadeUsuarioEncerrarOrdemManutencao> result = this.dao.query(
				AtividadeUsuarioEncerrarOrdemManutencao.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
