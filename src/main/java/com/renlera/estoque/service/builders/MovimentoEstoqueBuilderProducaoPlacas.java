/*
 * Turns a plate-production document into stock movements: one exit movement for the block that was
 * consumed, plus one entry movement for each plate produced from it. buildMovimentos loads the
 * lamina record named by the document and reads the company's production parameters. It then
 * builds the exit movement first, because every entry movement is attached to it. Both kinds of
 * movement get the same programacao, company, situation and document from updateDefaultValues. The
 * list is returned unsaved, with the exit movement at index 0 and the entry movements after it in
 * plate order.
 */
package com.renlera.estoque.service.builders;

import com.renlera.config.database.DAO;
import com.renlera.enums.EntradaSaida;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoDocumento;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaDTO;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaService;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.LoteService;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.estoque.service.UnidadeMedidaService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

/**
 * Handles only plate production done in the laminação or in the recorte; canBuildFrom is the gate
 * a caller checks before calling buildMovimentos.
 */
@Component
public class MovimentoEstoqueBuilderProducaoPlacas implements MovimentoEstoqueBuilder {

    @Resource
    protected DAO dao;

    @Resource
    protected ParametroProducaoCustomService parametroProducaoCustomService;
    @Resource
    protected SaldoEstoqueService saldoEstoqueService;
    @Resource
    protected LoteService loteService;
    @Resource
    protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
    @Resource
    protected UnidadeMedidaService unidadeMedidaService;

    @Override
    public boolean canBuildFrom(Documento documento) {
        // A null document gives false rather than an exception.
        return documento != null && (TipoDocumento.PRODUCAO_DE_PLACAS_NA_LAMINACAO == documento.getDmTipoDocumento() ||
                TipoDocumento.PRODUCAO_DE_PLACAS_NO_RECORTE == documento.getDmTipoDocumento());
    }

    @Override
    public List<MovimentoEstoque> buildMovimentos(Documento documento) {
        List<MovimentoEstoque> result = new ArrayList<>();

        // Pending changes are flushed before the session is cleared, so the lamina and its plates
        // below are read into an empty session.
        dao.flush();
        dao.clearSession();

        // The document's source id is the key of the lamina record.
        PlanejamentoProducaoLaminaBloco lamina = dao.get(PlanejamentoProducaoLaminaBloco.class, new Integer(documento.getIdSource()));

        // When no lamina matches, an empty list is returned and no movement is built.
        if (lamina == null) {
            return result;
        }

        // The production parameters come from the programacao's company. They supply the stock
        // locations and operations for both the exit and the entries.
        ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(lamina.getProgramacao().getEmpresa());

        MovimentoEstoque movimentoSaida = createMovimentoSaidaBloco(documento, lamina, parametroProducao);
        result.add(movimentoSaida);

        List<MovimentoEstoque> movimentosEntrada = createMovimentosEntrada(documento, lamina, movimentoSaida, parametroProducao);
        result.addAll(movimentosEntrada);

        return result;
    }

    /**
     * Builds the exit of the consumed block's lote from the block stock location, using the volume
     * that the lamina records for its block.
     */
    private MovimentoEstoque createMovimentoSaidaBloco(Documento documento, PlanejamentoProducaoLaminaBloco lamina, ParametroProducaoCustom parametroProducao) {
        PlanejamentoProducaoBloco bloco = lamina.getDescasque().getBloco();

        Lote lote = bloco.getBloco().getLote();
        Produto produto = lote.getProduto();

        LocalizacaoEstoque localizacaoEstoqueBlocos = parametroProducao.getLocalizacaoEstoqueBlocos(lamina.getProgramacao());

        MovimentoEstoque movimento = new MovimentoEstoque();

        movimento.setLote(lote);
        movimento.setProduto(produto);
        movimento.setDmSentido(EntradaSaida.SAIDA);
        movimento.setDtMovimento(new LocalDate());
        movimento.setLocalizacaoEstoque(localizacaoEstoqueBlocos);
        movimento.setOperacaoEstoque(parametroProducao.getOperacaoEstoqueSaidaTransformacaoBlocosEmPlacas());

        // The current balance of the same lote at the same location decides quantidadeB below.
        MovimentoEstoque saldoEstoque = saldoEstoqueService.getSaldoEstoque(lote, localizacaoEstoqueBlocos);

        Double quantidadeA = lamina.getVolumeBlocoCorrespondente();
        // The balance left after this exit is computed with the decimal places of the product's
        // unit A.
        Double saldoA = Calculadora.subtrair(saldoEstoque.getQuantidadeA(), quantidadeA, produto.getUnidadeMedidaA().getQuantidadeCasasDecimais());
        // The block unit (quantidadeB = 1) leaves stock only when this exit uses up the balance.
        // With a balance of 10.5 and a volume of 3.2, 7.3 is left, so quantidadeB is 0. With a
        // volume of 10.5, 0 is left, so quantidadeB is 1.
        Double quantidadeB = saldoA.doubleValue() > 0 ? 0d : 1d;

        movimento.setQuantidadeA(quantidadeA);
        movimento.setQuantidadeB(quantidadeB);

        updateDefaultValues(documento, lamina, movimento);

        return movimento;
    }

    /**
     * Builds one entry per plate of the lamina at the plate stock location. A lamina with no
     * plates gives no entries, and only the exit is returned.
     */
    private List<MovimentoEstoque> createMovimentosEntrada(Documento documento, PlanejamentoProducaoLaminaBloco lamina, MovimentoEstoque movimentoSaida, ParametroProducaoCustom parametroProducao) {
        List<MovimentoEstoque> movimentos = new ArrayList<MovimentoEstoque>();
        // Plate counts are expressed in the unit looked up by the code "UN", and each count is
        // converted from that unit into the product's own units.
        UnidadeMedida unidade = unidadeMedidaService.get("UN");

        LocalizacaoEstoque localizacaoEstoquePlacas = parametroProducao.getLocalizacaoEstoquePlacas(lamina.getProgramacao());

        for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
            // Each plate gets the lote for its own product and programacao, found or created for
            // this document.
            Lote lote = loteService.getOrCreateLote(placa.getProduto(), placa.getProgramacao(), documento);

            Produto produto = placa.getProduto();

            MovimentoEstoque movimento = new MovimentoEstoque();

            movimento.setLote(lote);
            movimento.setProduto(produto);
            movimento.setDmSentido(EntradaSaida.ENTRADA);
            movimento.setDtMovimento(new LocalDate());
            movimento.setLocalizacaoEstoque(localizacaoEstoquePlacas);
            movimento.setOperacaoEstoque(parametroProducao.getOperacaoEstoqueEntradaTransformacaoBlocosEmPlacas());

            Integer unidades = placa.getQuantidadeTotal();

            // Two separate conversions of the same count fill quantidadeA and quantidadeB. Each
            // uses a fresh DTO whose output unit is the product's unit A or unit B.
            ConversorUnidadeMedidaDTO conversorUnidadeMedidaDTO = new ConversorUnidadeMedidaDTO(produto);
            conversorUnidadeMedidaDTO.setUnidadeEntrada(unidade);
            conversorUnidadeMedidaDTO.setUnidadeSaida(produto.getUnidadeMedidaA());
            conversorUnidadeMedidaDTO.setQuantidade(unidades.doubleValue());
            Double quantidadeA = conversorUnidadeMedidaService.converterQuantidade(conversorUnidadeMedidaDTO, true);
            movimento.setQuantidadeA(quantidadeA);

            conversorUnidadeMedidaDTO = new ConversorUnidadeMedidaDTO(produto);
            conversorUnidadeMedidaDTO.setUnidadeEntrada(unidade);
            conversorUnidadeMedidaDTO.setUnidadeSaida(produto.getUnidadeMedidaB());
            conversorUnidadeMedidaDTO.setQuantidade(unidades.doubleValue());
            Double quantidadeB = conversorUnidadeMedidaService.converterQuantidade(conversorUnidadeMedidaDTO, true);
            movimento.setQuantidadeB(quantidadeB);

            // Attaching the entry to the exit records which plates came out of the consumed block.
            // This is why the exit must exist before the loop.
            movimentoSaida.addMovimentoReferenciadoASaida(movimento);

            updateDefaultValues(documento, lamina, movimento);

            movimentos.add(movimento);
        }

        return movimentos;
    }

    /**
     * Values shared by the exit and every entry: the lamina's programacao and its company,
     * situation NORMAL, and the source document.
     */
    private void updateDefaultValues(Documento documento, PlanejamentoProducaoLaminaBloco lamina, MovimentoEstoque movimento) {
        Programacao programacao = lamina.getProgramacao();
        movimento.setProgramacao(programacao);
        movimento.setEmpresa(programacao.getEmpresa());

        movimento.setDmSituacao(NormalCancelado.NORMAL);
        movimento.setDocumento(documento);
    }

}
