/*
 * Lists active programmings that need dispatch but lack fiscal approval, each paired with the
 * earliest planned date among its dispatches, for users holding the
 * APROVAR_PROGRAMACAO_FISCALMENTE responsibility. The responsibility check delegates to the
 * configuration service. The query starts from DespachoProgramacao and groups by programming, so
 * each activity pairs one programming with an aggregate.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoFiscalmente;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAprovarProgramacaoFiscalmenteBuilder
		extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAprovarProgramacaoFiscalmente> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_FISCALMENTE);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAprovarProgramacaoFiscalmente> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select prog as programacao ");
		// min over the group gives the first dispatch: dispatches planned for day 5 and day 3
		// yield day 3.
		hql.append(" ,min(depr.dtPrevista) as dtPrimeiroDespacho ");
		hql.append(" from DespachoProgramacao depr ");
		// Because the join starts from the dispatch side, a programming with no
		// DespachoProgramacao row produces no group and so no activity.
		hql.append(" inner join depr.programacao prog ");
		hql.append(" where prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.SIM);
		hql.append(" and prog.dmAprovacaoFiscal = ? ");
		params.add(SimNao.NAO);
		// Grouping by prog collapses a programming's dispatch rows into one result row, which is
		// what lets min act per programming.
		hql.append(" group by prog ");
		return this.dao.query(AtividadeUsuarioAprovarProgramacaoFiscalmente.class, hql.toString(), params.toArray());
	}

}
