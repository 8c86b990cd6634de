/*
 * Warns about temporarily inactive machines whose last situation check is getting old, for users
 * granted that responsibility. One aggregate query finds the oldest check date among the
 * qualifying machines. That date becomes a single activity whose due date is the check date plus
 * 30 days.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarMaquinasInativasTemporariamente;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoMaquina;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarMaquinasInativasTemporariamenteBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarMaquinasInativasTemporariamente> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.VERIFICAR_MAQUINAS_INATIVADAS_TEMPORARIAMENTE);
	}

	@Override
	protected List<AtividadeUsuarioVerificarMaquinasInativasTemporariamente> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		// This is the due period in days. The query cutoff sits 7 days before it, so the activity
		// appears a week ahead of the due date.
		int diasVencimento = 30;
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select min(maqu.dtUltimaVerificacaoSituacao) as dtVencimento from Maquina maqu ");
		hql.append(" where maqu.dmSituacao = ? ");
		params.add(SituacaoMaquina.INATIVA_TEMPORARIAMENTE);
		hql.append(" and maqu.dtUltimaVerificacaoSituacao <= ? ");
		// The cutoff is today minus 23 days. Example: a machine last checked 25 days ago
		// qualifies, and its due date is that check plus 30, five days from today; a machine
		// checked 20 days ago does not qualify.
		params.add(new LocalDate().minusDays(diasVencimento - 7));
		List<AtividadeUsuarioVerificarMaquinasInativasTemporariamente> result = new ArrayList<>();
		// An aggregate with no group by still yields one row when no machine matches, with min
		// giving null, so the null date below is what marks that nothing is pending.
		AtividadeUsuarioVerificarMaquinasInativasTemporariamente atividade = dao
				.uniqueResult(
						AtividadeUsuarioVerificarMaquinasInativasTemporariamente.class,
						hql.toString(), params.toArray());
		// Only the earliest check date sets the due date, and all qualifying machines together
		// yield at most one activity.
		if (atividade.getDtVencimento() != null) {
			atividade.setDtVencimento(atividade.getDtVencimento().plusDays(
					diasVencimento));
			result.add(atividade);
		}
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
