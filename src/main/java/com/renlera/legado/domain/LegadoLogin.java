/*
 * Legacy login record. It holds the employee, sector and scheduling codes, and a date with
 * optional start and end times or a duration in hours. It also holds the entities resolved from
 * those codes and the outcome of integrating it. It implements IntegravelSistemaLegado so the
 * generic importer can fill in the resolved entities and record success or the error text.
 * Identity rests only on the id, and two helpers join the date with the start or end time.
 */
package com.renlera.legado.domain;

import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.rh.domain.Funcionario;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class LegadoLogin implements Serializable, IntegravelSistemaLegado {

	private Integer id;
	private Integer codFuncionario;
	private Integer codSetor;
	private Integer codProgramacao;
	/**
	 * Day of the login; the times are attached to it, and without both times the importer counts
	 * the duration from midnight of this day.
	 */
	private LocalDate dt;
	private LocalTime hrInicial;
	private LocalTime hrFinal;
	/**
	 * Hours worked, used only when either time is missing. Its sign decides whether the span runs
	 * forward from midnight or ends at midnight.
	 */
	private Double tempoHoras;
	private String tipoMeta;
	private String observacoes;
	/**
	 * SIM or NAO, written by the importer after every attempt, including records it finds already
	 * imported.
	 */
	private SimNao dmSucessoIntegracao;
	/**
	 * Cleared at the start of each attempt and kept when a resolution step has set a message;
	 * otherwise it is filled with the root-cause message.
	 */
	private String erroIntegracao;
	private OperacaoProducao operacaoProducao;
	private OperacaoProgramacao operacaoProgramacao;
	private Programacao programacao;
	private Funcionario funcionario;

	public LegadoLogin(){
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

	
	public LocalTime getHrInicial() {
		return this.hrInicial;
	}


	public void setHrInicial(final LocalTime hrInicial) {
		this.hrInicial = hrInicial;
	}

	
	public LocalTime getHrFinal() {
		return this.hrFinal;
	}


	public void setHrFinal(final LocalTime hrFinal) {
		this.hrFinal = hrFinal;
	}

	
	public Double getTempoHoras() {
		return this.tempoHoras;
	}


	public void setTempoHoras(final Double tempoHoras) {
		this.tempoHoras = tempoHoras;
	}

	
	public String getTipoMeta() {
		return this.tipoMeta;
	}


	public void setTipoMeta(final String tipoMeta) {
		this.tipoMeta = tipoMeta;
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
		return erroIntegracao;
	}


	@Override
	public void setErroIntegracao(String erroIntegracao) {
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
		return operacaoProgramacao;
	}
	
	@Override
	public void setOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao) {
		this.operacaoProgramacao = operacaoProgramacao;
	}
		
	@Override
	public Programacao getProgramacao() {
		return programacao;
	}

	@Override
	public void setProgramacao(Programacao programacao) {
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
	 * 
	 *Gera a chave hash da entidade.
	 * @return HashCode
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the id alone, matching equals; a null id yields 31.
		result = prime * result
				+ ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}

	/**
	 * 
	 * Compara se o objeto possui a mesma identidade.
	 * 
	 * @param o
	 * @return true se possuir o mesmo id
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof LegadoLogin)) {
			return false;
		}
		final LegadoLogin castedObj = (LegadoLogin) o;
		// Records with a null id on either side never compare equal, except to themselves.
		if ((this.getId() != null) && (castedObj.getId() != null)) {
			return this.getId().equals(castedObj.getId());
		}
		else {
			return false;
		}

	}
	
	/**
	 * Returns dt at hrInicial. When hrInicial is null, Joda's toLocalDateTime throws; when dt is
	 * null, the call throws on dereference. The catch turns both cases into null.
	 */
	public LocalDateTime getDtHrInicial(){
		try {
			return this.getDt().toLocalDateTime(this.getHrInicial());	
		} catch (Exception e) {
			return null;
		}				
	}
	
	/**
	 * Same as getDtHrInicial but with hrFinal; null whenever the date or the end time is missing.
	 */
	public LocalDateTime getDtHrFinal(){
		try {
			return this.getDt().toLocalDateTime(this.getHrFinal());	
		} catch (Exception e) {
			return null;
		}				
	}

}
