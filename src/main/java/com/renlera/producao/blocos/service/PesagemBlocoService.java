/*
 * Records block weighings and keeps the weighed block and the production count in step with them.
 * save stamps the weighing with the current time and counts a new weighing as one unit produced on
 * the weighing operation of the first active programming. It then reloads the block with its
 * releases for validation, gets a storage position from PosicaoDepositoBlocoService and copies
 * position, weight and time onto the block. delete reverses this: the block's weight is reset from
 * its latest remaining weighing, and once none is left the production entries tagged with the
 * block number are removed. get and getByExample fill in the measured density on each result.
 */
package com.renlera.producao.blocos.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.QuantidadeProduzidaOperacaoProgramacao;
import com.renlera.pcp.service.OperacaoProducaoService;
import com.renlera.pcp.service.OperacaoProgramacaoService;
import com.renlera.pcp.service.QuantidadeProduzidaOperacaoProgramacaoService;
import com.renlera.producao.blocos.dao.PesagemBlocoDAO;
import com.renlera.producao.blocos.domain.PesagemBloco;
import com.renlera.producao.blocos.domain.PosicaoDepositoBloco;
import com.renlera.producao.blocos.service.validation.PesagemBlocoBeforeSaveValidationStack;
import com.renlera.util.Calculadora;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PesagemBlocoService extends RenleraCRUDServiceTemplate<PesagemBloco> {

    /**
     * Id passed to operacaoProducaoService.get; the production entries added on save and removed
     * on delete hang on this operation within the first active programming.
     */
    public static final int ID_OPERACAO_PESAGEM_BLOCOS = 18;

    @Resource
    private PesagemBlocoDAO pesagemBlocoDAO;

    @Resource
    private BlocoService blocoService;

    @Resource
    private LiberacaoBlocoService liberacaoBlocoService;

    @Resource
    private OperacaoProgramacaoService operacaoProgramacaoService;

    @Resource
    private OperacaoProducaoService operacaoProducaoService;

    @Resource
    private QuantidadeProduzidaOperacaoProgramacaoService quantidadeProduzidaOperacaoProgramacaoService;

    @Resource
    private PosicaoDepositoBlocoService posicaoDepositoBlocoService;

    @Override
    protected RenleraCRUDDAO<PesagemBloco> getCRUDDAO() {
        return pesagemBlocoDAO;
    }

    public List<Bloco> getBlocosSemPesagem() {
        return pesagemBlocoDAO.queryBlocosSemPesagem();
    }

    @Override
    @Transactional
    public PesagemBloco save(PesagemBloco pesagem) {
        // Taken once, so the weighing and, further down, the block get exactly the same timestamp.
        final LocalDateTime dtHrPesagemSalvar = new LocalDateTime();
        pesagem.setDtHrPesagem(dtHrPesagemSalvar);

        // Runs on the block as the caller passed it, before the reload and before validation; it
        // only acts when the weighing has no id yet, so editing an existing weighing never adds a
        // second count.
        addQuantidadeProduzidaProgramacaoBlocos(pesagem);

        Bloco bloco = pesagem.getBloco();
        if (bloco != null) {
            // Replaces the caller's block with the stored one, so the releases checked by the
            // validation stack and the fields copied onto the block later start from database
            // state.
            bloco = blocoService.get(bloco.getIdBloco());
            pesagem.setBloco(bloco);
            Set<TipoLiberacaoBloco> liberacoes = liberacaoBlocoService.getTiposLiberacoes(bloco);
            bloco.setLiberacoes(liberacoes);
        }

        // The stack sees the reloaded block with its releases attached, which is why the reload
        // must come first.
        new PesagemBlocoBeforeSaveValidationStack(pesagem, handler).validate();

        // A block that already has both fileira and posicao keeps them, so re-weighing does not
        // move it; otherwise the spreadsheet decides, and on failure only a message comes back,
        // which ends up in mensagemPosicaoDeposito.
        PosicaoDepositoBloco posicaoDeposito = posicaoDepositoBlocoService.getPosicaoDeposito(bloco);
        pesagem.setPosicaoDeposito(posicaoDeposito.toFormattedString());
        pesagem.setMensagemPosicaoDeposito(posicaoDeposito.getMensagem());

        pesagemBlocoDAO.save(pesagem);

        // The block is saved after the weighing and takes this weighing's weight and time, so
        // after an edit it shows the values just saved.
        bloco.setFileira(posicaoDeposito.getFileira());
        bloco.setPosicao(posicaoDeposito.getPosicao());
        bloco.setPesoKg(pesagem.getPesoKg());
        bloco.setDtHrPesagem(pesagem.getDtHrPesagem());

        blocoService.save(bloco);

        return pesagem;
    }

    private void addQuantidadeProduzidaProgramacaoBlocos(PesagemBloco pesagem) {
        //se nao for um insert de uma pesagem de bloco, entao nao fazer nada
        if (pesagem.getIdPesagemBloco() != null
            || pesagem.getBloco() == null) {
            return;
        }

        //buscar a operacao de programacao dessa operacao na programacao ativa
        OperacaoProgramacao operacaoProgramacao = getOperacaoProgramacaoPesagemBlocosAtual();
        // No active programming with the weighing operation means nothing is counted; the weighing
        // itself is still saved.
        if (operacaoProgramacao == null) {
            return;
        }

        //adicionar a quantidade produzida com o valor 1, atrelada a esta operacao da programacao
        QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida = new QuantidadeProduzidaOperacaoProgramacao();
        quantidadeProduzida.setDtHrProducao(new LocalDateTime());
        quantidadeProduzida.setOperacao(operacaoProgramacao.getOperacaoProducao());
        quantidadeProduzida.setProgramacao(operacaoProgramacao.getProgramacao());
        quantidadeProduzida.setQuantidadePrincipal(1d);
        // The block number in observacoes is the only link between this entry and the block;
        // removeQuantidadeProduzidaProgramacaoBlocos finds entries again by the same string, e.g.
        // block 1520 gives "1520".
        quantidadeProduzida.setObservacoes(pesagem.getBloco().getNumeroBloco().toString());

        quantidadeProduzidaOperacaoProgramacaoService.save(quantidadeProduzida);
    }

    @Override
    @Transactional
    public void delete(PesagemBloco pesagem) {
        // Reloads by id so the block comes from the stored weighing rather than the caller's
        // object; an id with no stored weighing ends the call with no change.
        pesagem = pesagemBlocoDAO.get(pesagem.getIdPesagemBloco());
        if (pesagem == null) {
            return;
        }

        super.delete(pesagem);

        Bloco bloco = pesagem.getBloco();
        // Runs after super.delete, so the weighing just removed cannot be returned as the latest
        // one.
        updateUltimaPesagemNoBloco(bloco);

        removeQuantidadeProduzidaProgramacaoBlocos(bloco);
    }

    private void updateUltimaPesagemNoBloco(Bloco bloco) {
        PesagemBloco ultimaPesagem = pesagemBlocoDAO.getUltimaPesagem(bloco);
        // Only pesoKg changes here; with no weighing left it becomes null, which is what
        // removeQuantidadeProduzidaProgramacaoBlocos checks next.
        bloco.setPesoKg(ultimaPesagem != null ? ultimaPesagem.getPesoKg() : null);
        blocoService.save(bloco);
    }

    private void removeQuantidadeProduzidaProgramacaoBlocos(Bloco bloco) {
        //se ainda tem pesagem, entao nao remover a quantidade produzida da programacao
        if (bloco.getPesoKg() != null) {
            return;
        }

        //buscar a operacao de programacao dessa operacao na programacao ativa
        OperacaoProgramacao operacaoProgramacao = getOperacaoProgramacaoPesagemBlocosAtual();
        if (operacaoProgramacao == null) {
            return;
        }

        //remover a quantidade produzida referente a este bloco
        List<QuantidadeProduzidaOperacaoProgramacao> quantidadesProduzidas = quantidadeProduzidaOperacaoProgramacaoService.getQuantidadesProduzidas(operacaoProgramacao, bloco.getNumeroBloco().toString());
        for (QuantidadeProduzidaOperacaoProgramacao quantidadeProduzida : quantidadesProduzidas) {
            quantidadeProduzidaOperacaoProgramacaoService.delete(quantidadeProduzida);
        }
    }

    public OperacaoProgramacao getOperacaoProgramacaoPesagemBlocosAtual() {
        OperacaoProducao operacaoProducao = operacaoProducaoService.get(ID_OPERACAO_PESAGEM_BLOCOS);
        if (operacaoProducao == null) {
            return null;
        }
        // Whatever the first active programming holds for this operation, which may be null; both
        // callers return early on null.
        return operacaoProgramacaoService.getOperacaoDaPrimeiraProgramacaoAtiva(operacaoProducao);
    }

    @Override
    public List<PesagemBloco> getByExample(PesagemBloco example) {
        List<PesagemBloco> result = super.getByExample(example);
        for (PesagemBloco pesagemBloco : result) {
            updateDensidadeReal(pesagemBloco);
        }
        return result;
    }

    @Override
    public PesagemBloco get(Serializable id) {
        PesagemBloco pesagemBloco = super.get(id);
        updateDensidadeReal(pesagemBloco);
        return pesagemBloco;
    }

    private void updateDensidadeReal(PesagemBloco pesagemBloco) {
        try {
            // Any exception, such as a weighing without a block or a volume, leaves densidadeReal
            // null instead of failing the read.
            Double densidade = Calculadora.calcularDensidade(pesagemBloco.getBloco().getVolumeM3(), pesagemBloco.getPesoKg(), 6);
            pesagemBloco.setDensidadeReal(densidade);
        } catch (Exception exception) {
            pesagemBloco.setDensidadeReal(null);
        }
    }

}
