/*
 * Records the lamination of a block's descasque plan and undoes it. laminar reloads the block,
 * refreshes lamina densities and validates. It then marks the descasque as effected, saves a
 * produced-quantity record for the programme's lamination operation, and generates a document and
 * looks up a lote for each lamina without recorte. cancelarLaminacao reverses these steps. The
 * quantity record is tied to the descasque only by the text from
 * createObservacoesQuantidadeProduzida, which both paths must build identically, and the remaining
 * methods are null-guarded lookups delegated to LaminacaoBlocosDAO.
 */
package com.renlera.producao.placas.service;

import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.service.LoteService;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.PlanejamentoProducaoPlacasService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.producao.placas.dao.LaminacaoBlocosDAO;
import com.renlera.producao.placas.service.validation.CancelamentoLaminacaoBlocoValidationStack;
import com.renlera.producao.placas.service.validation.LaminacaoBlocoValidationStack;
import com.renlera.sistema.service.documento.ProcessadorDocumento;
import com.renlera.util.Calculadora;
import com.renlera.util.LetraNumero;
import com.renlera.validation.RenleraValidationHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LaminacaoBlocosService {

    @Resource
    protected LaminacaoBlocosDAO laminacaoBlocosDAO;

    @Resource
    protected BlocoService blocoService;

    @Resource
    protected QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;

    @Resource
    protected ParametroProducaoCustomService parametroProducaoCustomService;

    @Resource
    protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;

    @Resource
    protected RenleraValidationHandler validationHandler;

    @Resource
    protected ProcessadorDocumento processadorDocumento;

    @Resource
    protected LoteService loteService;

    public List<Programacao> getProgramacoesComLaminacaoPendente() {
        return laminacaoBlocosDAO.queryProgramacoesComLaminacaoPendente();
    }

    public List<PlanejamentoProducaoDescasqueBloco> getDescasquesLaminar(Programacao programacao) {
        // A null programacao yields an empty immutable list without reaching the DAO, so callers
        // must not add to the result.
        if (programacao == null) {
            return Collections.emptyList();
        }

        List<PlanejamentoProducaoDescasqueBloco> result = laminacaoBlocosDAO.queryDescasquesLaminar(programacao);
        return result;
    }

    public List<PlanejamentoProducaoDescasqueBloco> getDescasquesLaminados(Programacao programacao) {
        if (programacao == null) {
            return Collections.emptyList();
        }

        List<PlanejamentoProducaoDescasqueBloco> result = laminacaoBlocosDAO.queryDescasquesLaminados(programacao);
        return result;
    }

    /**
     * Splits a code such as "12A" into block number 12 and the trailing letter "A", which
     * LetraNumero.getNumero turns into the descasque sequence for the DAO lookup. Any Throwable is
     * swallowed and null is returned. That covers a null code, an empty one (substring with a
     * negative end) and a non-numeric prefix, so callers see malformed input the same way as "not
     * found".
     */
    public PlanejamentoProducaoDescasqueBloco getDescasque(Programacao programacao, String numeroDescasque) {
        try {
            Integer numeroBloco = new Integer(numeroDescasque.substring(0, numeroDescasque.length() - 1));
            String letra = numeroDescasque.substring(numeroDescasque.length() - 1);
            Integer sequencia = LetraNumero.getNumero(letra);
            PlanejamentoProducaoDescasqueBloco result = laminacaoBlocosDAO.getDescasque(numeroBloco, sequencia, programacao);

            return result;
        } catch (Throwable e) {
        }

        return null;
    }

    @Transactional
    public Map<String, String> laminar(PlanejamentoProducaoDescasqueBloco planejamentoDescasque) {
        // Reloads the block through BlocoService and puts it into the plan, so the state changes
        // and save below act on the loaded entity, not on the caller's instance.
        Bloco bloco = blocoService.get(planejamentoDescasque.getBloco().getBloco().getIdBloco());
        planejamentoDescasque.getBloco().setBloco(bloco);

        // Densities are refreshed before validation so the validation stack checks the recomputed
        // values.
        updateDensidades(planejamentoDescasque);

        new LaminacaoBlocoValidationStack(planejamentoDescasque, validationHandler).validate();

        planejamentoDescasque.setDtHrLaminacao(new LocalDateTime());
        planejamentoDescasque.setDmLaminacaoEfetivada(SimNao.SIM);

        // Runs after the descasque is marked as effected. The block only becomes LAMINADO when its
        // PlanejamentoProducaoBloco reports no open laminations; otherwise its situation is left
        // unchanged.
        updateSituacaoBloco(planejamentoDescasque);

        // Fileira and posicao are cleared on every lamination, even when the block stays out of
        // LAMINADO because laminations remain open.
        bloco.setFileira(null);
        bloco.setPosicao(null);

        blocoService.save(bloco);

        adicionarQuantidadeProduzida(planejamentoDescasque);

        planejamentoProducaoPlacasService.save(planejamentoDescasque);

        return movimentarEstoque(planejamentoDescasque);
    }

    /**
     * For each lamina without recorte, generates its document first and then resolves the lote
     * from the product and programacao of the lamina's first placa. get(0) throws on an empty
     * list, so every such lamina needs at least one placa. Keys look like "Placa: 2000 x 1000 x
     * 50". Two laminas with equal dimensions share a key, so the later lote replaces the earlier
     * one.
     */
    private Map<String, String> movimentarEstoque(PlanejamentoProducaoDescasqueBloco planejamentoDescasque) {
        List<PlanejamentoProducaoLaminaBloco> laminasSemRecorte = planejamentoDescasque.getLaminasSemRecorte();
        Map<String, String> lotePorLamina = new LinkedHashMap<>();

        for (PlanejamentoProducaoLaminaBloco laminaSemRecorte : laminasSemRecorte) {
            processadorDocumento.processarGeracao(laminaSemRecorte);

            PlanejamentoProducaoPlacaBloco placa = laminaSemRecorte.getPlacas().get(0);
            Produto produto = placa.getProduto(); // produto das placas

            Lote lote = loteService.getLote(produto, placa.getProgramacao());
            planejamentoProducaoPlacasService.updateLoteLaminaSemRecorte(laminaSemRecorte, lote);

            String laminaAsString = String.format("Placa: %d x %d x %d", laminaSemRecorte.getComprimento(), laminaSemRecorte.getLargura(), laminaSemRecorte.getEspessura());
            lotePorLamina.put(laminaAsString, lote.toString());
        }

        return lotePorLamina;
    }

    private void updateDensidades(PlanejamentoProducaoDescasqueBloco planejamentoDescasque) {
        for (PlanejamentoProducaoLaminaBloco lamina : planejamentoDescasque.getLaminas()) {
            lamina.refreshDensidade();
        }
    }

    private void updateSituacaoBloco(PlanejamentoProducaoDescasqueBloco planejamento) {
        Bloco bloco = planejamento.getBloco().getBloco();
        if (!planejamento.getBloco().hasLaminacoesEmAberto()) {
            bloco.setDmSituacao(SituacaoBloco.LAMINADO);
        }
    }

    /**
     * Builds one record for the lamination operation, timestamped now, with the block count (0 or
     * 1) as principal quantity and the summed lamina quantities as secondary.
     * removerQuantidadeProduzida later searches on its observacoes text.
     */
    private void adicionarQuantidadeProduzida(PlanejamentoProducaoDescasqueBloco planejamento) {
        QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();
        OperacaoProgramacao operacao = getOperacaoLaminacao(planejamento.getBloco().getBloco());
        quantidadeProduzida.setProgramacao(operacao.getProgramacao());
        quantidadeProduzida.setOperacao(operacao.getOperacaoProducao());
        quantidadeProduzida.setDtHrProducao(new LocalDateTime());

        quantidadeProduzida.setQuantidadePrincipal(getQuantidadeBlocos(planejamento));
        quantidadeProduzida.setQuantidadeSecundaria(getQuantidadeLaminas(planejamento));

        String observacoes = createObservacoesQuantidadeProduzida(planejamento);
        quantidadeProduzida.setObservacoes(observacoes);

        quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);
    }

    /**
     * Resolves the lamination operation through the block's planned consumption. Its programacao
     * gives the empresa, whose ParametroProducaoCustom names the lamination operation, which is
     * then looked up in that programacao. The block must already carry a consumo previsto, which
     * liberar in LiberacaoDescasqueBlocosService assigns.
     */
    private OperacaoProgramacao getOperacaoLaminacao(Bloco bloco) {
        Programacao programacao = bloco.getConsumoPrevistoProgramacao().getProgramacao();
        ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(programacao.getEmpresa());
        OperacaoProgramacao operacaoProgramacao = programacao.getOperacao(parametroProducao.getOperacaoLaminacao());
        return operacaoProgramacao;
    }

    /**
     * A descasque counts as one block as soon as it has any lamina; a null or empty lamina list
     * counts as zero.
     */
    public Double getQuantidadeBlocos(PlanejamentoProducaoDescasqueBloco descasque) {
        return CollectionUtils.isEmpty(descasque.getLaminas()) ? 0d : 1d;
    }

    /**
     * Accumulates each lamina's quantity through Calculadora.somar starting from 0, so no laminas
     * gives 0. Unlike getQuantidadeBlocos, a null lamina list throws here.
     */
    private Double getQuantidadeLaminas(PlanejamentoProducaoDescasqueBloco descasque) {
        Double quantidade = 0d;
        for (PlanejamentoProducaoLaminaBloco laminacao : descasque.getLaminas()) {
            quantidade = Calculadora.somar(quantidade, laminacao.getQuantidade(), 0);
        }

        return quantidade;
    }

    /**
     * Loads the descasque by id and works only on that copy, so unsaved changes on the argument
     * are ignored. After validation the block returns to LAMINACAO even if it had reached
     * LAMINADO. The quantity records are deleted, the lamination date and flag are cleared, and
     * documents of laminas without recorte are excluded.
     */
    @Transactional
    public PlanejamentoProducaoDescasqueBloco cancelarLaminacao(PlanejamentoProducaoDescasqueBloco planejamentoProducaoDescasqueBloco) {
        PlanejamentoProducaoDescasqueBloco planejamentoDescasque = laminacaoBlocosDAO.load(planejamentoProducaoDescasqueBloco.getIdPlanejamentoProducaoDescasqueBloco());
        Bloco bloco = planejamentoDescasque.getBloco().getBloco();

        new CancelamentoLaminacaoBlocoValidationStack(planejamentoDescasque, validationHandler).validate();

        bloco.setDmSituacao(SituacaoBloco.LAMINACAO);
        blocoService.save(bloco);

        removerQuantidadeProduzida(planejamentoDescasque);

        planejamentoDescasque.setDtHrLaminacao(null);
        planejamentoDescasque.setDmLaminacaoEfetivada(SimNao.NAO);
        planejamentoProducaoPlacasService.save(planejamentoDescasque);

        cancelarMovimentacaoEstoque(planejamentoDescasque);

        return planejamentoDescasque;
    }

    /**
     * Finds records by the lamination operation plus the exact observacoes text, e.g. "1234
     * (descasque id:56)" for block 1234 and descasque 56. Every match is deleted, so repeated
     * laminations of the same descasque are all removed.
     */
    private void removerQuantidadeProduzida(PlanejamentoProducaoDescasqueBloco planejamento) {
        String observacoes = createObservacoesQuantidadeProduzida(planejamento);
        Bloco bloco = planejamento.getBloco().getBloco();
        List<QuantidadeProduzidaOperacaoProgramacao> quantidadesProduzidas = quantidadeProduzidaOperacaoProgramacaoService.getQuantidadesProduzidas(getOperacaoLaminacao(bloco), observacoes);

        for (QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida : quantidadesProduzidas) {
            quantidadeProduzidaOperacaoProgramacaoService.delete(quantidadeProduzida);
        }
    }

    private void cancelarMovimentacaoEstoque(PlanejamentoProducaoDescasqueBloco planejamentoDescasque) {
        List<PlanejamentoProducaoLaminaBloco> laminas = planejamentoDescasque.getLaminasSemRecorte();
        for (PlanejamentoProducaoLaminaBloco lamina : laminas) {
            processadorDocumento.processarExclusao(lamina);
        }
    }

    /**
     * This format is the only link between records saved by adicionarQuantidadeProduzida and those
     * found by removerQuantidadeProduzida. If the text changes, records saved with the earlier
     * text are no longer found on cancellation.
     */
    private String createObservacoesQuantidadeProduzida(PlanejamentoProducaoDescasqueBloco planejamento) {
        return planejamento.getBloco().getBloco().getNumeroBloco().toString() + " (descasque id:" + planejamento.getIdPlanejamentoProducaoDescasqueBloco() + ")";
    }

    /**
     * Returns null, not zero, for a null programacao; getQuantidadeBlocosLiberados behaves the
     * same way.
     */
    public Integer getQuantidadeNecessidadeBlocos(Programacao programacao) {
        if (programacao == null) {
            return null;
        }

        return laminacaoBlocosDAO.getQuantidadeNecessidadeBlocos(programacao);
    }

    public Integer getQuantidadeBlocosLiberados(Programacao programacao) {
        if (programacao == null) {
            return null;
        }

        return laminacaoBlocosDAO.getQuantidadeBlocosLiberados(programacao);
    }
}
