/*
 * Builds and runs the HQL query behind the block listing report. queryReportData selects block
 * measurements, temperatures, weights, densities, timestamps and status, together with the product
 * code, lot number and year letter, then narrows the rows by whichever filter fields are filled.
 * Each condition that takes a bound value appends a positional ? and pushes the value into params
 * in the same step, so params stays in the order of the placeholders in the text. Product codes go
 * through appendInParameters, which expands a comma-separated string into one placeholder per
 * code. Rows come back as ListagemBlocosReportView through the injected DAO, ordered by block
 * number.
 */
package com.renlera.pcp.report.dao;

import com.renlera.config.database.DAO;
import com.renlera.pcp.report.domain.ListagemBlocosReportFilter;
import com.renlera.pcp.report.domain.ListagemBlocosReportView;
import com.renlera.util.BCHQLUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Repository;

@Repository
public class ListagemBlocosReportDAO {

    @Resource
    private DAO dao;

    /**
     * Each select alias matches a field name of ListagemBlocosReportView. The product is an inner
     * join, so blocks without a product are left out. Formula, lot and year letter are left joins,
     * so a missing one only yields null columns.
     */
    public List<ListagemBlocosReportView> queryReportData(ListagemBlocosReportFilter filter) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();

        hql.append(" select ");
        hql.append(" bloco.id as idBloco ");
        hql.append(",bloco.numeroBloqueira as numeroBloqueira ");
        hql.append(",bloco.numeroBloco as numeroBloco ");
        hql.append(",bloco.fileira as fileira ");
        hql.append(",bloco.posicao as posicao ");
        hql.append(",bloco.comprimento as comprimento ");
        hql.append(",bloco.largura as largura ");
        hql.append(",bloco.altura as altura ");
        hql.append(",bloco.volumeM3 as volumeM3 ");
        hql.append(",bloco.temperaturaAmbiente as temperaturaAmbiente ");
        hql.append(",bloco.temperaturaIso as temperaturaIso ");
        hql.append(",bloco.temperaturaPoliol as temperaturaPoliol ");
        hql.append(",bloco.pesoMateriasPrimasKg as pesoMateriasPrimasKg ");
        hql.append(",bloco.pesoKg as pesoKg ");
        hql.append(",bloco.densidadeTeorica as densidadeTeorica ");
        hql.append(",bloco.densidadeReal as densidadeReal ");
        hql.append(",bloco.dtHrProducao as dtHrProducao ");
        hql.append(",bloco.dtHrAberturaBloqueira as dtHrAberturaBloqueira ");
        hql.append(",bloco.dtHrPesagem as dtHrPesagem ");
        hql.append(",bloco.dtHrLiberacaoDescasque as dtHrLiberacaoDescasque ");
        hql.append(",bloco.dtHrDescasque as dtHrDescasque ");
        hql.append(",bloco.dmSituacao as dmSituacao ");
        hql.append(",prod.cdProdutoAbreviado as cdProdutoAbreviado ");
        hql.append(",lote.nrLote as nrLote ");
        hql.append(",lean.letra as letraAno ");

        hql.append(" from Bloco bloco ");
        hql.append(" inner join bloco.produto prod ");
        hql.append(" left join bloco.formula form ");
        hql.append(" left join bloco.lote lote ");
        hql.append(" left join lote.letraAno lean ");

        // The always-true condition lets every optional filter below begin with and.
        hql.append(" where 1=1 ");

        if (filter.getNumeroBlocoInicial() != null) {
            hql.append(" and bloco.numeroBloco >= ? ");
            params.add(filter.getNumeroBlocoInicial());
        }

        if (filter.getNumeroBlocoFinal() != null) {
            hql.append(" and bloco.numeroBloco <= ? ");
            params.add(filter.getNumeroBlocoFinal());
        }

        if (StringUtils.isNotBlank(filter.getFileira())) {
            hql.append(" and bloco.fileira = ? ");
            params.add(filter.getFileira());
        }

        // Dates are whole days: the start day counts from 00:00:00.000 and the end day up to
        // 23:59:59.999, so a block produced late on the final day still matches.
        if (filter.getDtProducaoInicial() != null) {
            hql.append(" and bloco.dtHrProducao >= ? ");
            params.add(filter.getDtProducaoInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
        }

        if (filter.getDtProducaoFinal() != null) {
            hql.append(" and bloco.dtHrProducao <= ? ");
            params.add(filter.getDtProducaoFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
        }

        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
            hql.append(" and ");
            appendInParameters(hql, params, "prod.cdProduto", filter.getCdsProdutos());
        }

        // Formula ids and statuses enter the text through BCHQLUtils.createInCommand and add
        // nothing to params.
        if (StringUtils.isNotBlank(filter.getIdsFormulas())) {
            hql.append(" and ").append(BCHQLUtils.createInCommand("form.id", filter.getIdsFormulas(), true));
        }

        if (CollectionUtils.isNotEmpty(filter.getDmSituacoes())) {
            hql.append(" and ").append(BCHQLUtils.createInCommand("bloco.dmSituacao", filter.getDmSituacoes()));
        }

        hql.append(" order by bloco.numeroBloco ");

        return dao.query(ListagemBlocosReportView.class, hql.toString(), params.toArray());
    }

    /**
     * Splits values on commas, trims each piece and skips empty ones, adding one ? and one bound
     * value per code. For "A1, B2 ,C3" it appends prod.cdProduto in (?, ?, ?) and adds A1, B2 and
     * C3 to params, after any values already there. If every piece is empty, the whole trimmed
     * string is bound as the only value.
     */
    private static void appendInParameters(StringBuilder hql, List<Object> params, String field, String values) {
        StringBuilder placeholders = new StringBuilder();
        for (String value : StringUtils.split(values, ',')) {
            String trimmed = StringUtils.trim(value);
            if (StringUtils.isEmpty(trimmed)) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(", ");
            }
            placeholders.append('?');
            params.add(trimmed);
        }
        if (placeholders.length() == 0) {
            placeholders.append('?');
            params.add(StringUtils.trim(values));
        }
        hql.append(' ').append(field).append(" in (").append(placeholders).append(") ");
    }
}
