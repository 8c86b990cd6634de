/*
 * Builds a stock-exit requisition for a lot with the given A and B quantities and saves it, each
 * call in its own transaction. executar has createRequisicao fill the requisition, then passes it
 * to requisicaoEstoqueService. The company, the exit location and the two exit operations are
 * loaded by fixed id through the DAO on first use. They are then kept in fields and reused by
 * later calls. The DTO's observation text decides which exit operation is used.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.estoque.domain.LocalizacaoEstoque;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.OperacaoEstoque;
import com.renlera.estoque.domain.RequisicaoEstoque;
import com.renlera.estoque.service.RequisicaoEstoqueService;
import com.renlera.geral.domain.Empresa;
import com.renlera.integracao.legado.IntegracaoLegadoConstants;
import com.renlera.sistema.service.RenleraServices;

import javax.annotation.Resource;

import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SaidasPlacasServiceExecutor {

    @Resource
    private RequisicaoEstoqueService requisicaoEstoqueService;
    @Resource
    private DAO dao;
    private Empresa empresa;
    private OperacaoEstoque operacaoEstoqueSaidaInterna;
    private OperacaoEstoque operacaoEstoqueSaidaFaturamento;
    private SaidasPlacasService saidasPlacasService;
    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * REQUIRES_NEW suspends any caller transaction, so a failing save rolls back only this
     * requisition. This holds when the call arrives through the Spring proxy.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void executar(SaidasPlacasDTO dto, Lote lote, Double quantidadeA, Double quantidadeB) {
        RequisicaoEstoque requisicao = createRequisicao(dto, lote, quantidadeA, quantidadeB);
        requisicaoEstoqueService.save(requisicao);
    }

    private RequisicaoEstoque createRequisicao(SaidasPlacasDTO dto, Lote lote, Double quantidadeA, Double quantidadeB) {
        RequisicaoEstoque requisicao = new RequisicaoEstoque();

        // The requisition starts with status NORMAL and type SAIDA. Every call gets these same
        // values.
        requisicao.setDmSituacao(NormalCancelado.NORMAL);
        requisicao.setDmTipoOperacaoEstoque(TipoOperacaoEstoque.SAIDA);

        requisicao.setDtRequisicaoEstoque(dto.data);

        requisicao.setEmpresa(getEmpresa());

        // Every requisition gets the same fixed time of 17:18, whatever the DTO holds.
        requisicao.setHrRequisicaoEstoque(new LocalTime(17, 18));

        requisicao.setLocalizacaoEstoqueSaida(getLocalizacaoEstoque());

        requisicao.setLote(lote);
        requisicao.setProduto(lote.getProduto());

        // Both location balances and both regularization quantities start at zero. Only the A and
        // B quantities come from the caller.
        requisicao.setQuantidadeSaldoLocalizacaoSaidaA(0.0);
        requisicao.setQuantidadeSaldoLocalizacaoSaidaB(0.0);
        requisicao.setQuantidadeRegularizacaoA(0.0);
        requisicao.setQuantidadeRegularizacaoB(0.0);
        requisicao.setQuantidadeA(quantidadeA);
        requisicao.setQuantidadeB(quantidadeB);

        // Only an exact, case-sensitive match on "Saida por Faturamento" selects the invoicing
        // operation. Any other text selects the internal one.
        OperacaoEstoque operacaoEstoqueSaida = dto.obs.equals("Saida por Faturamento") ? getOperacaoEstoqueSaidaFaturamento() : getOperacaoEstoqueSaidaInterna();
        requisicao.setOperacaoEstoqueSaida(operacaoEstoqueSaida);

        String observacoes = dto.obs;
        // The invoice number is appended with no separator. For example, obs "Saida por
        // Faturamento" and nf 123 give "Saida por Faturamento123".
        if (dto.nf != null) {
            observacoes += dto.nf.toString();
        }

        requisicao.setObservacoes(observacoes);

        return requisicao;
    }

    /**
     * The entity is loaded only while the field is null. The bean's later calls reuse it, and the
     * three getters below follow the same pattern.
     */
    private Empresa getEmpresa() {
        if (empresa == null) {
            empresa = dao.get(Empresa.class, IntegracaoLegadoConstants.ID_EMPRESA_BULLTRADE);
        }
        return empresa;
    }

    private OperacaoEstoque getOperacaoEstoqueSaidaInterna() {
        if (operacaoEstoqueSaidaInterna == null) {
            operacaoEstoqueSaidaInterna = dao.get(OperacaoEstoque.class, 34);
        }
        return operacaoEstoqueSaidaInterna;
    }

    private OperacaoEstoque getOperacaoEstoqueSaidaFaturamento() {
        if (operacaoEstoqueSaidaFaturamento == null) {
            operacaoEstoqueSaidaFaturamento = dao.get(OperacaoEstoque.class, 33);
        }
        return operacaoEstoqueSaidaFaturamento;
    }

    private LocalizacaoEstoque getLocalizacaoEstoque() {
        if (localizacaoEstoque == null) {
            localizacaoEstoque = dao.get(LocalizacaoEstoque.class, 6);
        }
        return localizacaoEstoque;
    }

    /**
     * The service is looked up by name in RenleraServices on first call, then kept in the field.
     */
    public SaidasPlacasService getSaidasPlacasService() {
        if (saidasPlacasService == null) {
            saidasPlacasService = RenleraServices.getService("saidasPlacasService");
        }
        return saidasPlacasService;
    }
}
