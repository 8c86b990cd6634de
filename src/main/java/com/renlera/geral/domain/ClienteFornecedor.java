/*
 * Serializable bean for a customer or supplier, with ERP data, enum flags, address fields, a group
 * and a set of responsible users, plus a toString that joins the code and the fantasy name.
 * Contato refers to it, and ClienteFornecedorService finds it by cdClienteFornecedor. No field has
 * a default except responsaveis, so every other getter returns null until its setter is called.
 */
package com.renlera.geral.domain;

import com.renlera.enums.AtivoInativo;
import com.renlera.enums.PessoaFisicaJuridica;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoClienteFornecedor;
import com.renlera.sistema.domain.Usuario;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Customer or supplier, imported from the ERP spreadsheets and found again by its ERP code
 * (cdClienteFornecedor).
 */
public class ClienteFornecedor implements Serializable {

	/**
	 * System key of the record, kept apart from cdClienteFornecedor, the ERP code that lookups and
	 * imports use.
	 */
	private Integer idClienteFornecedor;
	private Integer cdClienteFornecedor;
	private TipoClienteFornecedor dmTipoClienteFornecedor;
	private PessoaFisicaJuridica dmFisicaJuridica;
	private AtivoInativo dmSituacao;
	private SimNao dmRecebeFotoCarga;
	private String nmRazaoSocial;
	private String nmFantasia;
	private String nrDocumento;
	private String telefone;
	private String endereco;
	private String bairro;
	private String cidade;
	private String unidadeFederativa;
	private String cep;
	private String pais;
	/**
	 * GrupoClienteFornecedorService.getOrCreate supplies groups by their ERP code and stores a new
	 * one when the code is unknown, so two customers with the same group code share one instance.
	 */
	private GrupoClienteFornecedor grupo;
	/**
	 * Starts as an empty set, so getResponsaveis is not null on a new bean unless
	 * setResponsaveis(null) is called. Whether two users count as duplicates depends on how
	 * Usuario defines equals and hashCode.
	 */
	private Set<Usuario> responsaveis = new HashSet<Usuario>();
	private String nmUsuarioAlteracao;

	public ClienteFornecedor() {
	}

	public Integer getIdClienteFornecedor() {
		return this.idClienteFornecedor;
	}

	public void setIdClienteFornecedor(Integer idClienteFornecedor) {
		this.idClienteFornecedor = idClienteFornecedor;
	}

	public Integer getCdClienteFornecedor() {
		return this.cdClienteFornecedor;
	}

	public void setCdClienteFornecedor(Integer cdClienteFornecedor) {
		this.cdClienteFornecedor = cdClienteFornecedor;
	}

	public TipoClienteFornecedor getDmTipoClienteFornecedor() {
		return this.dmTipoClienteFornecedor;
	}

	public void setDmTipoClienteFornecedor(TipoClienteFornecedor dmTipoClienteFornecedor) {
		this.dmTipoClienteFornecedor = dmTipoClienteFornecedor;
	}

	public PessoaFisicaJuridica getDmFisicaJuridica() {
		return this.dmFisicaJuridica;
	}

	public void setDmFisicaJuridica(PessoaFisicaJuridica dmFisicaJuridica) {
		this.dmFisicaJuridica = dmFisicaJuridica;
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public SimNao getDmRecebeFotoCarga() {
		return this.dmRecebeFotoCarga;
	}

	public void setDmRecebeFotoCarga(SimNao dmRecebeFotoCarga) {
		this.dmRecebeFotoCarga = dmRecebeFotoCarga;
	}

	public String getNmRazaoSocial() {
		return this.nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getNmFantasia() {
		return this.nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public String getNrDocumento() {
		return this.nrDocumento;
	}

	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	public String getTelefone() {
		return this.telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getEndereco() {
		return this.endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getBairro() {
		return this.bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return this.cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUnidadeFederativa() {
		return this.unidadeFederativa;
	}

	public void setUnidadeFederativa(String unidadeFederativa) {
		this.unidadeFederativa = unidadeFederativa;
	}

	public String getCep() {
		return this.cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getPais() {
		return this.pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public GrupoClienteFornecedor getGrupo() {
		return this.grupo;
	}

	public void setGrupo(GrupoClienteFornecedor grupo) {
		this.grupo = grupo;
	}

	/**
	 * The users who look after this client.
	 */
	public Set<Usuario> getResponsaveis() {
		return this.responsaveis;
	}

	/**
	 * Stores the given set itself rather than a copy, so later changes to that set show through
	 * getResponsaveis.
	 */
	public void setResponsaveis(Set<Usuario> responsaveis) {
		this.responsaveis = responsaveis;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}

	/**
	 * Code and fantasy name, e.g. "94 - BULLTRADE"; used where a customer or supplier is shown in a
	 * message or a list.
	 */
	@Override
	public String toString() {
		// String concatenation turns a missing part into the text null, so a bean with code 94 and
		// no fantasy name prints "94 - null".
		return getCdClienteFornecedor() + " - " + getNmFantasia();
	}
}
