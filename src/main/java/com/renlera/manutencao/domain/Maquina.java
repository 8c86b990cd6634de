package com.renlera.manutencao.domain;

import com.renlera.estoque.domain.UnidadeMedida;

import java.io.Serializable;

/**
 * Machine. A scale (balança) reads in unidadeMedidaLeitura, in steps of incrementoDecimal with
 * precisaoDecimal decimals.
 */
public class Maquina implements Serializable {

	private Integer idMaquina;
	private UnidadeMedida unidadeMedidaLeitura;
	private Double incrementoDecimal;
	private Integer precisaoDecimal;

	public Maquina() {
	}

	public Integer getIdMaquina() {
		return this.idMaquina;
	}

	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
	}

	public UnidadeMedida getUnidadeMedidaLeitura() {
		return this.unidadeMedidaLeitura;
	}

	public void setUnidadeMedidaLeitura(UnidadeMedida unidadeMedidaLeitura) {
		this.unidadeMedidaLeitura = unidadeMedidaLeitura;
	}

	public Double getIncrementoDecimal() {
		return this.incrementoDecimal;
	}

	public void setIncrementoDecimal(Double incrementoDecimal) {
		this.incrementoDecimal = incrementoDecimal;
	}

	public Integer getPrecisaoDecimal() {
		return this.precisaoDecimal;
	}

	public void setPrecisaoDecimal(Integer precisaoDecimal) {
		this.precisaoDecimal = precisaoDecimal;
	}
}
