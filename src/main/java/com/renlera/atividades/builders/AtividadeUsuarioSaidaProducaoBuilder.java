/*
 * Lists the active programmings of the filter's company that are ready for their quality artefacts
 * to come out of production. A programming qualifies when it has no operation still open and has
 * at least one artefact that has entered but not left. The user must hold the
 * RECEIVE_RETURN_PRODUCTION_RECORDS responsibility (RECEBER_RETORNO_REGISTROS_PRODUCAO). The class
 * is package-private and registered as a Spring service. The HQL query binds the company id and
 * the ATIVO situation in order.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioSaidaProducao;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
class AtividadeUsuarioSaidaProducaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioSaidaProducao> {

	@Resource
	private DAO dao;
	
	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), 
				TipoResponsabilidadeUsuarioEnum.RECEBER_RETORNO_REGISTROS_PRODUCAO);
	}

	@Override
	protected List<AtividadeUsuarioSaidaProducao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		
		// distinct is needed because joining artefatosQualidade yields one row per artefact. A
		// programming with three matching artefacts would otherwise appear three times.
		hql.append(" select distinct ");
		hql.append(" prog as programacao ");
		hql.append(" from Programacao prog ");
		hql.append(" inner join prog.artefatosQualidade praq ");
		hql.append(" where prog.empresa.id = ? ");
		params.add(filter.getEmpresa().getIdEmpresa());
		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		// A programming qualifies when none of its operations lacks dtEncerramento. That includes
		// a programming with no operations at all.
		hql.append(" and not exists ( ");
		hql.append("  select 1 from OperacaoProgramacao oppg ");
		hql.append("  where oppg.programacao.id = prog.id ");
		hql.append("  and oppg.dtEncerramento is null ");
		hql.append(" ) ");
		// At least one artefact must have an entry time and no exit time. Programmings whose
		// artefacts have all left drop out.
		hql.append(" and praq.dtHrEntrada is not null ");
		hql.append(" and praq.dtHrSaida is null ");
		
		List<AtividadeUsuarioSaidaProducao> result = dao.query(AtividadeUsuarioSaidaProducao.class, hql.toString(), params.toArray());

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
