/*
 * CRUD service for Bateria whose save also reconciles the bateria's ProgramacaoBloqueira records
 * and its block-production programacao. For an existing id, save copies the editable fields onto
 * the stored instance and persists it. It then matches bloqueiras against the stored ones by
 * number, and finally passes the block count to AtualizadorProgramacaoBateria. Other methods
 * derive a production situation from produced versus total blocks or delegate queries to
 * BateriaDAO.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.enums.SituacaoBateria;
import com.renlera.pcp.dao.BateriaDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.BateriaKey;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.util.Calculadora;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BateriaService extends RenleraCRUDServiceTemplate<Bateria> {

    @Resource
    protected BateriaDAO bateriaDAO;
    @Resource
    protected AtualizadorReformaBloqueira atualizadorReformaBloqueira;
    @Resource
    protected AtualizadorProgramacaoBateria atualizadorProgramacaoBateria;
    @Resource
    protected ProgramacaoBloqueiraService programacaoBloqueiraService;
    @Resource
    protected BlocoService blocoService;

    @Override
    protected RenleraCRUDDAO<Bateria> getCRUDDAO() {
        return bateriaDAO;
    }

    @Transactional
    @Override
    public Bateria save(Bateria bateria) {
        // For an existing id, only bloqueiras, checklist items, checklist observations and
        // observacoes are copied onto the stored instance; other incoming fields are not applied.
        if(bateria.getIdBateria()!=null){
            Bateria stored = get(bateria.getIdBateria(), false);
            stored.setBloqueiras(bateria.getBloqueiras());
            stored.setObservacoesChecklist(bateria.getObservacoesChecklist());
            stored.setItensChecklist(bateria.getItensChecklist());
            stored.setObservacoes(bateria.getObservacoes());

            bateria = stored;
        }

        super.save(bateria);

        // Bloqueiras are reconciled after persisting, and the block count is read after that, so
        // the programacao update runs last.
        updateProgramacoesBloqueiras(bateria);

        Integer quantidadeBlocos = getQuantidadeBlocos(bateria);
        atualizadorProgramacaoBateria.updateProgramacao(bateria, quantidadeBlocos);

        return bateria;
    }

    private void updateProgramacoesBloqueiras(Bateria bateria) {
        List<ProgramacaoBloqueira> storedBloqueiras = programacaoBloqueiraService.getProgramacoesBloqueiras(bateria);
        List<ProgramacaoBloqueira> programacoesExcluidas = new ArrayList<>();
        // Matched entries are removed from this list in the loop below, leaving only bloqueiras
        // whose numbers had no stored record.
        List<ProgramacaoBloqueira> programacoesIncluidas = bateria.getBloqueiras();

        for(ProgramacaoBloqueira storedBloqueira: storedBloqueiras){
            // Matching is by numeroBloqueira; a stored number absent from the incoming bateria is
            // queued for deletion.
            ProgramacaoBloqueira bloqueira = bateria.getBloqueiraByNumero(storedBloqueira.getNumeroBloqueira());
            if(bloqueira==null){
                programacoesExcluidas.add(storedBloqueira);
                continue;
            }
            programacoesIncluidas.remove(bloqueira);
            // A matched stored record is updated from the incoming one and saved, so the existing
            // record is kept rather than replaced.
            storedBloqueira.update(bloqueira);
            programacaoBloqueiraService.save(storedBloqueira);
        }

        for(ProgramacaoBloqueira programacaoBloqueira: programacoesExcluidas){
            programacaoBloqueiraService.delete(programacaoBloqueira);
        }

        // With nothing new to add, the query for produced bloqueiras is skipped.
        if(CollectionUtils.isEmpty(programacoesIncluidas)) return;
        List<Integer> numerosBloqueirasProduzidas = blocoService.getNumerosBloqueirasProduzidas(bateria);
        for(ProgramacaoBloqueira bloqueira: programacoesIncluidas){
            // A new bloqueira whose number already has produced blocks for this bateria is not
            // saved. For example, incoming numbers 3 and 4 with produced [3] save only 4.
            if(numerosBloqueirasProduzidas.contains(bloqueira.getNumeroBloqueira())) continue;
            programacaoBloqueiraService.save(bloqueira);
        }
    }

    public LinkedHashMap<BateriaKey, Bateria> getBateriasProgramadas(LocalDate dtInicial, LocalDate dtFinal) {
        List<Bateria> baterias = bateriaDAO.queryBateriasProgramadas(dtInicial, dtFinal);
        // LinkedHashMap keeps the DAO's order; a key equal under BateriaKey's equality replaces
        // the value but keeps its first position.
        LinkedHashMap<BateriaKey, Bateria> result = new LinkedHashMap<>();

        for(Bateria bateria : baterias){
            BateriaKey key = new BateriaKey(bateria.getDtBateria(), bateria.getNumeroBateria());
            result.put(key, bateria);
        }

        return result;
    }

    public List<Bateria> getBateriasDisponiveisParaProducao(LocalDate dt) {
        List<Bateria> baterias = bateriaDAO.queryBaterias(dt);
        for(Bateria bateria : baterias){
            SituacaoBateria situacaoBateria = getSituacaoBateria(bateria);
            bateria.setDmSituacaoBateria(situacaoBateria);
        }
        return baterias;
    }

    public SituacaoBateria getSituacaoBateria(Bateria bateria) {
        Double percentualProduzida = getPercentualProduzida(bateria);
        // Examples: 0 of 10 produced gives NAO_INICIADO, 4 of 10 gives EM_ANDAMENTO, and 10 of 10
        // gives FINALIZADO; any ratio above 1 also gives FINALIZADO.
        if(percentualProduzida <= 0) return SituacaoBateria.NAO_INICIADO;
        if(percentualProduzida >= 1) return SituacaoBateria.FINALIZADO;
        return SituacaoBateria.EM_ANDAMENTO;
    }

    public Double getPercentualProduzida(Bateria bateria) {
        Integer quantidadeBlocos = getQuantidadeBlocos(bateria);
        // A block count of zero or less returns 0 without querying production, which avoids
        // dividing by zero and yields NAO_INICIADO.
        if(quantidadeBlocos<=0) return 0d;

        Integer quantidadeProduzida = getQuantidadeProduzida(bateria);
        // The ratio is produced over total blocks, and getSituacaoBateria compares it against 0
        // and 1.
        return Calculadora.dividir(quantidadeProduzida, quantidadeBlocos, 3);
    }

    public Integer getQuantidadeProduzida(Bateria bateria) {
        return bateriaDAO.getQuantidadeProduzida(bateria);
    }

    public Integer getQuantidadeAguardandoProducao(Bateria bateria) {
        return bateriaDAO.getQuantidadeAguardandoProducao(bateria);
    }

    public Integer getQuantidadeBlocos(Bateria bateria){
        return bateriaDAO.getQuantidadeBlocos(bateria);
    }

    public List<ProgramacaoBloqueira> getReformas(final LocalDate dtBateria, final Integer numeroBateria) {
        return bateriaDAO.queryReformas(dtBateria, numeroBateria);
    }

    public Bateria get(LocalDate dtBateria, Integer numeroBateria) {
        return bateriaDAO.get(dtBateria, numeroBateria);
    }

    @Override
    public void delete(Bateria bateria) {
        super.delete(bateria);
    }

    public void deleteProgramacoes(Bateria bateria) {
        // After all its bloqueira programacoes are deleted, updateProgramacao runs with the
        // current count. If that count is zero or less and no apontamento exists on the linked
        // programacao, this deletes the bateria, and also the programacao if no other bateria uses
        // it.
        List<ProgramacaoBloqueira> programacoesBloqueiras = programacaoBloqueiraService.getProgramacoesBloqueiras(bateria, false);
        for(ProgramacaoBloqueira programacaoBloqueira: programacoesBloqueiras){
            programacaoBloqueiraService.delete(programacaoBloqueira);
        }
        Integer quantidadeBlocos = getQuantidadeBlocos(bateria);
        atualizadorProgramacaoBateria.updateProgramacao(bateria, quantidadeBlocos);
    }

    public boolean existeBateriaProduzidaNaData(LocalDate dt) {
        return bateriaDAO.existeBateriaProduzidaNaData(dt);
    }
}
