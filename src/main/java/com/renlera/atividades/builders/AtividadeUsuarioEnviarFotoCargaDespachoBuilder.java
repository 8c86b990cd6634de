/*
 * Builds the list of dispatched programme loads still awaiting a photo email. A load qualifies
 * when the dispatch is EFETIVADO, its programme is active and NORMAL, and no Email of type
 * DESPACHO_PROGRAMACAO points to it. Whether the user is responsible comes from the
 * ENVIAR_FOTO_CARREGAMENTO setting in the responsibility configuration. The query itself does not
 * filter by user, so the list is the same for every caller.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioEnviarFotoCargaDespacho;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.TipoEmail;
import com.renlera.enums.TipoProgramacao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioEnviarFotoCargaDespachoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioEnviarFotoCargaDespacho> {

	@Resource
	protected DAO dao;
	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter atividadeUsuarioFilter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(atividadeUsuarioFilter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.ENVIAR_FOTO_CARREGAMENTO);
	}

	@Override
	protected List<AtividadeUsuarioEnviarFotoCargaDespacho> getAtividadesPendentes(AtividadeUsuarioFilter atividadeUsuarioFilter,
			boolean isResponsavelDefault) {

		// The values must be added in the order of the ? markers: programme situation, programme
		// type, dispatch state, then email type.
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select depr as despachoProgramacao from DespachoProgramacao depr ");
		hql.append(" inner join depr.programacao prog ");
		// The always-true 1=1 lets every following condition start with "and", so clauses can be
		// added or removed without special-casing the first one.
		hql.append(" where 1=1 ");
		hql.append(" and prog.dmSituacao = ? ");
		params.add(AtivoInativo.ATIVO);
		hql.append(" and prog.dmTipoProgramacao = ? ");
		params.add(TipoProgramacao.NORMAL);
		hql.append(" and depr.dmSituacao = ? ");
		params.add(PrevistoAgendadoEfetivado.EFETIVADO);
		// A dispatch leaves the list as soon as an Email of the dispatch type has idOrigem equal
		// to its id. For dispatch 42, any such email with idOrigem 42 removes it.
		hql.append(" and not exists ( ");
		hql.append("    select 1 from Email emai ");
		hql.append("    where emai.idOrigem = depr.id ");
		hql.append("    and emai.dmTipoEmail = ? ");
		params.add(TipoEmail.DESPACHO_PROGRAMACAO);
		hql.append(" ) ");

		return dao.query(AtividadeUsuarioEnviarFotoCargaDespacho.class, hql.toString(), params.toArray());
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
