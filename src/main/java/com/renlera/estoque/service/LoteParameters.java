/*
 * A plain mutable holder, with no change events and no validation, for the product, programação,
 * source document, manufacture and expiry dates, creation timestamp and supplier lot text of a lot
 * to be created.
 */
package com.renlera.estoque.service;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;

/**
 * Dados de um novo lote (LoteService.createNewLote).
 */
public class LoteParameters {

	private Produto produto;
	private Programacao programacao;
	private Documento documentoOrigem;
	private LocalDate dtFabricacao;
	private LocalDate dtValidade;
	private LocalDateTime dtCriacao;
	/**
	 * Free text, stored as given, with no trimming or length check.
	 */
	private String txLoteFornecedor;

	/**
	 * Leaves every field null for callers that fill it through the setters.
	 */
	public LoteParameters() {
	}

	/**
	 * Fills five fields; programacao and documentoOrigem stay null unless set afterwards through
	 * their setters.
	 */
	public LoteParameters(Produto produto, LocalDate dtFabricacao, LocalDate dtValidade, LocalDateTime dtCriacao, String txLoteFornecedor) {
		this.produto = produto;
		this.dtFabricacao = dtFabricacao;
		this.dtValidade = dtValidade;
		this.dtCriacao = dtCriacao;
		this.txLoteFornecedor = txLoteFornecedor;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		this.programacao = programacao;
	}

	public Documento getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(Documento documentoOrigem) {
		this.documentoOrigem = documentoOrigem;
	}

	public LocalDate getDtFabricacao() {
		return dtFabricacao;
	}

	public void setDtFabricacao(LocalDate dtFabricacao) {
		this.dtFabricacao = dtFabricacao;
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		this.dtValidade = dtValidade;
	}

	public LocalDateTime getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDateTime dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public String getTxLoteFornecedor() {
		return txLoteFornecedor;
	}

	public void setTxLoteFornecedor(String txLoteFornecedor) {
		this.txLoteFornecedor = txLoteFornecedor;
	}
}
