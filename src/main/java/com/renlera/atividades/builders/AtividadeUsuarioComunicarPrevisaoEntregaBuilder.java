/*
 * Produces at most one reminder to communicate delivery forecasts. The reminder carries the
 * earliest planned date among the company's forecast dispatches whose latest logistics contact
 * does not confirm that same date and time. The usuarioDefault flag chooses the client scope:
 * clients with no responsible or with this user as responsible, or else an explicit list of client
 * ids. The client-ownership hook returns true.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioComunicarPrevisaoEntrega;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.pcp.domain.DespachoProgramacao;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;
import com.renlera.util.BCHQLUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioComunicarPrevisaoEntregaBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioComunicarPrevisaoEntrega>
{
    @Resource
    protected DAO dao;
    @Resource
    protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.COMUNICAR_PREVISAO_DESPACHO);
    }

    @Override
    protected List<AtividadeUsuarioComunicarPrevisaoEntrega> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        // min() makes this a single-row aggregate, so the query yields one date or null and never
        // a list of dispatches.
        hql.append(" select min(depr.dtPrevista) as dtPrevista ");
        hql.append(" from DespachoProgramacao depr ");
        hql.append(" inner join depr.programacao prog ");
        hql.append(" inner join prog.cliente clie ");
        // The left join keeps clients that have no responsible at all, which the default-user
        // branch below needs for its size = 0 test.
        hql.append(" left join clie.responsaveis resp ");
        
        hql.append(" where prog.empresa.id = ? ");
        params.add(filter.getEmpresa().getIdEmpresa());

        hql.append(" and depr.dmSituacao = ? ");
        params.add(PrevistoAgendadoEfetivado.PREVISTO);
        
        // A dispatch is excluded only when its newest contact succeeded for exactly the current
        // dtPrevista and hrPrevista. For example, if a dispatch is rescheduled after a successful
        // contact, the old contact no longer matches and the dispatch counts as pending again.
        hql.append(" and not exists ( ");
        hql.append("    select 1 from ContatoPlanejamentoLogistico cdpr ");
        hql.append("    where cdpr.despachoProgramacao.id = depr.id ");
        hql.append("    and cdpr.dtEntrega = depr.dtPrevista ");
        hql.append("    and cdpr.hrEntrega = depr.hrPrevista ");
        hql.append("    and cdpr.dmSucesso = ? ");
        params.add (SimNao.SIM);
        // Only the highest-id contact counts, so an earlier success followed by a failed contact
        // still leaves the dispatch pending.
        hql.append("    and cdpr.id in ( ");
        hql.append("    \tselect max(cdpr1.id) from ContatoPlanejamentoLogistico cdpr1 ");
        hql.append("    \twhere cdpr1.despachoProgramacao.id = depr.id ");
        hql.append("    ) ");
        hql.append(" ) ");
        
        //Usuário default: clientes sem responsáveis ou sob responsabilidade do próprio usuário
        if (usuarioDefault)
        {
            hql.append (" and ( clie.responsaveis.size = 0  or  resp.id = ? ) ");
            params.add (filter.getUsuario().getIdUsuario());
        }
        else
        {
            // Otherwise clients are limited to the ids the filter lists as under this user's
            // responsibility, turned into an in condition by BCHQLUtils.
            hql.append(" and ").append(BCHQLUtils.createInCommand("clie.id", filter.getIdsClientesSobResponsabilidadeDoUsuario()));
        }
        
        // min over no rows gives null, which is the case where no dispatch qualifies; an empty
        // list is then returned.
        LocalDate queryResult = (LocalDate)dao.uniqueResult(hql.toString(), params.toArray());
        List<AtividadeUsuarioComunicarPrevisaoEntrega> result = new ArrayList<>();
        if (queryResult == null)
        {
            return result;
        }
        
        // The DespachoProgramacao is a new object holding only the earliest date, not a loaded
        // dispatch, so it has no id or other fields set here.
        AtividadeUsuarioComunicarPrevisaoEntrega atividade = new AtividadeUsuarioComunicarPrevisaoEntrega();
        DespachoProgramacao despacho = new DespachoProgramacao();
        despacho.setDtPrevista(queryResult);
        atividade.setDespachoProgramacao(despacho);
        result.add(atividade);
        
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return true;
    }

}
