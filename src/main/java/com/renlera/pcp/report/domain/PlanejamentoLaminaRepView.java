/*
 * Report node for one lâmina, built by copying only the lâmina columns of a flat row; the rest of
 * the row is ignored here. The placa map starts empty, keeps insertion order, and its getter
 * returns the live map so the grouping can add to it.
 */
package com.renlera.pcp.report.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A lâmina of a descasque in the plate-planning report, with its placas.
 */
public class PlanejamentoLaminaRepView implements Serializable {

	private Integer idLamina;
	private Integer sequencia;
	private Integer quantidade;
	private Integer comprimento;
	private Integer largura;
	private Integer espessura;
	private Double volumeM3;
	private String observacoes;
	private Boolean frisarLaminas;
	private Map<Integer, PlanejamentoPlacaRepView> planejamentosPlacas = new LinkedHashMap<Integer, PlanejamentoPlacaRepView>();

	public PlanejamentoLaminaRepView(PlanejamentoProducaoReportDTO dto) {
		this.idLamina = dto.getIdLamina();
		this.sequencia = dto.getSqLamina();
		// quantidade takes qtLamina and sequencia takes sqLamina; the integer dimensions are
		// copied without conversion.
		this.quantidade = dto.getQtLamina();
		this.comprimento = dto.getQtComprimentoLamina();
		this.largura = dto.getQtLarguraLamina();
		this.espessura = dto.getQtEspessuraLamina();
		this.volumeM3 = dto.getQtM3Lamina();
		this.observacoes = dto.getTxObservacaoLamina();
		// frisarLaminas is a boxed Boolean taken from getFrisarLamina, so a report reading it must
		// allow null as well as true and false.
		this.frisarLaminas = dto.getFrisarLamina();
	}

	public Integer getIdLamina() {
		return idLamina;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public Integer getComprimento() {
		return comprimento;
	}

	public Integer getLargura() {
		return largura;
	}

	public Integer getEspessura() {
		return espessura;
	}

	public Double getVolumeM3() {
		return volumeM3;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public Boolean getFrisarLaminas() {
		return frisarLaminas;
	}

	/**
	 * The children by id; the report service adds to it while grouping the rows.
	 */
	public Map<Integer, PlanejamentoPlacaRepView> getPlanejamentosPlacas() {
		return planejamentosPlacas;
	}
}
