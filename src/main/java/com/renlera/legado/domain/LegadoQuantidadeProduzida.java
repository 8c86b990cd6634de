/*
 * Bean for one legacy quantity-produced record, exposed through IntegravelSistemaLegado. The
 * interface getters hand out the raw legacy codes and the error text. The interface setters take
 * the resolved Funcionario, Programacao, production and programação operations, and the outcome of
 * an integration attempt. Equality and hashing rest on id alone, so two instances without an id
 * are never equal.
 */
package com.renlera.legado.domain;

import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.rh.domain.Funcionario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Legacy record of a quantity produced, the counterpart of LegadoLogin. It holds the raw legacy
 * codes, the Funcionario, Programacao and operations the import resolves them to, and the outcome
 * of its last integration attempt.
 */
public class LegadoQuantidadeProduzida implements Serializable, IntegravelSistemaLegado {

	/**
	 * hashCode and equals read only this value, through getId.
	 */
	private Integer id;
	/**
	 * The three legacy codes are read through interface getters, so code working on
	 * IntegravelSistemaLegado can resolve them without knowing this class.
	 */
	private Integer codFuncionario;
	private Integer codSetor;
	private Integer codProgramacao;
	/**
	 * LocalDate keeps no time of day, so two records of the same day cannot be ordered by this
	 * field.
	 */
	private LocalDate dt;
	/**
	 * The quantities are boxed, so a missing legacy quantity stays null rather than becoming 0.0.
	 */
	private Double quantidadePrimaria;
	private Double quantidadeSecundaria;
	private String observacoes;
	/**
	 * Only the setter of this flag belongs to the interface; the getter is read on this class
	 * directly.
	 */
	private SimNao dmSucessoIntegracao;
	private String erroIntegracao;
	/**
	 * The resolved targets are filled through the interface setters and stay null until something
	 * sets them.
	 */
	private OperacaoProducao operacaoProducao;
	private OperacaoProgramacao operacaoProgramacao;
	private Programacao programacao;
	private Funcionario funcionario;

	public LegadoQuantidadeProduzida() {
		super();
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@Override
	public Integer getCodFuncionario() {
		return this.codFuncionario;
	}

	public void setCodFuncionario(final Integer codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	@Override
	public Integer getCodSetor() {
		return this.codSetor;
	}

	public void setCodSetor(final Integer codSetor) {
		this.codSetor = codSetor;
	}

	@Override
	public Integer getCodProgramacao() {
		return this.codProgramacao;
	}

	public void setCodProgramacao(final Integer codProgramacao) {
		this.codProgramacao = codProgramacao;
	}

	public LocalDate getDt() {
		return this.dt;
	}

	public void setDt(final LocalDate dt) {
		this.dt = dt;
	}

	public Double getQuantidadePrimaria() {
		return this.quantidadePrimaria;
	}

	public void setQuantidadePrimaria(final Double quantidadePrimaria) {
		this.quantidadePrimaria = quantidadePrimaria;
	}

	public Double getQuantidadeSecundaria() {
		return this.quantidadeSecundaria;
	}

	public void setQuantidadeSecundaria(final Double quantidadeSecundaria) {
		this.quantidadeSecundaria = quantidadeSecundaria;
	}

	public String getObservacoes() {
		return this.observacoes;
	}

	public void setObservacoes(final String observacoes) {
		this.observacoes = observacoes;
	}

	public SimNao getDmSucessoIntegracao() {
		return this.dmSucessoIntegracao;
	}

	@Override
	public void setDmSucessoIntegracao(final SimNao dmSucessoIntegracao) {
		this.dmSucessoIntegracao = dmSucessoIntegracao;
	}

	@Override
	public String getErroIntegracao() {
		return this.erroIntegracao;
	}

	@Override
	public void setErroIntegracao(final String erroIntegracao) {
		this.erroIntegracao = erroIntegracao;
	}

	@Override
	public OperacaoProducao getOperacaoProducao() {
		return this.operacaoProducao;
	}

	@Override
	public void setOperacaoProducao(final OperacaoProducao operacaoProducao) {
		this.operacaoProducao = operacaoProducao;
	}

	@Override
	public OperacaoProgramacao getOperacaoProgramacao() {
		return this.operacaoProgramacao;
	}

	@Override
	public void setOperacaoProgramacao(final OperacaoProgramacao operacaoProgramacao) {
		this.operacaoProgramacao = operacaoProgramacao;
	}

	@Override
	public Programacao getProgramacao() {
		return this.programacao;
	}

	@Override
	public void setProgramacao(final Programacao programacao) {
		this.programacao = programacao;
	}

	@Override
	public Funcionario getFuncionario() {
		return this.funcionario;
	}

	@Override
	public void setFuncionario(final Funcionario funcionario) {
		this.funcionario = funcionario;
	}

	/**
	 * Gives 0 for every instance without an id, which is consistent with equals. Setting the id of
	 * an instance already held in a HashSet, or used as a HashMap key, changes its hash and leaves
	 * it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	/**
	 * Same id. Instances without an id are equal only to themselves.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LegadoQuantidadeProduzida)) {
			return false;
		}
		final LegadoQuantidadeProduzida other = (LegadoQuantidadeProduzida) o;
		// A null id on this side gives false even when the other id is also null, so unsaved
		// instances match only through the identity check above.
		return getId() != null && getId().equals(other.getId());
	}
}
