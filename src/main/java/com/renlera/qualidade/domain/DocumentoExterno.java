/*
 * Mutable bean of an external document: the customer or supplier it belongs to, the sector that
 * files it, its situation, whether its expiry is controlled, what check follows expiry and the
 * expiry date. Each setter stores its value as given, with no validation and no link between
 * fields, so keeping the expiry fields consistent falls to callers.
 */
package com.renlera.qualidade.domain;

import com.renlera.enums.SituacaoDocumentoExterno;
import com.renlera.enums.TipoControleVencimento;
import com.renlera.enums.TipoVerificacaoVencimento;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.geral.domain.Setor;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * External document (of a customer or supplier) kept by a sector of the company; one whose expiry is
 * controlled is revalidated when it expires.
 */
public class DocumentoExterno implements Serializable {

	private Integer idDocumentoExterno;
	private ClienteFornecedor clienteFornecedor;
	/**
	 * Sector that archives the document, kept apart from the customer or supplier held in
	 * clienteFornecedor.
	 */
	private Setor setorResponsavelArquivamento;
	private SituacaoDocumentoExterno dmSituacao;
	/**
	 * Held as an enum rather than a boolean; nothing in this class ties dtVencimento or
	 * dmTipoVerificacaoAposVencimento to its value.
	 */
	private TipoControleVencimento dmControlaVencimento;
	private TipoVerificacaoVencimento dmTipoVerificacaoAposVencimento;
	/**
	 * Expiry as a day with no time of day or zone (Joda-Time LocalDate); the setter accepts null
	 * without complaint.
	 */
	private LocalDate dtVencimento;

	public DocumentoExterno() {
	}

	public Integer getIdDocumentoExterno() {
		return this.idDocumentoExterno;
	}

	public void setIdDocumentoExterno(Integer idDocumentoExterno) {
		this.idDocumentoExterno = idDocumentoExterno;
	}

	public ClienteFornecedor getClienteFornecedor() {
		return this.clienteFornecedor;
	}

	public void setClienteFornecedor(ClienteFornecedor clienteFornecedor) {
		this.clienteFornecedor = clienteFornecedor;
	}

	public Setor getSetorResponsavelArquivamento() {
		return this.setorResponsavelArquivamento;
	}

	public void setSetorResponsavelArquivamento(Setor setorResponsavelArquivamento) {
		this.setorResponsavelArquivamento = setorResponsavelArquivamento;
	}

	public SituacaoDocumentoExterno getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(SituacaoDocumentoExterno dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public TipoControleVencimento getDmControlaVencimento() {
		return this.dmControlaVencimento;
	}

	public void setDmControlaVencimento(TipoControleVencimento dmControlaVencimento) {
		this.dmControlaVencimento = dmControlaVencimento;
	}

	public TipoVerificacaoVencimento getDmTipoVerificacaoAposVencimento() {
		return this.dmTipoVerificacaoAposVencimento;
	}

	public void setDmTipoVerificacaoAposVencimento(TipoVerificacaoVencimento dmTipoVerificacaoAposVencimento) {
		this.dmTipoVerificacaoAposVencimento = dmTipoVerificacaoAposVencimento;
	}

	public LocalDate getDtVencimento() {
		return this.dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
}
