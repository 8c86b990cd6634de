/*
 * Lists active programmings that need dispatch but lack technical approval, as pending activities
 * for users holding the APROVAR_PROGRAMACAO_TECNICAMENTE responsibility. The responsibility check
 * delegates to the configuration service with the filter's user. getAtividadesPendentes returns
 * the rows of one HQL query run through the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoTecnicamente;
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
public class AtividadeUsuarioAprovarProgramacaoTecnicamenteBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAprovarProgramacaoTecnicamente> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_TECNICAMENTE);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAprovarProgramacaoTecnicamente> getAtividadesPendentes(AtividadeUsuarioFilter filter,
			boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" prog as programacao from Programacao prog ");
		// Parameters bind in order to the three ? markers: ATIVO situation, dispatch needed SIM
		// and technical approval NAO. Neither the filter's company nor its user narrows this list.
		hql.append(" where prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.SIM);
		hql.append(" and prog.dmAprovacaoTecnica = ? ");
		params.add(SimNao.NAO);
		List<AtividadeUsuarioAprovarProgramacaoTecnicamente> result = this.dao.query(
				AtividadeUsuarioAprovarProgramacaoTecnicamente.class, hql.toString(), params.toArray());
		return result;
	}

}
