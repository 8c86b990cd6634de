/*
 * Coordinates the plate-cutting (recorte) step of production planning. It lists the programacoes
 * and descasques with cuts pending or done, confirms or cancels the cut of one lamination, and
 * maps drawing names to PDF files. recortar and cancelarRecorte mirror each other: each validates,
 * then writes or deletes a produced-quantity record for the company's cut operation, sets the
 * recorte flag on the lamination and its placas, and asks ProcessadorDocumento to generate or
 * remove documents. Both find the quantity record by the same observation text. The drawing map is
 * state shared between updateDesenho and getDesenhoRecorte.
 */
package com.renlera.producao.placas.service;

import com.renlera.enums.SimNao;
import com.renlera.geral.service.ArquivoService;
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
import com.renlera.producao.placas.dao.RecortePlacasDAO;
import com.renlera.producao.placas.service.validation.CancelamentoRecortePlacasValidationStack;
import com.renlera.producao.placas.service.validation.RecortePlacasSaveValidationStack;
import com.renlera.sistema.service.documento.ProcessadorDocumento;
import com.renlera.util.Calculadora;
import com.renlera.util.LetraNumero;
import com.renlera.validation.RenleraValidationHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Servi&ccedil;o generico para o recorte das placas
 *
 */
@Service
public class RecortePlacasService {

    @Resource
    protected RecortePlacasDAO recortePlacasDAO;

    @Resource
    protected BlocoService blocoService;

    @Resource
    protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;

    @Resource
    protected QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;

    @Resource
    protected ParametroProducaoCustomService parametroProducaoCustomService;

    @Resource
    protected RenleraValidationHandler validationHandler;

    @Resource
    protected ProcessadorDocumento processadorDocumento;

    @Resource
    private ArquivoService arquivoService;

    /**
     * Maps a drawing name (the lowercased file name without .pdf) to an absolute file path. It is
     * empty until updateDesenho is called and lives only in this instance, so a new instance
     * starts with no drawings.
     */
    private Map<String, String> desenhosRecortesMap = new HashMap<String, String>();

    /**
     * Retorna o planejamento do descasque do bloco
     *
     * @param numero
     * @param programacao
     */
    public PlanejamentoProducaoDescasqueBloco getDescasque(String numero,
            Programacao programacao) {

        // Any failure below is caught and turned into a null result instead of an exception,
        // whether from the parsing or from the DAO. Examples are a null or empty number or a
        // non-numeric prefix.
        try {

            // The number is a block number followed by one letter: "123B" gives block 123 and
            // letter "B", which LetraNumero turns into the descasque sequence.
            Integer numeroBloco = new Integer(numero.substring(0, numero.length() - 1));
            String letra = numero.substring(numero.length() - 1);
            Integer sequencia = LetraNumero.getNumero(letra);

            PlanejamentoProducaoDescasqueBloco result = recortePlacasDAO.getDescasque(
                    numeroBloco, sequencia, programacao);

            return result;

        } catch (Throwable e) {
            return null;
        }

    }

    /**
     * Serve para buscar as programa&ccedil;&otilde;es que ainda possuem recortes pendentes
     *
     * @return List<Programacao>
     */
    public List<Programacao> getProgramacoesComRecortePendente() {

        return recortePlacasDAO.queryProgramacoesComRecortePendente();

    }

    /**
     * Serve para buscar os descasques de uma programa&ccedil;&atilde;o de bloco que ainda possuem recortes pendentes
     *
     * @param programacao
     * @return List<PlanejamentoProducaoDescasqueBloco>
     */
    public List<PlanejamentoProducaoDescasqueBloco> getDescasquesRecortar(
            Programacao programacao) {
        return recortePlacasDAO.queryDescasquesComRecortePendente(programacao);
    }

    /**
     * Retorna planejamentos de descasques que j&aacute; possuem todos os recortes
     *
     * @param programacao
     * @return List<PlanejamentoProducaoDescasqueBloco>
     */
    public List<PlanejamentoProducaoDescasqueBloco> getDescasquesRecortados(
            Programacao programacao) {
        return recortePlacasDAO.queryDescasquesComRecortesRealizados(programacao);
    }

    @Transactional
    public void recortar(PlanejamentoProducaoLaminaBloco laminacao) {

        // The block is fetched again by id and set back into the graph, so validation and the
        // later saves see the loaded block and not the one attached to the caller's object.
        Bloco bloco = blocoService.get(laminacao.getDescasque().getBloco().getBloco().getIdBloco()); // correcao para carregar o objeto corretamente

        laminacao.getDescasque().getBloco().setBloco(bloco);

        // Validation runs on the reloaded block and before the first write.
        new RecortePlacasSaveValidationStack(laminacao, validationHandler).validate();

        // The quantity record is created before the flags change. Its observation text must equal
        // what removerQuantidadeProduzida builds later, or a cancellation will not find it.
        adicionarQuantidadeProduzida(laminacao);

        laminacao.setDtHrRecorte(new org.joda.time.LocalDateTime());
        laminacao.setDmRecorteEfetivado(SimNao.SIM);
        // The lamination, its descasque and each placa are saved separately, all inside the one
        // transaction of this method.
        planejamentoProducaoPlacasService.save(laminacao);

        planejamentoProducaoPlacasService.save(laminacao.getDescasque());

        for (PlanejamentoProducaoPlacaBloco placa : laminacao.getPlacas()) {

            placa.setDmRecorteEfetivado(SimNao.SIM);
            planejamentoProducaoPlacasService.save(placa);

        }

        // Document generation comes last, after every flag has been saved.
        processadorDocumento.processarGeracao(laminacao);

    }

    /**
     * Records one production entry for the recorte operation, stamped with the current time: the
     * laminas go in as the main quantity and the placas as the secondary one.
     */
    private void adicionarQuantidadeProduzida(
            PlanejamentoProducaoLaminaBloco laminacao) {

        QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();

        OperacaoProgramacao operacao = getOperacaoRecorte(laminacao);

        quantidadeProduzida.setProgramacao(operacao.getProgramacao());
        quantidadeProduzida.setOperacao(operacao.getOperacaoProducao());
        quantidadeProduzida.setDtHrProducao(new org.joda.time.LocalDateTime());

        quantidadeProduzida.setQuantidadePrincipal(getQuantidadeLaminas(laminacao));
        quantidadeProduzida.setQuantidadeSecundaria(getQuantidadePlacas(laminacao));

        String observacoes = createObservacoesQuantidadeProduzida(laminacao);
        quantidadeProduzida.setObservacoes(observacoes);

        quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);

    }

    /**
     * The company's ParametroProducaoCustom says which operation is the recorte, and the matching
     * OperacaoProgramacao is taken from the lamination's programacao. Adding and removing
     * quantities both call this, so they target the same operation.
     */
    private OperacaoProgramacao getOperacaoRecorte(
            PlanejamentoProducaoLaminaBloco planejamento) {

        Programacao programacao = planejamento.getProgramacao();

        ParametroProducaoCustom parametroProducao = parametroProducaoCustomService.get(programacao.getEmpresa());

        OperacaoProgramacao operacaoProgramacao = programacao.getOperacao(parametroProducao.getOperacaoRecorte());

        return operacaoProgramacao;
    }

    private Double getQuantidadeLaminas(
            PlanejamentoProducaoLaminaBloco planejamento) {
        return planejamento.getQuantidade().doubleValue();
    }

    private Double getQuantidadePlacas(
            PlanejamentoProducaoLaminaBloco planejamento) {

        Double result = 0.0;

        for (PlanejamentoProducaoPlacaBloco placa : planejamento.getPlacas()) {

            // Each placa contributes its unidades per lamina times the lamination quantity. For
            // example, 10 laminas with placas of 2 and 3 unidades give 20 + 30 = 50, and an empty
            // placa list gives 0.0.
            Double quantidade = Calculadora.multiplicar(placa.getUnidadesPorLamina(), planejamento.getQuantidade(), 0);
            result = Calculadora.somar(result, quantidade, 0);

        }

        return result;
    }

    @Transactional
    public void cancelarRecorte(PlanejamentoProducaoLaminaBloco laminacao) {

        // Recarrega a lamina&ccedil;&atilde;o a partir do banco
        laminacao = recortePlacasDAO.load(laminacao.getIdPlanejamentoProducaoLaminaBloco());

        // Validation works on the copy just reloaded from the database, so the recorte flag it
        // checks is the stored one, not the caller's.
        new CancelamentoRecortePlacasValidationStack(laminacao, this.validationHandler).validate();

        // Quantity records are deleted before the date and flags are cleared.
        removerQuantidadeProduzida(laminacao);

        laminacao.setDtHrRecorte(null);
        laminacao.setDmRecorteEfetivado(SimNao.NAO);
        planejamentoProducaoPlacasService.save(laminacao);

        for (PlanejamentoProducaoPlacaBloco placa : laminacao.getPlacas()) {

            placa.setDmRecorteEfetivado(SimNao.NAO);
            planejamentoProducaoPlacasService.save(placa);

        }

        // Document removal comes last, after the lamination and every placa have been saved.
        processadorDocumento.processarExclusao(laminacao);

    }

    /**
     * Deletes every quantity record of the recorte operation whose observation equals this
     * lamination's text. When none match, nothing is deleted and the cancellation goes on.
     */
    private void removerQuantidadeProduzida(
            PlanejamentoProducaoLaminaBloco laminacao) {

        String observacoes = createObservacoesQuantidadeProduzida(laminacao);

        List<QuantidadeProduzidaOperacaoProgramacao> quantidadesProduzidas = quantidadeProduzidaOperacaoProgramacaoService.getQuantidadesProduzidas(
                getOperacaoRecorte(laminacao), observacoes);

        for (QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida : quantidadesProduzidas) {
            quantidadeProduzidaOperacaoProgramacaoService.delete(quantidadeProduzida);
        }

    }

    /**
     * Builds the text that ties a quantity record to one lamination: block 123 and lamination id
     * 45 give "123 (laminacao id:45)". recortar stores it and cancelarRecorte searches by it, so
     * changing the format leaves older records unmatched.
     */
    private String createObservacoesQuantidadeProduzida(
            PlanejamentoProducaoLaminaBloco planejamento) {
        return planejamento.getDescasque().getBloco().getBloco().getNumeroBloco().toString()
                + " (laminacao id:" + planejamento.getIdPlanejamentoProducaoLaminaBloco() + ")";
    }

    public void updateDesenho(File arquivo) {

        // The key is the lowercased file name with every ".pdf" removed, so "Desenho_A.PDF"
        // becomes "desenho_a". A later file with the same key replaces the earlier path.
        String nomeDesenho = arquivo.getName().toLowerCase().replace(".pdf", "");

        String arquivoDesenho = arquivo.getAbsolutePath();

        desenhosRecortesMap.put(nomeDesenho, arquivoDesenho);

    }

    public String getDesenhoRecorte(PlanejamentoProducaoLaminaBloco lamina) {

        // A null lamination returns null before anything is logged.
        if (lamina == null) {
            return null;
        }

        Logger logger = Logger.getLogger(getClass());

        String nomeDesenho = lamina.getDesenho();

        logger.info(String.format("Buscar desenho de recorte para lamina: %s", nomeDesenho));

        // The lamination's desenho is used as stored, without lowercasing, so it matches only
        // names already in key form. An unknown name logs NAO ENCONTRADO and returns null.
        String arquivoDesenho = desenhosRecortesMap.get(nomeDesenho);

        logger.info(String.format("Desenho de recorte para lamina: %s", arquivoDesenho == null ? "NAO ENCONTRADO" : arquivoDesenho));

        return arquivoDesenho;

    }

    public Integer getQuantidadeNecessidadeBlocos(Programacao programacao) {

        // A null programacao returns null without querying the DAO; the same holds for
        // getQuantidadeBlocosLiberados.
        if (programacao == null) {
            return null;
        }

        return recortePlacasDAO.getQuantidadeNecessidadeBlocos(programacao);

    }

    public Integer getQuantidadeBlocosLiberados(Programacao programacao) {

        if (programacao == null) {
            return null;
        }

        return recortePlacasDAO.getQuantidadeBlocosLiberados(programacao);

    }

}
