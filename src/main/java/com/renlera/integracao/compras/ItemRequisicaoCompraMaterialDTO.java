/*
 * Holds one spreadsheet row for purchase requisition item maintenance. isValid accepts the row
 * only when its four identifying numbers are positive. getNrOrdemCompraFormatted joins order and
 * order item into the "order-item" key that the item builder matches against stored items.
 * getDmSituacao derives the item situation from the status code and the ordered and delivered
 * quantities.
 */
package com.renlera.integracao.compras;

import com.renlera.enums.SituacaoItemRequisicaoCompraMaterial;
import com.renlera.integracao.templates.IntegracaoDTO;

import org.joda.time.LocalDate;

class ItemRequisicaoCompraMaterialDTO implements IntegracaoDTO {

    private Integer idRequisicao;
    private Integer nrItem;
    private Integer nrOrdemCompra;
    private Integer nrItemOrdemCompra;
    private Integer cdProduto;
    private Double quantidade;
    private Double quantidadeEntregue;
    private Integer cdFornecedor;
    /**
     * Only the value 4 is interpreted in this class: getDmSituacao maps it to CANCELADO.
     */
    private Integer cdSituacao;
    private LocalDate dtEntrega;

    public Integer getIdRequisicao() {
        return idRequisicao;
    }

    public void setIdRequisicao(Integer idRequisicao) {
        this.idRequisicao = idRequisicao;
    }

    public Integer getNrItem() {
        return nrItem;
    }

    public void setNrItem(Integer nrItem) {
        this.nrItem = nrItem;
    }

    public Integer getNrOrdemCompra() {
        return nrOrdemCompra;
    }

    public void setNrOrdemCompra(Integer nrOrdemCompra) {
        this.nrOrdemCompra = nrOrdemCompra;
    }

    public Integer getNrItemOrdemCompra() {
        return nrItemOrdemCompra;
    }

    public void setNrItemOrdemCompra(Integer nrItemOrdemCompra) {
        this.nrItemOrdemCompra = nrItemOrdemCompra;
    }

    public Integer getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(Integer cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeEntregue() {
        return quantidadeEntregue;
    }

    public void setQuantidadeEntregue(Double quantidadeEntregue) {
        this.quantidadeEntregue = quantidadeEntregue;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public Integer getCdSituacao() {
        return cdSituacao;
    }

    public void setCdSituacao(Integer cdSituacao) {
        this.cdSituacao = cdSituacao;
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }

    @Override
    public boolean isValid() {
        // Quantities, product, supplier and delivery date are not checked, so a row that passes
        // can still produce validation errors in the item builder.
        return getIdRequisicao() != null && getIdRequisicao() > 0 &&
               getNrItem() != null && getNrItem() > 0 &&
               getNrOrdemCompra() != null && getNrOrdemCompra() > 0 &&
               getNrItemOrdemCompra() != null && getNrItemOrdemCompra() > 0;
    }

    public SituacaoItemRequisicaoCompraMaterial getDmSituacao() {
        // This getter changes the DTO: null quantities become 0.0 here, so toString shows 0.0
        // instead of null after the first call.
        if (getQuantidade() == null)
		    setQuantidade(0D);
		if (getQuantidadeEntregue() == null)
		    setQuantidadeEntregue(0D);

        // Cancellation wins whatever the quantities are. Otherwise, with 10 ordered, 0 delivered
        // gives AGUARDANDO_RECEBIMENTO, 4 gives RECEBIDO_PARCIALMENTE, and 10 or 12 gives
        // RECEBIDO, so over-delivery counts as received.
        if (new Integer(4).equals(getCdSituacao()))
            return SituacaoItemRequisicaoCompraMaterial.CANCELADO;
        else if ( getQuantidadeEntregue().equals(0D))
            return SituacaoItemRequisicaoCompraMaterial.AGUARDANDO_RECEBIMENTO;
        else if ( getQuantidadeEntregue() >= getQuantidade())
            return SituacaoItemRequisicaoCompraMaterial.RECEBIDO;
        else
            return SituacaoItemRequisicaoCompraMaterial.RECEBIDO_PARCIALMENTE;
    }

    public String getNrOrdemCompraFormatted() {
        // Order 123 with order item 2 yields "123-2". A null part prints as "null", for example
        // "123-null", but isValid rejects such rows.
        return String.format("%d-%d", getNrOrdemCompra(), getNrItemOrdemCompra());
    }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ItemRequisicaoCompraMaterial [idRequisicao=");
		builder.append(idRequisicao);
		builder.append(", nrItem=");
		builder.append(nrItem);
		builder.append(", nrOrdemCompra=");
		builder.append(nrOrdemCompra);
		builder.append(", nrItemOrdemCompra=");
		builder.append(nrItemOrdemCompra);
		builder.append(", cdProduto=");
		builder.append(cdProduto);
		builder.append(", quantidade=");
		builder.append(quantidade);
		builder.append(", quantidadeEntregue=");
		builder.append(quantidadeEntregue);
		builder.append(", cdFornecedor=");
		builder.append(cdFornecedor);
		builder.append(", cdSituacao=");
		builder.append(cdSituacao);
		builder.append(", dtEntrega=");
		builder.append(dtEntrega);
		builder.append("]");
		return builder.toString();
	}

	
	@Override
	public String toFormattedString() {
		// The formatted form is the same text as toString.
		return toString();
	}
	
}
