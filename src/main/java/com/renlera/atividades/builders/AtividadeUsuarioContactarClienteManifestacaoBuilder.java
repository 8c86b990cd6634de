/*
 * Lists customer manifestations whose return contact falls to the current user. A manifestation
 * qualifies when an analysis responsible is assigned, treatment was either waived or done, and no
 * return date is recorded yet. Every user counts as responsible, and the client-ownership hook
 * returns false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioContactarClienteManifestacao;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioContactarClienteManifestacaoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioContactarClienteManifestacao>
{
    @Resource
    protected DAO dao;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return true;
    }

    @Override
    protected List<AtividadeUsuarioContactarClienteManifestacao> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select ");
        hql.append (" macl as manifestacaoCliente ");
        hql.append (" from ManifestacaoCliente macl ");
        hql.append (" where macl.responsavelAnalise.id is not null " );
        
        // A manifestation qualifies either when no treatment was required ('N') or when its
        // treatment date is already recorded.
        hql.append (" and ( macl.dmRealizarTratativa = 'N' or macl.dtTratativa is not null ) ");
        
        hql.append (" and macl.dtRetornoCliente is null ");
        hql.append (" and macl.responsavelRetorno.id = ? ");
        params.add (filter.getUsuario().getIdUsuario());
        
        // The alias manifestacaoCliente matches the getManifestacaoCliente getter that the loop
        // below reads on each result.
        List<AtividadeUsuarioContactarClienteManifestacao> result =  dao.query(AtividadeUsuarioContactarClienteManifestacao.class, hql.toString(), params.toArray());
        
        for (AtividadeUsuarioContactarClienteManifestacao atividade : result)
        {
            // Each row's client is reached through its manifestation and handed to dao.initialize,
            // one call per row, so a long list means as many calls.
            dao.initialize(atividade.getManifestacaoCliente().getCliente().toString());
        }
        
        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }

}
