/*
 * Plain bean of a customer manifestation with no behaviour of its own: each step of its handling
 * is a responsible user paired with the date of that step, and the setters check nothing, so the
 * order of the steps and the link between a user and its date are left to whoever fills the bean.
 */
package com.renlera.comercial.domain;

import com.renlera.enums.SimNao;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A customer's manifestation (complaint or remark): analysed by responsavelAnalise, treated by
 * responsavelTratativa when dmRealizarTratativa asks for it, then answered to the customer by
 * responsavelRetorno.
 */
public class ManifestacaoCliente implements Serializable {

	private Integer idManifestacaoCliente;
	private ClienteFornecedor cliente;
	/**
	 * Date the customer made the manifestation, as a LocalDate with no time of day, like every
	 * date of this class.
	 */
	private LocalDate dtManifestacao;
	/**
	 * Together with dtAnalise, the first step after the manifestation is recorded.
	 */
	private Usuario responsavelAnalise;
	private LocalDate dtAnalise;
	/**
	 * A SimNao answer; when it asks for no treatment, responsavelTratativa and dtTratativa have no
	 * step to record and the manifestation goes from analysis to the return.
	 */
	private SimNao dmRealizarTratativa;
	/**
	 * Paired with dtTratativa; both only take part when dmRealizarTratativa asks for treatment.
	 */
	private Usuario responsavelTratativa;
	private LocalDate dtTratativa;
	/**
	 * Paired with dtRetornoCliente, the last step, when the customer gets the answer.
	 */
	private Usuario responsavelRetorno;
	private LocalDate dtRetornoCliente;

	public ManifestacaoCliente() {
	}

	public Integer getIdManifestacaoCliente() {
		return this.idManifestacaoCliente;
	}

	public void setIdManifestacaoCliente(Integer idManifestacaoCliente) {
		this.idManifestacaoCliente = idManifestacaoCliente;
	}

	public ClienteFornecedor getCliente() {
		return this.cliente;
	}

	public void setCliente(ClienteFornecedor cliente) {
		this.cliente = cliente;
	}

	public LocalDate getDtManifestacao() {
		return this.dtManifestacao;
	}

	public void setDtManifestacao(LocalDate dtManifestacao) {
		this.dtManifestacao = dtManifestacao;
	}

	public Usuario getResponsavelAnalise() {
		return this.responsavelAnalise;
	}

	public void setResponsavelAnalise(Usuario responsavelAnalise) {
		this.responsavelAnalise = responsavelAnalise;
	}

	public LocalDate getDtAnalise() {
		return this.dtAnalise;
	}

	public void setDtAnalise(LocalDate dtAnalise) {
		this.dtAnalise = dtAnalise;
	}

	public SimNao getDmRealizarTratativa() {
		return this.dmRealizarTratativa;
	}

	public void setDmRealizarTratativa(SimNao dmRealizarTratativa) {
		this.dmRealizarTratativa = dmRealizarTratativa;
	}

	public Usuario getResponsavelTratativa() {
		return this.responsavelTratativa;
	}

	public void setResponsavelTratativa(Usuario responsavelTratativa) {
		this.responsavelTratativa = responsavelTratativa;
	}

	public LocalDate getDtTratativa() {
		return this.dtTratativa;
	}

	public void setDtTratativa(LocalDate dtTratativa) {
		this.dtTratativa = dtTratativa;
	}

	public Usuario getResponsavelRetorno() {
		return this.responsavelRetorno;
	}

	public void setResponsavelRetorno(Usuario responsavelRetorno) {
		this.responsavelRetorno = responsavelRetorno;
	}

	public LocalDate getDtRetornoCliente() {
		return this.dtRetornoCliente;
	}

	public void setDtRetornoCliente(LocalDate dtRetornoCliente) {
		this.dtRetornoCliente = dtRetornoCliente;
	}
}
