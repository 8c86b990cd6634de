/*
 * Loads the production plan of one programacao as a flat report. Each row joins a planned block,
 * one of its peeling steps, a lamina of that step and a plate cut from the lamina, along with the
 * block and plate products. Joining down to the plate multiplies rows: a block with two peelings
 * of three laminas each, every lamina with one plate, yields six rows that repeat the block
 * columns. The id of the filter's programacao is bound as the named parameter idProgramacao, and
 * the injected DAO maps the result to PlanejamentoProducaoReportDTO.
 */
package com.renlera.pcp.report.dao;

import com.renlera.config.database.DAO;
import com.renlera.pcp.report.domain.PlanejamentoProducaoReportDTO;
import com.renlera.pcp.report.service.PlanejamentoProducaoBlocoReportFilter;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class PlanejamentoProducaoBlocoReportDAO {

    @Resource
    private DAO dao;

    public List<PlanejamentoProducaoReportDTO> pesquisaPlanejamentosProducoesBlocos(PlanejamentoProducaoBlocoReportFilter filter) {
        final HashMap<String, Object> parameters = new HashMap<>();
        final StringBuilder hql = new StringBuilder();

        // Each fragment ends in padding spaces, which keep neighbouring keywords and aliases apart
        // once the pieces are concatenated.
        hql.append("select prog.idProgramacao as idProgramacao                      ");
        hql.append(", prog.cdProgramacao as cdProgramacao                           ");
        hql.append(", prog.txDescricao as txDescricaoProgramacao                    ");
        hql.append(", bloc.idPlanejamentoProducaoBloco as idBloco                   ");
        hql.append(", bloc.sequencia as sqBloco                                     ");
        hql.append(", bloc.comprimento as qtComprimentoBloco                        ");
        hql.append(", bloc.largura as qtLarguraBloco                                ");
        hql.append(", bloc.altura as qtAlturaBloco                                  ");
        hql.append(", bloc.volumeM3 as qtM3Bloco                                    ");
        hql.append(", bloco.numeroBloco as numeroBloco                              ");
        hql.append(", bloco.fileira as fileira                              ");
        hql.append(", bloco.posicao as posicao                              ");
        hql.append(", prodBloc.idProduto as idProdutoBloco                          ");
        hql.append(", prodBloc.cdProdutoAbreviado as cdProdutoBloco                 ");
        hql.append(", prodBloc.nmProduto as nmProdutoBloco                          ");
        hql.append(", descas.idPlanejamentoProducaoDescasqueBloco as idDescasque    ");
        hql.append(", descas.sequencia as sqDescasque                               ");
        hql.append(", descas.comprimento as qtComprimentoDescasque                  ");
        hql.append(", descas.largura as qtLarguraDescasque                           ");
        hql.append(", descas.altura as qtAlturaDescasque                            ");
        hql.append(", descas.volumeM3 as qtM3Descasque                              ");
        hql.append(", descas.observacoes  as txObservacaoDescasque                  ");
        hql.append(", lami.idPlanejamentoProducaoLaminaBloco as idLamina            ");
        hql.append(", lami.sequencia as sqLamina                                    ");
        hql.append(", lami.quantidade as qtLamina                                   ");
        hql.append(", lami.comprimento as qtComprimentoLamina                       ");
        hql.append(", lami.largura as qtLarguraLamina                               ");
        hql.append(", lami.espessura as qtEspessuraLamina                           ");
        hql.append(", lami.volumeM3 as qtM3Lamina                                   ");
        hql.append(", lami.observacoes as txObservacaoLamina                        ");
        hql.append(", lami.frisarLaminas as frisarLamina                            ");
        hql.append(", plac.idPlanejamentoProducaoPlacaBloco as idPlaca              ");
        hql.append(", plac.sequencia as sqPlaca                                     ");
        hql.append(", plac.unidadesPorLamina as qtPlacaPorLamina                    ");
        hql.append(", prodPlac.idProduto as idProdutoPlaca                          ");
        hql.append(", prodPlac.cdProduto as cdProdutoPlaca                          ");
        hql.append(", prodPlac.nmProduto as nmProdutoPlaca                          ");
        hql.append(", prodPlac.comprimento as qtComprimentoPlaca                    ");
        hql.append(", prodPlac.largura as qtLarguraPlaca                            ");
        // The plate product's altura is the value reported as plate thickness.
        hql.append(", prodPlac.altura as qtEspessuraPlaca                           ");
        hql.append(", plac.volumeM3 as qtM3Placa                                    ");
        hql.append(", plac.observacoes as txObservacaoPlaca                         ");
        hql.append("from PlanejamentoProducaoBloco bloc                             ");
        // Only the link to the produced bloco is a left join, so a planned block with no bloco
        // still appears, with null numeroBloco, fileira and posicao.
        hql.append("left join bloc.bloco bloco\t\t                                ");
        // The remaining inner joins drop any planned block that lacks a matching programacao, a
        // product, or at least one peeling, lamina and plate. Each extra match on one of these
        // joins adds rows.
        hql.append("inner join bloc.planejamentoProducaoPlacas plan                 ");
        hql.append("inner join plan.programacao prog                                ");
        hql.append("inner join bloc.produto prodBloc                                ");
        hql.append("inner join bloc.descasques descas                               ");
        hql.append("inner join descas.laminas lami                                  ");
        hql.append("inner join lami.placas plac                                     ");
        hql.append("inner join plac.produto prodPlac                                ");
        hql.append("where 1=1\t\t\t\t\t\t\t                            ");
        hql.append("and prog.id = :idProgramacao ");
        // getProgramacao() must not return null, or this line throws NullPointerException before
        // any query runs.
        parameters.put("idProgramacao", filter.getProgramacao().getIdProgramacao());
        // Sorting by the ids of each level keeps the rows of one block, one peeling and one lamina
        // adjacent.
        hql.append("order by bloc.id, descas.id, lami.id, plac.id                   ");

        return dao.namedQuery(PlanejamentoProducaoReportDTO.class, hql.toString(), parameters);
    }
}
