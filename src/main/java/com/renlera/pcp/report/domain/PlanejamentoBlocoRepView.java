/*
 * Report node for one planned bloco, built from a single flat row. The constructor copies only the
 * programação, bloco and bloco-product columns of that row and ignores the descasque, lâmina and
 * placa columns, which feed the child views. Fields have getters only, so once the node is built
 * it changes only through its descasque map, which starts empty and is filled from outside.
 */
package com.renlera.pcp.report.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A planned bloco of the plate-planning report, with its programação and its descasques.
 */
public class PlanejamentoBlocoRepView implements Serializable {

	private Integer idProgramacao;
	private String cdProgramacao;
	private String txDescricaoProgramacao;
	private Integer idBloco;
	private Integer sequencia;
	private Integer comprimento;
	private Integer largura;
	private Integer altura;
	private Double volumeM3;
	private Integer numeroBloco;
	private String fileira;
	private Integer posicao;
	private Integer idProduto;
	private String cdProduto;
	private String nmProduto;
	/**
	 * LinkedHashMap keeps insertion order, so descasques come out in the order they were first
	 * added; putting an existing id again replaces the value but keeps its first position.
	 */
	private Map<Integer, PlanejamentoDescasqueRepView> planejamentosDescasques = new LinkedHashMap<Integer, PlanejamentoDescasqueRepView>();

	public PlanejamentoBlocoRepView(PlanejamentoProducaoReportDTO dto) {
		this.idProgramacao = dto.getIdProgramacao();
		this.cdProgramacao = dto.getCdProgramacao();
		this.txDescricaoProgramacao = dto.getTxDescricaoProgramacao();
		this.idBloco = dto.getIdBloco();
		// sequencia takes the row's sqBloco; the other fields drop the row's qt prefixes and Bloco
		// suffixes.
		this.sequencia = dto.getSqBloco();
		this.comprimento = dto.getQtComprimentoBloco();
		this.largura = dto.getQtLarguraBloco();
		this.altura = dto.getQtAlturaBloco();
		this.volumeM3 = dto.getQtM3Bloco();
		this.numeroBloco = dto.getNumeroBloco();
		this.fileira = dto.getFileira();
		this.posicao = dto.getPosicao();
		this.idProduto = dto.getIdProdutoBloco();
		this.cdProduto = dto.getCdProdutoBloco();
		this.nmProduto = dto.getNmProdutoBloco();
	}

	public Integer getIdProgramacao() {
		return idProgramacao;
	}

	public String getCdProgramacao() {
		return cdProgramacao;
	}

	public String getTxDescricaoProgramacao() {
		return txDescricaoProgramacao;
	}

	public Integer getIdBloco() {
		return idBloco;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public Integer getComprimento() {
		return comprimento;
	}

	public Integer getLargura() {
		return largura;
	}

	public Integer getAltura() {
		return altura;
	}

	public Double getVolumeM3() {
		return volumeM3;
	}

	public Integer getNumeroBloco() {
		return numeroBloco;
	}

	public String getFileira() {
		return fileira;
	}

	public Integer getPosicao() {
		return posicao;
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

	/**
	 * The children by id; the report service adds to it while grouping the rows.
	 */
	public Map<Integer, PlanejamentoDescasqueRepView> getPlanejamentosDescasques() {
		// Returns the live map, not a copy, so changes made through it change this node.
		return planejamentosDescasques;
	}
}
