/*
 * Finds supplier lots of raw material still in stock that no formula uses yet, for products set to
 * control formulations per supplier lot. Users with the responsibility to create formulations for
 * new supplier lots are responsible, and the client-ownership hook returns false. The grouped
 * query yields product id, product name and supplier lot. queryRecebimentoMaterial then runs once
 * per row and adds the supplier name and date of the earliest matching receipt.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor;
import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.estoque.domain.RecebimentoMaterial;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedorBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor>
{
    @Resource
    protected DAO dao;
    @Resource
    protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter)
    {
        return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.CRIAR_FORMULACAO_PARA_NOVOS_LOTES_DE_MP_DE_FORNECEDOR);
    }

    @Override
    protected List<AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault)
    {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        hql.append(" select ");
        // The aliases idProduto, nmProduto and loteFornecedor line up with the getters read back
        // on each activity below and in queryRecebimentoMaterial.
        hql.append(" prod.id as idProduto ");
        hql.append(",prod.nmProduto as nmProduto ");
        hql.append(",lote.txLoteFornecedor as loteFornecedor ");
        hql.append(" from MovimentoEstoque moes ");
        hql.append(" inner join moes.lote lote ");
        hql.append(" inner join lote.produto prod ");

        hql.append(" where moes.dmSituacao = ? ");
        params.add (NormalCancelado.NORMAL);

        hql.append(" and moes.dtMovimento >= ? ");
        // Only movements dated on or after this date enter the balance, so stock that came in
        // earlier and never moved again does not appear.
        params.add (new LocalDate (2016, 1, 1));
        
        hql.append(" and lote.txLoteFornecedor is not null ");
        
        hql.append (" and prod.dmControlarFormulacoesPorLoteFornecedor = ? ");
        params.add (SimNao.SIM);
        
        // A lot stops being listed as soon as any formula has a component with the same product
        // and the same supplier lot text.
        hql.append(" and not exists ( ");
        hql.append("    select 1 from Formula form ");
        hql.append("    inner join form.componentes comp ");
        hql.append("    where comp.loteFornecedor = lote.txLoteFornecedor ");
        hql.append("    and comp.produto.id = prod.id ");
        hql.append(" ) ");
        
        hql.append(" group by prod.id, prod.nmProduto, lote.txLoteFornecedor ");
        // Entries ('E') add and any other direction subtracts. Entries of 100 and 40 with an exit
        // of 140 sum to 0, so the lot is dropped; 100 in and 30 out leaves 70, so it is kept.
        hql.append(" having sum (case when moes.dmSentido = 'E' then moes.quantidadeA else -moes.quantidadeA end) > 0 ");
        
        List<AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor> result = dao.query(AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor.class, hql.toString(), params.toArray());
        for (AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor atividade : result)
        {
            RecebimentoMaterial recebimentoMaterial = queryRecebimentoMaterial (atividade);
            // Rows without a matching receipt stay in the result but get no supplier name or
            // receipt date.
            if (recebimentoMaterial == null)
            {
                continue;
            }
            atividade.setNmFornecedor(recebimentoMaterial.getFornecedor().getNmRazaoSocial());
            atividade.setDtRecebimento(recebimentoMaterial.getDtRecebimento());
        }
        
        return result;
    }

    private RecebimentoMaterial queryRecebimentoMaterial(AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor atividade)
    {
        // Without a supplier lot there is nothing to match receipts on, so no lookup is made.
        if (atividade.getLoteFornecedor() == null)
        {
            return null;
        }
        
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();

        hql.append(" select ");
        hql.append (" rema ");
        hql.append(" from RecebimentoMaterial rema ");
        hql.append (" inner join rema.itens rmit ");
        hql.append (" inner join rmit.lote lote ");
        hql.append (" where rmit.produto.id = ? ");
        params.add (atividade.getIdProduto());
        hql.append (" and lote.txLoteFornecedor = ? ");
        params.add (atividade.getLoteFornecedor());
        hql.append (" and rema.dmSituacao = ? ");
        params.add(NormalCancelado.NORMAL);
        // The ascending order puts the earliest receipt first, and that first row is what this
        // method returns.
        hql.append (" order by rema.dtRecebimento ");

        List<RecebimentoMaterial> result = dao.query(null, hql.toString(), 1, params.toArray());
        // No normal receipt for this product and supplier lot gives null, which the caller skips.
        if (CollectionUtils.isEmpty(result))
        {
            return null;
        }
        return result.get(0);
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes()
    {
        return false;
    }

}
