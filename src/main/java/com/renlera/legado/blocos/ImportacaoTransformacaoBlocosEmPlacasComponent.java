/*
 * Builds and saves one material transformation per block. The lot balance of the block becomes the
 * single origin, and each plate row with a positive quantity becomes a destination.
 * gerarTransformacao filters the rows and creates the origin through createOrigem. addDestinos
 * then converts each row's quantity into the product's two units, and the transformation is saved
 * only when at least one destination is left. The company, stock location, entry and exit
 * operations and units are loaded lazily into fields and reused on later calls. Problems go
 * through printError to the importacaoTransformacaoBlocosEmPlacas service instead of being thrown.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaDTO;
import com.renlera.estoque.conversaoUnidades.ConversorUnidadeMedidaService;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.MovimentoEstoque;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.TransformacaoMaterial;
import com.renlera.estoque.domain.TransformacaoMaterialDestino;
import com.renlera.estoque.domain.TransformacaoMaterialOrigem;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.estoque.service.SaldoEstoqueService;
import com.renlera.estoque.service.TransformacaoMaterialService;
import com.renlera.estoque.service.UnidadeMedidaService;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.sistema.service.RenleraServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ImportacaoTransformacaoBlocosEmPlacasComponent {

    @Resource
    private DAO dao;
    @Resource
    private TransformacaoMaterialService transformacaoMaterialService;
    @Resource
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
    @Resource
    private BlocoService blocoService;
    @Resource
    private SaldoEstoqueService saldoEstoqueService;
    @Resource
    private UnidadeMedidaService unidadeMedidaService;

    private ImportacaoTransformacaoBlocosEmPlacas importacaoTransformacaoBlocosEmPlacas;
    private Empresa empresa;
    private LocalizacaoEstoque localizacaoEstoque;
    private OperacaoEstoque operacaoEstoqueSaida;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private UnidadeMedida unidadeMM;
    private UnidadeMedida unidadeKG;

    /**
     * REQUIRES_NEW runs each block in its own transaction and suspends any caller transaction, so
     * one block commits or rolls back independently of the others. Only the map's values, the
     * plate rows of block nBloco, are used here; its keys are not read.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void gerarTransformacao(final Integer nBloco, final Map<Integer, ImportacaoTransformacaoBlocosEmPlacasDTO> map) {

        // Rows with quant zero or less are dropped; if none remain, nothing is created and no
        // message is printed.
        final List<ImportacaoTransformacaoBlocosEmPlacasDTO> dtos = this.createDTOSDestino(map);
        if (CollectionUtils.isEmpty(dtos)) {
            return;
        }

        final TransformacaoMaterial transformacao = new TransformacaoMaterial();
        transformacao.setDmSituacao(NormalCancelado.NORMAL);
        // The date comes from the first remaining row in the map's iteration order.
        transformacao.setDtTransformacaoMaterial(dtos.get(0).dataProducao);
        transformacao.setEmpresa(this.getEmpresa());
        // Every transformation gets the fixed time 07:30, whatever the rows contain.
        transformacao.setHrTransformacaoMaterial(new LocalTime(7, 30, 0, 0));
        // The origin is added before any destination; addDestinos may reject every row, which the
        // check below handles.
        transformacao.add(this.createOrigem(nBloco));
        this.addDestinos(transformacao, dtos);
        // A transformation without destinations is not saved. The message warns that the block
        // has to be written off by hand.
        if (!transformacao.hasDestinos()) {
            this.printError(String.format("ATENCAO: Corte do bloco %d nao relizado por falta de destinos. Realizar baixa manual.", nBloco));
            return;
        }
        transformacaoMaterialService.save(transformacao);
    }

    private List<ImportacaoTransformacaoBlocosEmPlacasDTO> createDTOSDestino(final Map<Integer, ImportacaoTransformacaoBlocosEmPlacasDTO> map) {

        final List<ImportacaoTransformacaoBlocosEmPlacasDTO> result = new ArrayList<ImportacaoTransformacaoBlocosEmPlacasDTO>();

        for (final ImportacaoTransformacaoBlocosEmPlacasDTO dto : map.values()) {

            if (dto.quant > 0) {
                result.add(dto);
            }
        }

        return result;
    }

    private void addDestinos(final TransformacaoMaterial transformacao, final List<ImportacaoTransformacaoBlocosEmPlacasDTO> dtos) {

        for (final ImportacaoTransformacaoBlocosEmPlacasDTO dto : dtos) {

            // idPlaca is the primary key of the plate product, whose units A and B are the targets
            // of the two conversions below.
            final Produto produto = dao.get(Produto.class, dto.idPlaca);

            final TransformacaoMaterialDestino destino = new TransformacaoMaterialDestino();
            destino.setLocalizacaoEstoqueEntrada(this.getLocalizacaoEstoque());
            destino.setOperacaoEstoqueEntrada(this.getOperacaoEstoqueEntrada());
            destino.setProduto(produto);

            // The converter gets the row's own unit, its quantity, the three dimensions and the
            // density, with getUnidadeMT as the dimension unit and getUnidadeKG as the weight and
            // density unit; the first pass converts to unit A.
            final ConversorUnidadeMedidaDTO dados = new ConversorUnidadeMedidaDTO();
            final UnidadeMedida unidadeOrigem = unidadeMedidaService.get(dto.unidade);
            dados.setUnidadeDimensoes(this.getUnidadeMT());
            dados.setUnidadePesoDensidade(this.getUnidadeKG());
            dados.setUnidadeEntrada(unidadeOrigem);
            dados.setQuantidade(dto.quant);
            dados.setComprimento(dto.comprimento);
            dados.setLargura(dto.largura);
            dados.setAltura(dto.altura);
            dados.setDensidade(dto.densidade);
            dados.setUnidadeSaida(produto.getUnidadeMedidaA());

            final Double quantidadeA = conversorUnidadeMedidaService.converterQuantidade(dados, false);
            destino.setQuantidadeA(quantidadeA);

            // The same converter DTO is reused for unit B; only the output unit changes.
            dados.setUnidadeEntrada(unidadeOrigem);
            dados.setQuantidade(dto.quant);
            dados.setUnidadeSaida(produto.getUnidadeMedidaB());

            Double quantidadeB = conversorUnidadeMedidaService.converterQuantidade(dados, false);
            // When unit B has code UN and the conversion yields null or 0, one unit is assumed.
            // Example: a conversion returning 0 for a product whose unit B is UN stores
            // quantidadeB as 1.
            if ((quantidadeB == null || quantidadeB.equals(0d)) && produto.getUnidadeMedidaB().getCdUnidadeMedida().equals("UN")) {
                quantidadeB = 1d;
            }
            destino.setQuantidadeB(quantidadeB);
            // A destination is added only when both A and B are non-zero. Otherwise the row is
            // reported with its plate and block numbers and skipped, and the transformation is
            // still saved if other rows succeed.
            if (quantidadeA == null || quantidadeA.equals(0d)) {
                this.printError(String.format("placa: %d do bloco %d nao incluida por erro ao calcular quantidade A", dto.codPlaca, dto.nBloco));
            } else if (quantidadeB == null || quantidadeB.equals(0d)) {
                this.printError(String.format("placa: %d do bloco %d nao incluida por erro ao calcular quantidade B", dto.codPlaca, dto.nBloco));
            } else {
                transformacao.add(destino);
            }

        }
    }

    private TransformacaoMaterialOrigem createOrigem(final Integer nBloco) {

        // The block is found by its number; its lot and product identify what is consumed.
        final Bloco bloco = blocoService.getBlocoPorNumero(nBloco);

        final Lote lote = bloco.getLote();
        final LocalizacaoEstoque localizacaoEstoque = this.getLocalizacaoEstoque();

        final TransformacaoMaterialOrigem origem = new TransformacaoMaterialOrigem();
        origem.setLocalizacaoEstoqueSaida(localizacaoEstoque);
        origem.setLote(lote);
        origem.setOperacaoEstoqueSaida(this.getOperacaoEstoqueSaida());
        origem.setProduto(bloco.getProduto());

        // The full current balance of the lot at the fixed location is taken in both units, as
        // both the quantity moved and the recorded balance. So the transformation consumes the
        // whole block whatever the plate rows add up to.
        final MovimentoEstoque saldoEstoque = saldoEstoqueService.getSaldoEstoque(lote, localizacaoEstoque);
        final Double quantidadeA = saldoEstoque.getQuantidadeA();
        origem.setQuantidadeA(quantidadeA);
        origem.setQuantidadeSaldoA(quantidadeA);

        final Double quantidadeB = saldoEstoque.getQuantidadeB();
        origem.setQuantidadeB(quantidadeB);
        origem.setQuantidadeSaldoB(quantidadeB);

        return origem;
    }

    /**
     * This lookup and the ones below fetch by a fixed id on first use and cache the result in a
     * field, so later blocks reuse the same instances.
     */
    private Empresa getEmpresa() {
        if (empresa == null) {
            empresa = dao.get(Empresa.class, IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
        }
        return empresa;
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        if (operacaoEstoqueEntrada == null) {
            operacaoEstoqueEntrada = dao.get(OperacaoEstoque.class, 32);
        }
        return operacaoEstoqueEntrada;
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        if (operacaoEstoqueSaida == null) {
            operacaoEstoqueSaida = dao.get(OperacaoEstoque.class, 35);
        }
        return operacaoEstoqueSaida;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        if (localizacaoEstoque == null) {
            localizacaoEstoque = dao.get(LocalizacaoEstoque.class, 6);
        }
        return localizacaoEstoque;
    }

    /**
     * Returns the unit held in unidadeMM; it is passed to the converter as the unit of the
     * dimensions.
     */
    public UnidadeMedida getUnidadeMT() {
        if (unidadeMM == null) {
            unidadeMM = dao.get(UnidadeMedida.class, 3);
        }
        return unidadeMM;
    }

    public UnidadeMedida getUnidadeKG() {
        if (unidadeKG == null) {
            unidadeKG = dao.get(UnidadeMedida.class, 11);
        }
        return unidadeKG;
    }

    /**
     * Messages go to the importacaoTransformacaoBlocosEmPlacas service, which is obtained by name
     * from RenleraServices on the first call and cached.
     */
    public void printError(final String error) {
        this.getImportacaoTransformacaoBlocosEmPlacas().printError(error);
    }

    public ImportacaoTransformacaoBlocosEmPlacas getImportacaoTransformacaoBlocosEmPlacas() {
        if (importacaoTransformacaoBlocosEmPlacas == null) {
            importacaoTransformacaoBlocosEmPlacas = (ImportacaoTransformacaoBlocosEmPlacas) RenleraServices.getService("importacaoTransformacaoBlocosEmPlacas");
        }
        return importacaoTransformacaoBlocosEmPlacas;
    }
}
