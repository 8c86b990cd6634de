/*
 * Leaf of the report tree: one placa, built by copying only the placa columns of a flat row, with
 * getters only and no child map. Unlike the bloco, descasque and lâmina nodes, its dimensions are
 * Doubles.
 */
package com.renlera.pcp.report.domain;

import java.io.Serializable;

/**
 * A placa of a lâmina in the plate-planning report. The dimensions are the product's, in metres.
 */
public class PlanejamentoPlacaRepView implements Serializable {

	private Integer idPlaca;
	private Integer sequencia;
	private Integer unidadesPorLamina;
	private Integer idProduto;
	private String cdProduto;
	private String nmProduto;
	private Double comprimento;
	private Double largura;
	private Double espessura;
	private Double volumeM3;
	private String observacoes;

	public PlanejamentoPlacaRepView(PlanejamentoProducaoReportDTO dto) {
		this.idPlaca = dto.getIdPlaca();
		this.sequencia = dto.getSqPlaca();
		// unidadesPorLamina takes qtPlacaPorLamina, and sequencia takes sqPlaca.
		this.unidadesPorLamina = dto.getQtPlacaPorLamina();
		// These product columns belong to the placa and are separate from the bloco's product
		// columns in the same row.
		this.idProduto = dto.getIdProdutoPlaca();
		this.cdProduto = dto.getCdProdutoPlaca();
		this.nmProduto = dto.getNmProdutoPlaca();
		this.comprimento = dto.getQtComprimentoPlaca();
		this.largura = dto.getQtLarguraPlaca();
		this.espessura = dto.getQtEspessuraPlaca();
		this.volumeM3 = dto.getQtM3Placa();
		// observacoes comes from txObservacaoPlaca and is copied as is, null included.
		this.observacoes = dto.getTxObservacaoPlaca();
	}

	public Integer getIdPlaca() {
		return idPlaca;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public Integer getUnidadesPorLamina() {
		return unidadesPorLamina;
	}

	public Integer getIdProduto() {
		return idProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public Double getComprimento() {
		return comprimento;
	}

	public Double getLargura() {
		return largura;
	}

	public Double getEspessura() {
		return espessura;
	}

	public Double getVolumeM3() {
		return volumeM3;
	}

	public String getObservacoes() {
		return observacoes;
	}
}
