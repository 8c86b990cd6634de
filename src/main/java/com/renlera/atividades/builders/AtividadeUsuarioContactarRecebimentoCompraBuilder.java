/*
 * Lists the company's purchase receipt schedules that are still forecast and whose latest
 * logistics contact does not confirm the scheduled date and time. Only users with the
 * responsibility to communicate purchase receipts are responsible. The contact test matches the
 * one in the delivery forecast builder, but here the schedules themselves are returned instead of
 * one aggregated date.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioContactarRecebimentoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.PrevistoAgendadoEfetivado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioContactarRecebimentoCompraBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioContactarRecebimentoCompra>
{
    @Resource
    protected DAO dao;
    @Resource
    protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.COMUNICAR_RECEBIMENTO_COMPRA);
    }

    @Override
    protected List<AtividadeUsuarioContactarRecebimentoCompra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        // distinct keeps each schedule once in the list.
        hql.append(" select distinct arco as agendamento ");
        hql.append(" from AgendamentoRecebimentoCompra arco ");
        
        hql.append(" where arco.empresa.id = ? ");
        params.add(filter.getEmpresa().getIdEmpresa());

        hql.append(" and arco.dmSituacao = ? ");
        params.add(PrevistoAgendadoEfetivado.PREVISTO);
        
        hql.append(" and not exists ( ");
        hql.append("    select 1 from ContatoPlanejamentoLogistico cdpr ");
        // Schedules are compared as entities (cdpr.agendamento = arco), not by id as in the
        // dispatch version; the test is otherwise the same.
        hql.append("    where cdpr.agendamento = arco ");
        hql.append("    and cdpr.dtEntrega = arco.dtPrevista ");
        hql.append("    and cdpr.hrEntrega = arco.hrPrevista ");
        hql.append("    and cdpr.dmSucesso = ? ");
        params.add (SimNao.SIM);
        // Only the schedule's highest-id contact is considered. If contacts 10 (success, matching
        // date and time) and 12 (failure) exist, 12 is the latest, the test fails, and the
        // schedule stays listed.
        hql.append("    and cdpr.id in ( ");
        hql.append("    \tselect max(cdpr1.id) from ContatoPlanejamentoLogistico cdpr1 ");
        hql.append("    \twhere cdpr1.agendamento = arco ");
        hql.append("    ) ");
        hql.append(" ) ");
        
        // usuarioDefault and the user play no part here, so every responsible user receives all
        // qualifying schedules of the company.
        List<AtividadeUsuarioContactarRecebimentoCompra> result = dao.query(AtividadeUsuarioContactarRecebimentoCompra.class, hql.toString(), params.toArray());
        
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }

}
