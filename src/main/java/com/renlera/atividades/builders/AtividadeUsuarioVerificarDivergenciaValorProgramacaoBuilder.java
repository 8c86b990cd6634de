/*
 * Finds programmings whose summed dispatch values differ from the programming's own total, once
 * none of their dispatches is still planned or scheduled. Only users granted the value-divergence
 * responsibility pass the check. Each row is projected into an activity through aliased columns:
 * id, code, programming total and dispatch total.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarDivergenciaValorProgramacao;
import com.renlera.config.database.DAO;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarDivergenciaValorProgramacaoBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarDivergenciaValorProgramacao> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIA_DE_VALORES_DE_PROGRAMACAO);
	}

	@Override
	protected List<AtividadeUsuarioVerificarDivergenciaValorProgramacao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		// The query reads nothing from the filter, so it is not narrowed by company or user.
		hql.append("select ");
		hql.append(" prog.id as idProgramacao ");
		hql.append(",prog.cdProgramacao as cdProgramacao ");
		hql.append(",prog.valorTotal as valorTotalProgramacao ");
		// The dispatch total is summed per programming over the inner join, so a programming with
		// no dispatch at all never appears.
		hql.append(",sum(depr.valorTotal) as valorTotalDespachos ");
		hql.append(" from Programacao prog ");
		hql.append(" inner join prog.despachos depr ");
		// The not-exists subquery drops any programming that still has a dispatch whose situation
		// is PREVISTO or AGENDADO; the two enum values fill the two ? marks in that order.
		hql.append(" where not exists ( ");
		hql.append("  select 1 from DespachoProgramacao depr1 ");
		hql.append("  where depr1.programacao.id = prog.id ");
		hql.append("  and depr1.dmSituacao in ( ?, ? ) ");
		params.add(PrevistoAgendadoEfetivado.PREVISTO);
		params.add(PrevistoAgendadoEfetivado.AGENDADO);
		hql.append(" ) ");
		hql.append(" group by prog.id, prog.cdProgramacao, prog.valorTotal ");
		// Example: a programming total of 1000 with dispatches of 400 and 500 sums to 900, which
		// differs, so it is listed; dispatches summing to exactly 1000 are left out.
		hql.append(" having sum(depr.valorTotal) <> prog.valorTotal ");
		List<AtividadeUsuarioVerificarDivergenciaValorProgramacao> result = dao
				.query(AtividadeUsuarioVerificarDivergenciaValorProgramacao.class,
						hql.toString(), params.toArray());
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
