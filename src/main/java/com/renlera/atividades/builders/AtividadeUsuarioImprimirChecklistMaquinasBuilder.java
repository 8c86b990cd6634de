/*
 * Produces at most one activity, and only in the last days of each month. The activity is to print
 * the checklists of active machines whose active verification points are scheduled for the current
 * month. Responsibility comes from the IMPRIMIR_CHECKLISTS_MAQUINAS setting; the checklist list
 * itself does not depend on the user.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioImprimirChecklistMaquinas;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SituacaoMaquina;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.geral.domain.Arquivo;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;
import com.renlera.util.BCDateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioImprimirChecklistMaquinasBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioImprimirChecklistMaquinas> {

	@Resource
	protected DAO dao;
	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter atividadeUsuarioFilter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(atividadeUsuarioFilter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.IMPRIMIR_CHECKLISTS_MAQUINAS);
	}

	@Override
	protected List<AtividadeUsuarioImprimirChecklistMaquinas> getAtividadesPendentes(AtividadeUsuarioFilter atividadeUsuarioFilter,
			boolean isResponsavelDefault) {

		List<AtividadeUsuarioImprimirChecklistMaquinas> result = new ArrayList<>();

		LocalDate hoje = new LocalDate();

		LocalDate fim = BCDateUtils.getUltimoDiaMes(hoje);
		// The window starts eight days before the end date. If fim is 31 March, inicio is 23
		// March, so the window runs from the 23rd to the 31st inclusive.
		LocalDate inicio = fim.minusDays(8);

		int mes = hoje.getMonthOfYear();

		// Before the window opens, no query runs and an empty list is returned.
		if (hoje.isBefore(inicio)) {
			return result;
		}

		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select arqu from Maquina maqu ");
		hql.append(" inner join maqu.pontosVerificacao pvma ");
		hql.append(" inner join pvma.checklist arqu ");
		hql.append(" where maqu.dmSituacao = ? ");
		params.add(SituacaoMaquina.ATIVA);
		hql.append(" and pvma.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and pvma.mesesImpressaoChecklist like ? ");
		// The # marks around the month number keep month 1 from matching #11# or #12#. For March
		// the pattern is %#3#%.
		params.add("%#" + mes + "#%");

		List<Arquivo> checklists = dao.query(hql.toString(), params.toArray());

		// All matching checklists go into one activity; when none match, the list stays empty.
		if (checklists.size() > 0) {
			AtividadeUsuarioImprimirChecklistMaquinas atividade = new AtividadeUsuarioImprimirChecklistMaquinas();
			atividade.setChecklists(checklists);
			// The deadline is the end date at 17:18.
			atividade.setPrazoAtividade(fim.toLocalDateTime(new LocalTime(17, 18, 0)));
			result.add(atividade);
		}

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

}
