/*
 * Serializable bean for a contact person of a customer or supplier, with name, role, phone
 * numbers, e-mail and an active/inactive flag. ContatoService finds a contact by its customer's
 * ERP code together with seqContato and saves it through the DAO.
 */
package com.renlera.geral.domain;

import com.renlera.enums.AtivoInativo;

import java.io.Serializable;

/**
 * Contact person of a customer/supplier, identified by the customer/supplier and its sequence
 * (seqContato).
 */
public class Contato implements Serializable {

	private Integer idContato;
	private ClienteFornecedor clienteFornecedor;
	/**
	 * Together with the customer's cdClienteFornecedor, this forms the lookup key; ContatoService
	 * reads it with uniqueResult, so each pair is expected to match at most one contact.
	 */
	private Integer seqContato;
	private String nmContato;
	private String txCargo;
	private String telefone;
	private String ramal;
	private String celular;
	private String fax;
	private String email;
	/**
	 * The import's ContatoDTO derives this kind of value by trimming and upper-casing the sheet's
	 * situation text, so " sim " becomes SIM and gives ATIVO, while a blank or "N" gives INATIVO.
	 */
	private AtivoInativo dmSituacao;
	private String nmUsuarioAlteracao;

	public Contato() {
	}

	public Integer getIdContato() {
		return this.idContato;
	}

	public void setIdContato(Integer idContato) {
		this.idContato = idContato;
	}

	public ClienteFornecedor getClienteFornecedor() {
		return this.clienteFornecedor;
	}

	public void setClienteFornecedor(ClienteFornecedor clienteFornecedor) {
		this.clienteFornecedor = clienteFornecedor;
	}

	public Integer getSeqContato() {
		return this.seqContato;
	}

	public void setSeqContato(Integer seqContato) {
		this.seqContato = seqContato;
	}

	public String getNmContato() {
		return this.nmContato;
	}

	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}

	public String getTxCargo() {
		return this.txCargo;
	}

	public void setTxCargo(String txCargo) {
		this.txCargo = txCargo;
	}

	public String getTelefone() {
		return this.telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getRamal() {
		return this.ramal;
	}

	public void setRamal(String ramal) {
		this.ramal = ramal;
	}

	public String getCelular() {
		return this.celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getNmUsuarioAlteracao() {
		return this.nmUsuarioAlteracao;
	}

	public void setNmUsuarioAlteracao(String nmUsuarioAlteracao) {
		this.nmUsuarioAlteracao = nmUsuarioAlteracao;
	}
}
