/*
 * Report node for one descasque, built by copying only the descasque columns of a flat row; it
 * keeps no link back to its bloco and is reached only through the bloco's map. Fields are
 * read-only after construction; the lâmina map starts empty, keeps insertion order and is handed
 * out live by its getter.
 */
package com.renlera.pcp.report.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A descasque of a planned bloco in the plate-planning report, with its lâminas.
 */
public class PlanejamentoDescasqueRepView implements Serializable {

	private Integer idDescasque;
	private Integer sequencia;
	private Integer comprimento;
	private Integer largura;
	private Integer altura;
	private Double volumeM3;
	private String observacoes;
	private Map<Integer, PlanejamentoLaminaRepView> planejamentosLaminas = new LinkedHashMap<Integer, PlanejamentoLaminaRepView>();

	public PlanejamentoDescasqueRepView(PlanejamentoProducaoReportDTO dto) {
		this.idDescasque = dto.getIdDescasque();
		// sequencia takes sqDescasque.
		this.sequencia = dto.getSqDescasque();
		this.comprimento = dto.getQtComprimentoDescasque();
		this.largura = dto.getQtLarguraDescasque();
		this.altura = dto.getQtAlturaDescasque();
		this.volumeM3 = dto.getQtM3Descasque();
		// observacoes comes from txObservacaoDescasque and is copied as is, null included.
		this.observacoes = dto.getTxObservacaoDescasque();
	}

	public Integer getIdDescasque() {
		return idDescasque;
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

	public String getObservacoes() {
		return observacoes;
	}

	/**
	 * The children by id; the report service adds to it while grouping the rows.
	 */
	public Map<Integer, PlanejamentoLaminaRepView> getPlanejamentosLaminas() {
		return planejamentosLaminas;
	}
}
