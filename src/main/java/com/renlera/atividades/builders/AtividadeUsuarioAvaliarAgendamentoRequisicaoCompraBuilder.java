/*
 * Lists purchase material requisitions that have at least one item awaiting receipt whose
 * scheduling flag was never set, for users who hold the responsibility to evaluate purchase
 * receipt scheduling. Spring injects the DAO and the responsibility service. The class overrides
 * the base builder's hooks to decide responsibility, to fetch the pending rows, and to return
 * false for the client-ownership case.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAvaliarAgendamentoRequisicaoCompraBuilder extends
        DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra>
{
    @Resource
    private DAO dao;
    @Resource
    protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;
    
    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.AVALIAR_AGENDAMENTO_DE_RECEBIMENTO_COMPRA);
    }
    
    @Override
    protected List<AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();
        // distinct collapses the rows that the item join produces, so a requisition with three
        // matching items comes back once and not three times.
        hql.append ("select distinct rcma as requisicaoCompraMaterial from RequisicaoCompraMaterial rcma ");
        hql.append (" inner join rcma.itens ircm ");
        hql.append (" where ircm.dmSituacao = ? ");
        // Parameters are positional, so each add must follow the same order as the ? markers
        // appended to the query.
        params.add(SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO);
        hql.append (" and ircm.dmPossuiAgendamento is null ");
        
        // Neither filter nor usuarioDefault reaches this query, so every responsible user gets the
        // same requisitions regardless of user or company.
        List<AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra> result = dao.query(AtividadeUsuarioAvaliarAgendamentoRequisicaoCompra.class, hql.toString(), params.toArray());
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }

}
