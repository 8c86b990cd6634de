/*
 * Cancels the block lot's stock exit tied to a plate-production document by zeroing the exit's
 * quantity rather than deleting it. The document's source id is read as a
 * PlanejamentoProducaoLaminaBloco id. The lot is reached through its descasque and block chain,
 * and an HQL query with positional parameters then selects the matching exit movement.
 */
package com.renlera.producao.documento.handlers;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.sistema.domain.Documento;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Cancela a saída do {@link MovimentoEstoque} do lote de blocos gerado a partir de um
 * {@link Documento} de produção de placas do bloco.
 */
@Component
public class CanceladorSaidaBloco {

    @Resource
    private DAO dao;

    public void cancelarSaida(Documento documento) {
        final MovimentoEstoque movimentoSaidaBloco = getMovimentoSaida(documento);
        if (movimentoSaidaBloco != null) {
            // The movement row is kept and only its quantity is cleared; when no exit matches,
            // nothing is saved.
            movimentoSaidaBloco.setQuantidadeB(0d);
            dao.save(movimentoSaidaBloco);
        }
    }

    private MovimentoEstoque getMovimentoSaida(Documento documento) {
        // Recupera Lote do Bloco
        final PlanejamentoProducaoLaminaBloco planejamentoProducaoLaminaBloco = dao.get(PlanejamentoProducaoLaminaBloco.class, new Integer(documento.getIdSource()));
        final Long idLoteBloco = planejamentoProducaoLaminaBloco.getDescasque().getBloco().getBloco().getLote().getIdLote();

        // Recupera o Movimento de Estoque de Saída do Bloco
        final List<Object> params = new ArrayList<Object>();
        final StringBuilder hql = new StringBuilder();
        hql.append(" select moes from MovimentoEstoque moes ");
        hql.append(" inner join moes.documento docu ");
        hql.append(" where moes.lote.id = ? ");
        params.add(idLoteBloco);
        // Only exits with quantity 1 match, so an exit already zeroed by an earlier cancellation
        // is not found again.
        hql.append(" and moes.quantidadeB = ? ");
        params.add(1d);
        hql.append(" and moes.dmSentido = ? ");
        params.add(EntradaSaida.SAIDA);
        hql.append(" and docu.dmTipoDocumento in (?, ?) ");
        params.add(TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO);
        params.add(TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE);
        return (MovimentoEstoque) dao.uniqueResult(hql.toString(), params.toArray());
    }

}
