/*
 * Plain bean that follows a sample request through its steps, each recorded as a responsible user
 * and the date of that step; no setter checks order or completeness, so a step may hold a date
 * with no user or the reverse, and the workflow rules live with whoever fills the bean.
 */
package com.renlera.comercial.domain;

import com.renlera.enums.SimNao;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A customer's request for a sample: analysed, produced when dmProduzirAmostra asks for it, sent,
 * its receipt verified and the customer's return recorded, each step by its own responsible user.
 */
public class SolicitacaoAmostra implements Serializable {

	private Integer idSolicitacaoAmostra;
	private ClienteFornecedor clienteFornecedor;
	/**
	 * Date the customer asked for the sample; a LocalDate with no time of day, like every date of
	 * this class.
	 */
	private LocalDate dtSolicitacao;
	/**
	 * Unlike the later steps, the analysis records only its date and no responsible user.
	 */
	private LocalDate dtAnalise;
	/**
	 * A SimNao answer given by the analysis; when it asks for no production, responsavelProducao
	 * and dtProducao have no step to record.
	 */
	private SimNao dmProduzirAmostra;
	/**
	 * Paired with dtProducao; both only take part when dmProduzirAmostra asks for the sample to be
	 * produced.
	 */
	private Usuario responsavelProducao;
	private LocalDate dtProducao;
	/**
	 * Paired with dtEnvio, the step when the sample is sent to the customer.
	 */
	private Usuario responsavelEnvio;
	private LocalDate dtEnvio;
	/**
	 * Paired with dtVerificacaoRecebimento, the step that checks the customer received the sample.
	 */
	private Usuario responsavelVerificacaoRecebimento;
	private LocalDate dtVerificacaoRecebimento;
	/**
	 * Paired with dtRetornoCliente, the last step, when the customer's return on the sample is
	 * recorded.
	 */
	private Usuario responsavelRetornoCliente;
	private LocalDate dtRetornoCliente;

	public SolicitacaoAmostra() {
	}

	public Integer getIdSolicitacaoAmostra() {
		return this.idSolicitacaoAmostra;
	}

	public void setIdSolicitacaoAmostra(Integer idSolicitacaoAmostra) {
		this.idSolicitacaoAmostra = idSolicitacaoAmostra;
	}

	public ClienteFornecedor getClienteFornecedor() {
		return this.clienteFornecedor;
	}

	public void setClienteFornecedor(ClienteFornecedor clienteFornecedor) {
		this.clienteFornecedor = clienteFornecedor;
	}

	public LocalDate getDtSolicitacao() {
		return this.dtSolicitacao;
	}

	public void setDtSolicitacao(LocalDate dtSolicitacao) {
		this.dtSolicitacao = dtSolicitacao;
	}

	public LocalDate getDtAnalise() {
		return this.dtAnalise;
	}

	public void setDtAnalise(LocalDate dtAnalise) {
		this.dtAnalise = dtAnalise;
	}

	public SimNao getDmProduzirAmostra() {
		return this.dmProduzirAmostra;
	}

	public void setDmProduzirAmostra(SimNao dmProduzirAmostra) {
		this.dmProduzirAmostra = dmProduzirAmostra;
	}

	public Usuario getResponsavelProducao() {
		return this.responsavelProducao;
	}

	public void setResponsavelProducao(Usuario responsavelProducao) {
		this.responsavelProducao = responsavelProducao;
	}

	public LocalDate getDtProducao() {
		return this.dtProducao;
	}

	public void setDtProducao(LocalDate dtProducao) {
		this.dtProducao = dtProducao;
	}

	public Usuario getResponsavelEnvio() {
		return this.responsavelEnvio;
	}

	public void setResponsavelEnvio(Usuario responsavelEnvio) {
		this.responsavelEnvio = responsavelEnvio;
	}

	public LocalDate getDtEnvio() {
		return this.dtEnvio;
	}

	public void setDtEnvio(LocalDate dtEnvio) {
		this.dtEnvio = dtEnvio;
	}

	public Usuario getResponsavelVerificacaoRecebimento() {
		return this.responsavelVerificacaoRecebimento;
	}

	public void setResponsavelVerificacaoRecebimento(Usuario responsavelVerificacaoRecebimento) {
		this.responsavelVerificacaoRecebimento = responsavelVerificacaoRecebimento;
	}

	public LocalDate getDtVerificacaoRecebimento() {
		return this.dtVerificacaoRecebimento;
	}

	public void setDtVerificacaoRecebimento(LocalDate dtVerificacaoRecebimento) {
		this.dtVerificacaoRecebimento = dtVerificacaoRecebimento;
	}

	public Usuario getResponsavelRetornoCliente() {
		return this.responsavelRetornoCliente;
	}

	public void setResponsavelRetornoCliente(Usuario responsavelRetornoCliente) {
		this.responsavelRetornoCliente = responsavelRetornoCliente;
	}

	public LocalDate getDtRetornoCliente() {
		return this.dtRetornoCliente;
	}

	public void setDtRetornoCliente(LocalDate dtRetornoCliente) {
		this.dtRetornoCliente = dtRetornoCliente;
	}
}
