/*
 * Lists scheduled programming dispatches whose planned date has arrived, provided their
 * programacao is active and approved technically, financially and fiscally. Responsibility is
 * decided through ConfiguracaoResponsabilidadeUsuarioService for EFETIVAR_DESPACHO_PROGRAMACAO.
 * The query ignores the filter, so every caller gets the same rows on the same day.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEfetivarDespachoProgramacao;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEfetivarDespachoProgramacaoBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEfetivarDespachoProgramacao> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {

		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.EFETIVAR_DESPACHO_PROGRAMACAO);
	}

	@Override
	protected List<AtividadeUsuarioEfetivarDespachoProgramacao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select depr as despachoProgramacao from DespachoProgramacao depr ");
		hql.append(" inner join depr.programacao prog ");
		// "1=1" lets every following condition begin uniformly with "and".
		hql.append(" where 1=1 ");
		// Each '?' takes its value from the params.add directly after it. Reordering one without
		// the other binds values to the wrong columns.
		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and prog.dmAprovacaoTecnica = ? ");
		params.add(SimNao.SIM);
		hql.append(" and prog.dmAprovacaoFinanceira = ? ");
		params.add(SimNao.SIM);
		hql.append(" and prog.dmAprovacaoFiscal = ? ");
		params.add(SimNao.SIM);
		hql.append(" and depr.dmSituacao = ? ");
		params.add(PrevistoAgendadoEfetivado.AGENDADO);
		// new LocalDate() is today's date in the JVM default time zone, and "<=" also keeps
		// overdue dispatches. A dispatch planned for yesterday still appears; one planned for
		// tomorrow does not.
		hql.append(" and depr.dtPrevista <= ? ");
		params.add(new LocalDate());

		return this.dao.query(AtividadeUsuarioEfetivarDespachoProgramacao.class, hql.toString(),
				params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {

		return false;
	}
}
