/*
 * Contract for legacy records that the importer turns into new-system entities. It exposes the
 * legacy sector, scheduling and employee codes, takes the entities resolved from them, and holds
 * the success flag and error text of the last attempt.
 */
package com.renlera.legado.domain;

import com.renlera.enums.SimNao;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.rh.domain.Funcionario;

public interface IntegravelSistemaLegado {

	public Integer getCodSetor();
	public Integer getCodProgramacao();
	public Integer getCodFuncionario();
	/**
	 * The importer sets SIM or NAO here after each attempt, and a NAO comes with the error text.
	 */
	public void setDmSucessoIntegracao(SimNao simNao);
	public String getErroIntegracao();
	public void setErroIntegracao(String erroIntegracao);
	public Funcionario getFuncionario();
	public void setFuncionario(Funcionario funcionario);
	public Programacao getProgramacao();
	public void setProgramacao(Programacao programacao);
	public OperacaoProducao getOperacaoProducao();
	public void setOperacaoProducao(OperacaoProducao operacaoProducao);
	public OperacaoProgramacao getOperacaoProgramacao();
	public void setOperacaoProgramacao(OperacaoProgramacao operacaoProgramacao);
	
	
}
