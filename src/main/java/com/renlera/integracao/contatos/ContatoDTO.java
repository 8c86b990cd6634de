package com.renlera.integracao.contatos;

import com.renlera.enums.AtivoInativo;
import com.renlera.integracao.templates.IntegracaoDTO;

import java.util.Arrays;

/**
 * One row of the contacts sheet: a contact of a customer/supplier, identified by the
 * customer/supplier code and the contact's sequence.
 */
class ContatoDTO implements IntegracaoDTO {

	/** Texts of the situation column that mean an active contact (any case). */
	private static final String[] SITUACOES_ATIVO = { "S", "SIM", "A", "ATIVO", "1" };

	private Integer cdClienteFornecedor;
	private Integer seq;
	private String nome;
	private String cargo;
	private String situacaoAtivo;
	private String telefone;
	private String ramal;
	private String celular;
	private String fax;
	private String email;

	public Integer getCdClienteFornecedor() {
		return cdClienteFornecedor;
	}

	public void setCdClienteFornecedor(Integer cdClienteFornecedor) {
		this.cdClienteFornecedor = cdClienteFornecedor;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getSituacaoAtivo() {
		return situacaoAtivo;
	}

	public void setSituacaoAtivo(String situacaoAtivo) {
		this.situacaoAtivo = situacaoAtivo;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getRamal() {
		return ramal;
	}

	public void setRamal(String ramal) {
		this.ramal = ramal;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * ATIVO when the situation column says so ("S", "SIM", "A", "ATIVO" or 1, any case); any other
	 * value, blank included, gives INATIVO.
	 */
	public AtivoInativo getDmSituacao() {
		if (situacaoAtivo != null && Arrays.asList(SITUACOES_ATIVO).contains(situacaoAtivo.trim().toUpperCase())) {
			return AtivoInativo.ATIVO;
		}
		return AtivoInativo.INATIVO;
	}

	/**
	 * A row is imported when it has the customer/supplier code and the contact sequence (title rows
	 * and customer/supplier rows, whose second column is a letter, do not).
	 */
	@Override
	public boolean isValid() {
		return cdClienteFornecedor != null && seq != null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Contato [");
		builder.append("cdClienteFornecedor="); builder.append(cdClienteFornecedor);
		builder.append(", seq="); builder.append(seq);
		builder.append(", nome="); builder.append(nome);
		builder.append(", cargo="); builder.append(cargo);
		builder.append(", situacaoAtivo="); builder.append(situacaoAtivo);
		builder.append(", telefone="); builder.append(telefone);
		builder.append(", ramal="); builder.append(ramal);
		builder.append(", celular="); builder.append(celular);
		builder.append(", fax="); builder.append(fax);
		builder.append(", email="); builder.append(email);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public String toFormattedString() {
		return toString();
	}

}
