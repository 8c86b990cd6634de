package com.renlera.atividades.domain;

import com.renlera.i18n.DefaultMessages;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Holds plain copies of the product, supplier and lot values, not an entity reference. getViewId
 * is not overridden here, so the inherited one applies.
 */
public class AtividadeUsuarioCriarFormulacaoParaNovoLoteDeMPDeFornecedor extends AtividadeUsuario {

    private Integer idProduto;
    private String nmProduto;
    private String nmFornecedor;
    private String loteFornecedor;
    private LocalDate dtRecebimento;

    /**
     * dtRecebimento, ao final do dia
     *
     * @return Prazo limite para a atividade
     */
    @Override
    public LocalDateTime getPrazoAtividade() {
        // 23:59:59.999 is the last millisecond of dtRecebimento, so the task stays on time for the
        // whole receipt day. A lot the builder found no normal receipt for has no deadline.
        if (dtRecebimento == null) {
            return null;
        }
        return dtRecebimento.toLocalDateTime(new LocalTime(23, 59, 59, 999));
    }

    @Override
    public String toFormattedString() {
        // The argument order follows the X, Y, Z placeholders in the key: lot, then product, then
        // supplier.
        return DefaultMessages.get("CRIAR_FORMULACAO_PARA_LOTE_X_DE_Y_DO_FORNECEDOR_Z",
                true,
                new String[]{loteFornecedor, nmProduto, nmFornecedor});
    }

    @Override
    public String getTitle() {
        return DefaultMessages.get("CRIAR_FORMULACAO_PARA_NOVO_LOTE_DE_MP");
    }

    public Integer getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Integer idProduto) {
        this.idProduto = idProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getLoteFornecedor() {
        return loteFornecedor;
    }

    public void setLoteFornecedor(String loteFornecedor) {
        this.loteFornecedor = loteFornecedor;
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        this.dtRecebimento = dtRecebimento;
    }
}
