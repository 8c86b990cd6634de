/*
 * Lists active programmings that need dispatch but lack financial approval, as pending activities
 * for users holding the APROVAR_PROGRAMACAO_FINANCEIRAMENTE responsibility. The responsibility
 * check delegates to the configuration service with the filter's user. The pending list is the
 * direct result of one HQL query run through the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAprovarProgramacaoFinanceiramente;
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
public class AtividadeUsuarioAprovarProgramacaoFinanceiramenteBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAprovarProgramacaoFinanceiramente> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.APROVAR_PROGRAMACAO_FINANCEIRAMENTE);
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

	@Override
	protected List<AtividadeUsuarioAprovarProgramacaoFinanceiramente> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select ");
		hql.append(" prog as programacao from Programacao prog ");
		// Three positional conditions are bound in order: situation ATIVO, dmNecessitaDespacho SIM
		// and dmAprovacaoFinanceira NAO. A programming leaves the list once any of them stops
		// holding, for example when financial approval becomes SIM.
		hql.append(" where prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.SIM);
		hql.append(" and prog.dmAprovacaoFinanceira = ? ");
		params.add(SimNao.NAO);

		return this.dao.query(AtividadeUsuarioAprovarProgramacaoFinanceiramente.class, hql.toString(), params.toArray());
	}

}
