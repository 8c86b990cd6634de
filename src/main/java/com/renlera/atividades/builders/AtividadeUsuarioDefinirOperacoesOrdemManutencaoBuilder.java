/*
 * Lists open maintenance orders that have no operation with a positive planned time. Only users
 * with the responsibility to close maintenance orders are responsible, and the client-ownership
 * hook returns false. The query ignores the filter and the usuarioDefault flag.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioDefinirOperacoesOrdemManutencao;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoOrdemManutencao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioDefinirOperacoesOrdemManutencaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioDefinirOperacoesOrdemManutencao>
{
    @Resource
    private DAO dao;
    @Resource
    protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.ENCERRAR_ORDENS_DE_MANUTENCAO);
    }

    @Override
    protected List<AtividadeUsuarioDefinirOperacoesOrdemManutencao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        
        StringBuilder hql = new StringBuilder ();
        hql.append ("select orma as ordemManutencao from OrdemManutencao orma ");
        hql.append (" where orma.dmSituacao = ? ");
        params.add (SituacaoOrdemManutencao.ABERTA);
        // An order whose operations all have tempoPrevisto 0, or that has no operations at all,
        // qualifies; a single operation with tempoPrevisto 30 removes it.
        hql.append (" and ( ");
        hql.append (" \tnot exists ( ");
        hql.append ("  \tselect 1 from OperacaoOrdemManutencao opom "); 
        hql.append ("  \twhere opom.ordemManutencao.id = orma.id ");
        hql.append ("  \tand opom.tempoPrevisto > 0 ");
        hql.append (" \t) ");
        hql.append (" ) ");
        
        // No company or user condition is applied, so each responsible user sees every open order
        // that passes the operation test.
        List<AtividadeUsuarioDefinirOperacoesOrdemManutencao> result = dao.query(AtividadeUsuarioDefinirOperacoesOrdemManutencao.class, hql.toString(), params.toArray());
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }

}
