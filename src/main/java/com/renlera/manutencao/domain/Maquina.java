/*
 * Bean for a machine: reading settings for a scale, the situation with the date it is checked
 * from, and the machine's verification points. The list field starts as an empty ArrayList rather
 * than null, so a new instance can be iterated at once. The setter replaces the list object
 * itself, so it does not copy the elements.
 */
package com.renlera.manutencao.domain;

import com.renlera.enums.SituacaoMaquina;
import com.renlera.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Machine. A scale (balança) reads in unidadeMedidaLeitura, in steps of incrementoDecimal with
 * precisaoDecimal decimals. A temporarily inactive machine has its situation checked again from
 * dtUltimaVerificacaoSituacao on; its verification points hold the preventive maintenance
 * checklists.
 */
public class Maquina implements Serializable {

	private Integer idMaquina;
	private UnidadeMedida unidadeMedidaLeitura;
	/**
	 * Step and decimal count are boxed and unchecked here. Null, or a step that does not fit the
	 * precision, is stored as given.
	 */
	private Double incrementoDecimal;
	private Integer precisaoDecimal;
	private SituacaoMaquina dmSituacao;
	/**
	 * Only meaningful together with dmSituacao, for a machine that is temporarily inactive.
	 */
	private LocalDate dtUltimaVerificacaoSituacao;
	/**
	 * getPontosVerificacao returns this same list, so callers that add to it change the machine
	 * directly.
	 */
	private List<PontoVerificacaoMaquina> pontosVerificacao = new ArrayList<PontoVerificacaoMaquina>();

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

	public SituacaoMaquina getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(SituacaoMaquina dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public LocalDate getDtUltimaVerificacaoSituacao() {
		return this.dtUltimaVerificacaoSituacao;
	}

	public void setDtUltimaVerificacaoSituacao(LocalDate dtUltimaVerificacaoSituacao) {
		this.dtUltimaVerificacaoSituacao = dtUltimaVerificacaoSituacao;
	}

	public List<PontoVerificacaoMaquina> getPontosVerificacao() {
		return this.pontosVerificacao;
	}

	public void setPontosVerificacao(List<PontoVerificacaoMaquina> pontosVerificacao) {
		this.pontosVerificacao = pontosVerificacao;
	}
}
