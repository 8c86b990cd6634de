/*
 * Builds, saves and deletes the production record that pairs the block now in a bloqueira with the
 * block to be produced next in it. getProducaoBloco returns the stored record for a battery and
 * bloqueira number, or assembles an unsaved one through BlocoService. save hands the bloqueira
 * block to the stock-entry component, runs production of the new block and persists the record.
 * excluirProducao reloads, validates and deletes the record, then cancels the stock entry and the
 * production. getBloqueirasDisponiveis merges blocks now in the bloqueiras with those programmed
 * for the battery, one per bloqueira number.
 */
package com.renlera.producao.blocos.service;

import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.service.BateriaService;
import com.renlera.pcp.service.ProgramacaoBloqueiraService;
import com.renlera.producao.blocos.dao.ProducaoBlocoDAO;
import com.renlera.producao.blocos.domain.ProducaoBloco;
import com.renlera.producao.blocos.service.validation.ProducaoBlocoExclusaoValidationStack;
import com.renlera.validation.RenleraValidationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProducaoBlocoService {

    @Resource
    private ProducaoBlocoDAO producaoBlocoDAO;

    @Resource
    private BlocoService blocoService;

    @Resource
    private ProgramacaoBloqueiraService programacaoBloqueiraService;

    @Resource
    private RenleraValidationHandler validationHandler;

    @Resource
    private BateriaService bateriaService;

    @Resource
    private BlocoExecucaoProducaoComponent blocoExecucaoProducaoComponent;

    @Resource
    private BlocoCancelamentoExecucaoProducaoComponent blocoCancelamentoExecucaoProducaoComponent;

    @Resource
    private BlocoEntradaEstoqueComponent blocoEntradaEstoqueComponent;

    @Resource
    private BlocoCancelamentoEntradaEstoqueComponent blocoCancelamentoEntradaEstoqueComponent;

    /**
     * A record the DAO already holds for this battery and bloqueira number wins; otherwise a new,
     * unsaved record is built. localizacaoEstoqueMateriasPrimas must be non-null whenever a block
     * to produce is found, because its empresa is read.
     */
    public ProducaoBloco getProducaoBloco(Bateria bateria, Integer numeroBloqueira, LocalizacaoEstoque localizacaoEstoqueMateriasPrimas) {
        ProducaoBloco result = producaoBlocoDAO.getProducaoBloco(bateria, numeroBloqueira);
        if (result != null) {
            return result;
        }

        // Reloads the battery by id, so the new record holds the service's instance and not the
        // caller's argument.
        bateria = bateriaService.get(bateria.getIdBateria());

        result = new ProducaoBloco();
        result.setBateria(bateria);
        result.setNumeroBloqueira(numeroBloqueira);

        //parte de bloco que está na bloqueira
        Bloco blocoBloqueira = blocoService.getBlocoNaBloqueira(numeroBloqueira);
        result.setBlocoBloqueira(blocoBloqueira);

        //parte de produção do bloco
        Bloco blocoProduzir = blocoService.getBlocoProduzir(bateria, numeroBloqueira, localizacaoEstoqueMateriasPrimas);
        // The last polyols are looked up only when there is a block to produce; otherwise
        // blocoProduzir stays null on the record.
        if (blocoProduzir != null) {
            List<Produto> polioisAnteriores = producaoBlocoDAO.queryUltimosPolioisUtilizados(localizacaoEstoqueMateriasPrimas.getEmpresa());
            blocoProduzir.setPolioisAnteriores(polioisAnteriores);
        }
        result.setBlocoProduzir(blocoProduzir);

        return result;
    }

    /**
     * Stock entry, production and the DAO save run in one Spring transaction, so a runtime
     * exception in any step rolls back the earlier ones. The free-density lot list is taken from
     * the block's lots before saveProducao runs.
     */
    @Transactional
    public ProducaoBloco save(ProducaoBloco producaoBloco) {
        blocoEntradaEstoqueComponent.saveEntradaNoEstoque(producaoBloco.getBlocoBloqueira());

        Bloco blocoProduzir = producaoBloco.getBlocoProduzir();

        String loteDensidadeLivre = getLotesDensidadeLivre(blocoProduzir);

        blocoExecucaoProducaoComponent.saveProducao(blocoProduzir);

        producaoBlocoDAO.save(producaoBloco);

        // Set on the instance after the DAO save and returned with it to the caller.
        producaoBloco.setLoteDensidadeLivre(loteDensidadeLivre);

        return producaoBloco;
    }

    /**
     * Returns null when there is no block to produce, and an empty string when no lot needs the
     * free-density test. Otherwise it returns the distinct lot strings, sorted and joined with ",
     * ". For example, flagged lots L2, L1, L2 give "L1, L2". getMateriasPrimasLotes must not
     * return null.
     */
    private String getLotesDensidadeLivre(Bloco blocoProduzir) {
        if (blocoProduzir == null) {
            return null;
        }

        // The set drops a lot that appears in several entries, so it is listed once.
        Set<String> lotesDensidadeLivreSet = new HashSet<String>();

        List<BlocoLoteMateriaPrima> materiasPrimasLotes = blocoProduzir.getMateriasPrimasLotes();
        for (BlocoLoteMateriaPrima loteMateriaPrima : materiasPrimasLotes) {
            if (producaoBlocoDAO.deveExecutarEnsaioDensidadeLivre(loteMateriaPrima.getLote())) {
                lotesDensidadeLivreSet.add(loteMateriaPrima.getLote().toString());
            }
        }

        ArrayList<String> lotesDensidadeLivre = new ArrayList<String>(lotesDensidadeLivreSet);
        // Sorting is by string order, so "10" comes before "9".
        Collections.sort(lotesDensidadeLivre);

        StringBuilder result = new StringBuilder();

        for (String lote : lotesDensidadeLivre) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(lote);
        }

        return result.toString();
    }

    /**
     * When a bloqueira has both a block in it and a programmed block, the programmed one replaces
     * the other because it is put later under the same key.
     */
    public List<Bloco> getBloqueirasDisponiveis(Bateria bateria) {

        Map<Integer, Bloco> blocosPorBloqueira = new HashMap<Integer, Bloco>();

        //blocos que estão nas bloqueiras
        List<Bloco> blocosNasBloqueiras = blocoService.getBlocosNasBloqueiras();
        for (Bloco bloco : blocosNasBloqueiras) {
            blocosPorBloqueira.put(bloco.getNumeroBloqueira(), bloco);
        }

        //blocos conforme a programação das bloqueiras da bateria; substituem os anteriores na mesma bloqueira
        List<ProgramacaoBloqueira> programacoesBloqueiras = programacaoBloqueiraService.getProgramacoesBloqueiras(bateria);
        for (ProgramacaoBloqueira programacaoBloqueira : programacoesBloqueiras) {
            Bloco bloco = new Bloco(programacaoBloqueira); //converte
            blocosPorBloqueira.put(bloco.getNumeroBloqueira(), bloco);
        }

        List<Bloco> result = new ArrayList<Bloco>(blocosPorBloqueira.values());

        // The order comes from Bloco's natural ordering, which Collections.sort requires.
        Collections.sort(result);

        return result;
    }

    /**
     * The record is deleted before the stock entry and the production are cancelled. All of it
     * happens in one transaction, so a validation failure stops everything before the delete.
     */
    @Transactional
    public void excluirProducao(ProducaoBloco producaoBloco) {
        // Validation and cancellation work on the stored state, not on the caller's copy.
        producaoBloco = reloadProducaoBloco(producaoBloco);

        new ProducaoBlocoExclusaoValidationStack(producaoBloco, validationHandler).validate();

        producaoBlocoDAO.delete(producaoBloco);

        //parte de bloco que está na bloqueira
        blocoCancelamentoEntradaEstoqueComponent.excluirEntradaNoEstoque(producaoBloco.getBlocoBloqueira());

        //parte de produção do bloco
        blocoCancelamentoExecucaoProducaoComponent.excluirProducao(producaoBloco.getBlocoProduzir());
    }

    /**
     * A null input, or one without an id, is returned unchanged.
     */
    private ProducaoBloco reloadProducaoBloco(ProducaoBloco producaoBloco) {
        if (producaoBloco != null && producaoBloco.getIdProducaoBloco() != null) {
            return get(producaoBloco.getIdProducaoBloco(), false);
        }
        return producaoBloco;
    }

    public ProducaoBloco get(Integer idProducaoBloco, boolean initialize) {
        return producaoBlocoDAO.get(idProducaoBloco, initialize);
    }

}
