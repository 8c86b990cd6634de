/*
 * Holds one spreadsheet row of product data before conversion to Produto. Fields are filled by
 * ProdutoDTOBuilder from fixed columns and read by ProdutoBuilder, which treats null, blank or
 * non-positive values as "leave unchanged". Only the product code is checked here. Other values
 * are kept as raw text or numbers until ProdutoBuilder resolves them.
 */
package com.renlera.integracao.produtos;

import com.renlera.integracao.templates.IntegracaoDTO;

class ProdutoDTO implements IntegracaoDTO {

	/**
	 * Product code from column 0; ProdutoBuilder converts it to text to find or create the
	 * Produto.
	 */
	private Integer cdProduto;
	private String nmProduto;
	private String descricaoNotaFiscal;
	/**
	 * Length, width and thickness from columns 3 to 5; only positive values are applied, and
	 * thickness is stored as the product's height.
	 */
	private Double comprimento;
	private Double largura;
	private Double espessura;
	/**
	 * Unit code for the three dimensions, resolved by ProdutoBuilder through UnidadeMedidaService.
	 */
	private String cdUnidadeMedidaDimensoes;
	/**
	 * Density from column 7; like the dimensions, it is applied only when greater than zero.
	 */
	private Double densidade;
	private String cdUnidadeMedidaPesoDensidade;
	/**
	 * Group and subgroup codes from columns 9 and 10; they are used only together and only when
	 * both are positive.
	 */
	private Integer cdGrupoProduto;
	private Integer cdSubGrupoProduto;
	/**
	 * Stock-control flag as typed in the sheet; ProdutoBuilder reads "S" in either case as yes and
	 * any other non-blank text as no.
	 */
	private String txControlaEstoque;
	/**
	 * Lot-control flag, read with the same "S"/other rule as stock control.
	 */
	private String txControlaLote;
	/**
	 * Product type text, converted with TipoProduto.getFromValue; an unknown value rejects the
	 * row.
	 */
	private String txTipoProduto;
	/**
	 * Codes of units A and B, resolved as UnidadeMedida references.
	 */
	private String cdUnidadeMedidaA;
	private String cdUnidadeMedidaB;
	/**
	 * Unit code used for integration; it must equal unit A or unit B of the product to set the A/B
	 * marker.
	 */
	private String cdUnidadeMedidaIntegracao;

	
	public Integer getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(Integer cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getDescricaoNotaFiscal() {
		return descricaoNotaFiscal;
	}

	public void setDescricaoNotaFiscal(String descricaoNotaFiscal) {
		this.descricaoNotaFiscal = descricaoNotaFiscal;
	}

	public Double getComprimento() {
		return comprimento;
	}

	public void setComprimento(Double comprimento) {
		this.comprimento = comprimento;
	}

	public Double getLargura() {
		return largura;
	}

	public void setLargura(Double largura) {
		this.largura = largura;
	}

	public Double getEspessura() {
		return espessura;
	}

	public void setEspessura(Double espessura) {
		this.espessura = espessura;
	}

	public String getCdUnidadeMedidaDimensoes() {
		return cdUnidadeMedidaDimensoes;
	}

	public void setCdUnidadeMedidaDimensoes(String cdUnidadeMedidaDimensoes) {
		this.cdUnidadeMedidaDimensoes = cdUnidadeMedidaDimensoes;
	}

	public Double getDensidade() {
		return densidade;
	}

	public void setDensidade(Double densidade) {
		this.densidade = densidade;
	}

	public String getCdUnidadeMedidaPesoDensidade() {
		return cdUnidadeMedidaPesoDensidade;
	}

	public void setCdUnidadeMedidaPesoDensidade(String cdUnidadeMedidaPesoDensidade) {
		this.cdUnidadeMedidaPesoDensidade = cdUnidadeMedidaPesoDensidade;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public Integer getCdSubGrupoProduto() {
		return cdSubGrupoProduto;
	}

	public void setCdSubGrupoProduto(Integer cdSubGrupoProduto) {
		this.cdSubGrupoProduto = cdSubGrupoProduto;
	}

	public String getTxControlaEstoque() {
		return txControlaEstoque;
	}

	public void setTxControlaEstoque(String txControlaEstoque) {
		this.txControlaEstoque = txControlaEstoque;
	}

	public String getTxControlaLote() {
		return txControlaLote;
	}

	public void setTxControlaLote(String txControlaLote) {
		this.txControlaLote = txControlaLote;
	}

	public String getTxTipoProduto() {
		return txTipoProduto;
	}

	public void setTxTipoProduto(String txTipoProduto) {
		this.txTipoProduto = txTipoProduto;
	}

	public String getCdUnidadeMedidaA() {
		return cdUnidadeMedidaA;
	}

	public void setCdUnidadeMedidaA(String cdUnidadeMedidaA) {
		this.cdUnidadeMedidaA = cdUnidadeMedidaA;
	}

	public String getCdUnidadeMedidaB() {
		return cdUnidadeMedidaB;
	}

	public void setCdUnidadeMedidaB(String cdUnidadeMedidaB) {
		this.cdUnidadeMedidaB = cdUnidadeMedidaB;
	}

	public String getCdUnidadeMedidaIntegracao() {
		return cdUnidadeMedidaIntegracao;
	}

	public void setCdUnidadeMedidaIntegracao(String cdUnidadeMedidaIntegracao) {
		this.cdUnidadeMedidaIntegracao = cdUnidadeMedidaIntegracao;
	}

	/**
	 * A row counts as valid only with a product code greater than zero; for example, null, 0 and
	 * -1 all fail. No other field is checked here.
	 */
	public boolean isValid() {
		return (getCdProduto() != null) && (getCdProduto().intValue() > 0);
	}

	/**
	 * Lists every field by name, with null shown as "null", for logging and messages about the
	 * row.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Produto [cdProduto=");
		builder.append(cdProduto);
		builder.append(", nmProduto=");
		builder.append(nmProduto);
		builder.append(", descricaoNotaFiscal=");
		builder.append(descricaoNotaFiscal);
		builder.append(", comprimento=");
		builder.append(comprimento);
		builder.append(", largura=");
		builder.append(largura);
		builder.append(", espessura=");
		builder.append(espessura);
		builder.append(", cdUnidadeMedidaDimensoes=");
		builder.append(cdUnidadeMedidaDimensoes);
		builder.append(", densidade=");
		builder.append(densidade);
		builder.append(", cdUnidadeMedidaPesoDensidade=");
		builder.append(cdUnidadeMedidaPesoDensidade);
		builder.append(", cdGrupoProduto=");
		builder.append(cdGrupoProduto);
		builder.append(", cdSubGrupoProduto=");
		builder.append(cdSubGrupoProduto);
		builder.append(", txControlaEstoque=");
		builder.append(txControlaEstoque);
		builder.append(", txControlaLote=");
		builder.append(txControlaLote);
		builder.append(", txTipoProduto=");
		builder.append(txTipoProduto);
		builder.append(", cdUnidadeMedidaA=");
		builder.append(cdUnidadeMedidaA);
		builder.append(", cdUnidadeMedidaB=");
		builder.append(cdUnidadeMedidaB);
		builder.append(", cdUnidadeMedidaIntegracao=");
		builder.append(cdUnidadeMedidaIntegracao);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Gives the same text as toString.
	 */
	public String toFormattedString() {
		return toString();
	}
}
