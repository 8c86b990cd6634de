/*
 * Lists active programacoes of the filter's company that have at least one quality artefact with
 * no entry time recorded. Each must either need dispatch and have technical and financial
 * approval, or not need dispatch. isResponsavelDefault asks
 * ConfiguracaoResponsabilidadeUsuarioService about REALIZAR_ENTRADA_EM_PRODUCAO. The class is
 * package-private, so only code in this package can name its type.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEntradaProducao;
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
class AtividadeUsuarioEntradaProducaoBuilder extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEntradaProducao> {

	@Resource
	private DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {

		return this.configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.REALIZAR_ENTRADA_EM_PRODUCAO);
	}

	@Override
	protected List<AtividadeUsuarioEntradaProducao> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		// distinct is needed because the inner join yields one row per artefact. A programacao
		// with three artefacts lacking dtHrEntrada would otherwise appear three times.
		hql.append(" select distinct ");
		hql.append(" prog as programacao ");
		hql.append(" from Programacao prog ");
		hql.append(" inner join prog.artefatosQualidade praq ");
		hql.append(" where prog.empresa.id = ? ");
		// Rows are narrowed by company, not by user; filter.getEmpresa() must be non-null or this
		// throws NullPointerException.
		params.add(filter.getEmpresa().getIdEmpresa());
		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);

		// When dmNecessitaDespacho is NAO, the approval flags are not checked. When it is SIM,
		// both approvals must be SIM. A null dmNecessitaDespacho matches neither branch.
		hql.append(" and ( ");
		hql.append("	( ");
		hql.append("		prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.SIM);
		hql.append(" 		and prog.dmAprovacaoTecnica = ? ");
		params.add(SimNao.SIM);
		hql.append(" 		and prog.dmAprovacaoFinanceira = ? ");
		params.add(SimNao.SIM);
		hql.append("	) or ( ");
		hql.append("		prog.dmNecessitaDespacho = ? ");
		params.add(SimNao.NAO);
		hql.append("	) ");
		hql.append(" ) ");

		// Because of the inner join, a programacao with no artefatosQualidade never appears.
		hql.append(" and praq.dtHrEntrada is null ");

		List<AtividadeUsuarioEntradaProducao> result = this.dao.query(
				AtividadeUsuarioEntradaProducao.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
