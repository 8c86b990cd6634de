/*
 * Moves stock blocks into a programme's block slots for descasque and takes them back out.
 * getPlanejamentos lists the slots, numbering them from 1 and setting each block's cure date.
 * liberar loads the chosen block, links it to the programme's planned consumption and places it in
 * a free matching slot, picked by that number or by search. It leaves the block in DESCASQUE, or,
 * when the slot needs no descasque, records descasque as automatic and moves the block to
 * LAMINACAO. cancelarLiberacao undoes either outcome back to ESTOQUE, and
 * retornarBlocosParaEstoque applies it to every slot of a programme.
 */
package com.renlera.producao.placas.service;

import com.renlera.config.database.DAO;
import com.renlera.enums.SimNao;
import com.renlera.enums.SituacaoBloco;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.service.UnidadeMedidaService;
import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.BlocoDTO;
import com.renlera.pcp.domain.BlocoFilter;
import com.renlera.pcp.domain.ConsumoPrevistoProgramacao;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.service.PlanejamentoProducaoPlacasService;
import com.renlera.producao.blocos.service.BlocoService;
import com.renlera.producao.blocos.service.LiberacaoBlocoService;
import com.renlera.producao.placas.dao.LiberacaoDescasqueBlocosDAO;
import com.renlera.producao.placas.domain.LiberacaoDescasqueBlocos;
import com.renlera.producao.placas.service.validation.LiberacaoBlocoDescasqueValidationStack;
import com.renlera.validation.RenleraValidationHandler;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LiberacaoDescasqueBlocosService {

    @Resource
    protected BlocoService blocoService;

    @Resource
    protected PlanejamentoProducaoPlacasService planejamentoProducaoPlacasService;

    @Resource
    protected LiberacaoDescasqueBlocosDAO liberacaoDescasqueBlocosDAO;

    @Resource
    protected UnidadeMedidaService unidadeMedidaService;

    @Resource
    protected LiberacaoBlocoService liberacaoBlocoService;

    @Resource
    protected DAO dao;

    @Resource
    protected RenleraValidationHandler validationHandler;

    public LiberacaoDescasqueBlocos getLiberacao() {
        LiberacaoDescasqueBlocos liberacao = new LiberacaoDescasqueBlocos();
        liberacao.setBlocosEstoque(getBlocosDisponiveisParaLiberacao());
        return liberacao;
    }

    /**
     * Only blocks in ESTOQUE that already have a weighing are offered for liberation.
     */
    public List<BlocoDTO> getBlocosDisponiveisParaLiberacao() {
        BlocoFilter filter = new BlocoFilter();
        filter.setDmSituacao(SituacaoBloco.ESTOQUE);
        filter.setDmPossuiPesagem(SimNao.SIM);

        return blocoService.getList(filter);
    }

    public List<PlanejamentoProducaoBloco> getPlanejamentos(Programacao programacao) {
        if (programacao == null) {
            return Collections.emptyList();
        }

        PlanejamentoProducaoPlacas planejamentoProducaoPlacas = planejamentoProducaoPlacasService.get(programacao.getIdProgramacao());
        if (planejamentoProducaoPlacas == null) {
            return Collections.emptyList();
        }

        // Sequences are 1-based and given to every slot, empty ones included, so a slot's sequence
        // equals its list index plus one. getPlanejamento relies on this when it reads
        // planejamentos.get(sequencia - 1).
        List<PlanejamentoProducaoBloco> blocos = planejamentoProducaoPlacas.getBlocos();
        int sequencia = 1;

        for (PlanejamentoProducaoBloco planejamentoProducaoBloco : blocos) {
            Bloco bloco = planejamentoProducaoBloco.getBloco();
            planejamentoProducaoBloco.setSequencia(sequencia++);

            if (bloco == null) {
                continue;
            }

            Formula formula = bloco.getFormula();
            if (formula == null) {
                // bloco sem fórmula: data de cura fixa no passado
                bloco.setDtHrCuraEstoque(new LocalDateTime(2016, 1, 1, 0, 0, 0).minusHours(1));
                continue;
            }

            // Cure date is production time plus the formula's cure minutes, e.g. produced at 08:00
            // with 90 minutes gives 09:30; it is set again each time the slots are listed.
            LocalDateTime dtHrCuraEstoque = bloco.getDtHrProducao().plusMinutes(formula.getTempoCuraEstoqueMinutos());
            bloco.setDtHrCuraEstoque(dtHrCuraEstoque);
        }

        return blocos;
    }

    @Transactional
    public PlanejamentoProducaoBloco liberar(BlocoDTO dto, List<PlanejamentoProducaoBloco> planejamentos, Integer sequencia) {
        // With no slots there is nothing to fill, so null is returned and the block is left
        // untouched.
        if (CollectionUtils.isEmpty(planejamentos)) {
            return null;
        }

        // Only the id is taken from the DTO; the block itself is reloaded.
        Bloco bloco = dao.get(Bloco.class, dto.getIdBloco());

        bloco.setDmSituacao(SituacaoBloco.DESCASQUE);
        bloco.setDtHrLiberacaoDescasque(new LocalDateTime());

        updateConsumoPrevistoProgramacao(bloco, planejamentos, sequencia);
        Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
        bloco.setLiberacoes(liberacoes);

        PlanejamentoProducaoBloco planejamento = getPlanejamento(bloco, planejamentos, sequencia);
        planejamento.setBloco(bloco);
        planejamentoProducaoPlacasService.save(planejamento);

        // When the slot needs no descasque for this block, the descasque time copies the
        // liberation time and the block goes straight to LAMINACAO. cancelarLiberacao recognises
        // this case through dmDescasqueAutomatico.
        if (!planejamento.possuiDescasque(bloco)) {
            bloco.setDmSituacao(SituacaoBloco.LAMINACAO);
            bloco.setDtHrDescasque(bloco.getDtHrLiberacaoDescasque());
            bloco.setDmDescasqueAutomatico(SimNao.SIM);

            planejamento.setDtHrDescasque(new LocalDateTime());
            planejamento.setDmDescasqueEfetivado(SimNao.SIM);
        }

        // Validation sees the block's final situation and runs before the block is saved, though
        // the slot was already saved above.
        new LiberacaoBlocoDescasqueValidationStack(bloco, validationHandler).validate();
        blocoService.save(bloco);

        return planejamento;
    }

    public void updateConsumoPrevistoProgramacao(Bloco bloco, List<PlanejamentoProducaoBloco> planejamentos, Integer sequencia) {
        // The programacao is reloaded from the first slot's PlanejamentoProducaoPlacas, and the
        // consumption is matched by product plus the block's comprimento, largura and altura.
        Programacao programacao = dao.get(Programacao.class, planejamentos.get(0).getPlanejamentoProducaoPlacas().getProgramacao().getIdProgramacao());

        Produto produto = bloco.getProduto();
        Double comprimento = bloco.getComprimento();
        Double largura = bloco.getLargura();
        Double altura = bloco.getAltura();

        ConsumoPrevistoProgramacao consumoPrevisto = programacao.getConsumoPrevisto(produto, comprimento, largura, altura);
        bloco.setConsumoPrevistoProgramacao(consumoPrevisto);
    }

    /**
     * Without a sequence, returns the first empty slot equivalent to the block, searching every
     * slot of the whole PlanejamentoProducaoPlacas. With a sequence such as 3 it reads
     * planejamentos.get(2). An occupied slot throws the already-liberated error, and a
     * non-equivalent one falls through to the no-need error. A sequence outside the list throws
     * IndexOutOfBoundsException.
     */
    public PlanejamentoProducaoBloco getPlanejamento(Bloco bloco, List<PlanejamentoProducaoBloco> planejamentos, Integer sequencia) {
        if (sequencia == null) {
            PlanejamentoProducaoPlacas planejamentoProducaoPlacas = planejamentos.get(0).getPlanejamentoProducaoPlacas();
            for (PlanejamentoProducaoBloco planejamentoBloco : planejamentoProducaoPlacas.getBlocos()) {
                if (planejamentoBloco.isEquivalente(bloco) && planejamentoBloco.getBloco() == null) {
                    return planejamentoBloco;
                }
            }
        } else {
            PlanejamentoProducaoBloco planejamentoBloco = planejamentos.get(sequencia - 1);
            if (planejamentoBloco.getBloco() != null) {
                throw RenleraException.getI18nInstance("JA_EXISTE_BLOCO_LIBERADO_PARA_SEQUENCIA_X", true, new String[]{sequencia.toString()});
            }

            if (planejamentoBloco.isEquivalente(bloco)) {
                return planejamentoBloco;
            }
        }

        throw RenleraException.getI18nInstance("NAO_EXISTE_NECESSIDADE_DE_LIBERACAO_PARA_ESTE_BLOCO");
    }

    @Transactional
    public Bloco cancelarLiberacao(PlanejamentoProducaoBloco planejamento) {
        if (planejamento.getBloco() == null) {
            return null;
        }

        Bloco bloco = blocoService.get(planejamento.getBloco().getIdBloco());

        if (bloco == null) {
            return null;
        } else if (SituacaoBloco.LAMINACAO == bloco.getDmSituacao() && SimNao.SIM == bloco.getDmDescasqueAutomatico()) {
            bloco.setDtHrDescasque(null);
            bloco.setDmDescasqueAutomatico(null);
            planejamento.setDtHrDescasque(null);
            planejamento.setDmDescasqueEfetivado(SimNao.NAO);
        } else if (SituacaoBloco.DESCASQUE != bloco.getDmSituacao()) {
            throw RenleraException.getI18nInstance("BLOCO_X_DEVE_ESTAR_COM_SITUACAO_Y", true, new String[]{bloco.getNumeroBloco().toString(), SituacaoBloco.DESCASQUE.toString()});
        }

        // Both accepted cases end in ESTOQUE with consumption and liberation time cleared, and the
        // freed slot can be filled again by getPlanejamento.
        bloco.setDmSituacao(SituacaoBloco.ESTOQUE);
        bloco.setConsumoPrevistoProgramacao(null);
        bloco.setDtHrLiberacaoDescasque(null);

        planejamento.setBloco(null);

        planejamentoProducaoPlacasService.save(planejamento);
        blocoService.save(bloco);

        return bloco;
    }

    public List<Programacao> getProgramacoesDisponiveisParaLiberacao(Empresa empresa) {
        return liberacaoDescasqueBlocosDAO.queryProgramacoesDisponiveisParaLiberacao(empresa);
    }

    @Transactional
    public void retornarBlocosParaEstoque(Programacao programacao) {
        if (programacao == null) {
            return;
        }

        // getPlanejamentos also renumbers slots and recomputes cure dates here; empty slots come
        // back null from cancelarLiberacao without changes.
        List<PlanejamentoProducaoBloco> planejamentos = getPlanejamentos(programacao);

        for (PlanejamentoProducaoBloco planejamento : planejamentos) {
            // Each slot is handled on its own; a RenleraException leaves that block as it is
            // and the loop goes on, while other exceptions stop it.
            try {
                cancelarLiberacao(planejamento);
            } catch (RenleraException e) {
            }
        }
    }
}
