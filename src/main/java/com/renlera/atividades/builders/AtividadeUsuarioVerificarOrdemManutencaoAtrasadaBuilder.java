/*
 * Lists open maintenance orders whose deadline has passed, for users granted the overdue-orders
 * responsibility. The deadline is stored as a separate date and hour, and both are compared
 * against the current clock. The orders are not narrowed by company or user.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarOrdemManutencaoAtrasada;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoOrdemManutencao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarOrdemManutencaoAtrasadaBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarOrdemManutencaoAtrasada> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.VERIFICAR_ORDENS_DE_MANUTENCAO_ATRASADAS);
	}

	@Override
	protected List<AtividadeUsuarioVerificarOrdemManutencaoAtrasada> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select orma as ordemManutencao from OrdemManutencao orma ");
		hql.append(" where orma.dmSituacao = ? ");
		params.add(SituacaoOrdemManutencao.ABERTA);
		// An order is late if its limit date is before today, or if its limit date is today and
		// its limit hour is earlier than now. Example: checked at 10:30, a limit of today 09:00 is
		// late, today 11:00 is not yet late, and yesterday at any hour is late.
		hql.append(" and ( orma.dtLimite < ? or ( orma.dtLimite = ? and orma.hrLimite < ? ) ) ");
		// Parameters fill the ? marks in order: ABERTA for the situation, today for the
		// earlier-date test, today again for the same-day test, then the current time.
		params.add(new LocalDate());
		params.add(new LocalDate());
		params.add(new LocalTime());
		List<AtividadeUsuarioVerificarOrdemManutencaoAtrasada> result = dao
				.query(AtividadeUsuarioVerificarOrdemManutencaoAtrasada.class,
						hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
