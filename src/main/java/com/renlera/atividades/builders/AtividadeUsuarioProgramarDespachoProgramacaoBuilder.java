/*
 * Builds the "schedule dispatch" activity list for a company. The list holds each programming
 * whose net produced stock is still positive in either quantity. isResponsavelDefault asks the
 * responsibility configuration whether the user holds PROGRAMAR_DESPACHO_PROGRAMACAO.
 * getAtividadesPendentes runs one HQL query through the DAO. In that query, a subquery picks
 * programming ids from their production-need movements, and the outer select returns the
 * programmings themselves.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioProgramarDespachoProgramacao;
import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioProgramarDespachoProgramacaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioProgramarDespachoProgramacao> {
	
	@Resource
	protected DAO dao;
	
	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;
	
	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		// The result depends on the user's configured responsibility, not on the filter's company.
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), 
				TipoResponsabilidadeUsuarioEnum.PROGRAMAR_DESPACHO_PROGRAMACAO);
	}

	@Override
	protected List<AtividadeUsuarioProgramarDespachoProgramacao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select prog as programacao from Programacao prog ");
		hql.append(" where prog.id in ( ");
		// Movements reach their programming through necessidadeProducao. Only programmings that
		// need dispatch and have both technical and financial approval, all set to SIM, are
		// summed.
		hql.append(" 	select prog1.id from MovimentoNecessidadeProducao mnpr ");
    	hql.append(" 	inner join mnpr.necessidadeProducao nepr  ");
    	hql.append(" 	inner join nepr.programacao prog1    ");
    	hql.append("    where prog1.empresa.id = ? ");
    	// Each ? is bound by position, so every params.add must follow the append that holds its
    	// placeholder.
    	params.add(filter.getEmpresa().getIdEmpresa());
    	hql.append("    and prog1.dmNecessitaDespacho = ? ");
    	params.add(SimNao.SIM);
    	hql.append("    and prog1.dmAprovacaoTecnica = ? ");
    	params.add(SimNao.SIM);
    	hql.append("    and prog1.dmAprovacaoFinanceira = ? ");
    	params.add(SimNao.SIM);
    	hql.append(" 	group by prog1.id  ");
    	// A movement with dmSentido 'E' adds its quantity and any other value subtracts it. For
    	// example, entries of 10 and an exit of 4 in quantidadeA give 6 > 0, so the programming is
    	// pending. It is dropped only when both quantities net to zero or less.
    	hql.append(" 	having sum(case when mnpr.dmSentido = 'E' then mnpr.quantidadeA else -mnpr.quantidadeA end) > 0 ");
    	hql.append(" 	or sum(case when mnpr.dmSentido = 'E' then mnpr.quantidadeB else -mnpr.quantidadeB end) > 0 ");
    	hql.append(" ) ");

		return dao.query(AtividadeUsuarioProgramarDespachoProgramacao.class, hql.toString(), params.toArray());
	}

    protected boolean executarCasoUsuarioPossuaClientes() {
    	return false;
    }
}
