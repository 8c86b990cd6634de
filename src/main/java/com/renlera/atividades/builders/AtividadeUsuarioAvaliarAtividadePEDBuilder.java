/*
 * Finds PED activities the current user must evaluate: activities that name the user as evaluator
 * and have been executed but not yet evaluated. Every user counts as responsible, and the
 * client-ownership hook returns false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioAvaliarAtividadePED;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioAvaliarAtividadePEDBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioAvaliarAtividadePED>
{
    @Resource
    private DAO dao;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        // Responsibility is not checked here; the where clause itself limits results to activities
        // whose evaluator is the filter's user.
        return true;
    }

    @Override
    protected List<AtividadeUsuarioAvaliarAtividadePED> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<Object>();
        
        StringBuilder hql = new StringBuilder();
        hql.append ("select ");
        hql.append (" ativ as atividadePED from AtividadePED ativ ");
        // The fetch join loads each activity's PED in the same query, so it is populated on the
        // results without a further lookup.
        hql.append (" inner join fetch ativ.ped ");
        hql.append (" where ativ.responsavelAvaliacao.id = ? ");
        params.add(filter.getUsuario().getIdUsuario());
        
        // Executed but not evaluated means dtExecucao is set and dtAvaliacao is still null; once
        // dtAvaliacao is filled, the activity drops out.
        hql.append (" and ativ.dtExecucao is not null ");
        hql.append (" and ativ.dtAvaliacao is null ");
        
        List<AtividadeUsuarioAvaliarAtividadePED> result = dao.query(AtividadeUsuarioAvaliarAtividadePED.class, hql.toString(), params.toArray());
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }
}
