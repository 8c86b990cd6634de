/*
 * Bean for a stock lot: number and year letter, product, programação, origin document, creation,
 * manufacture and expiry dates, and descriptive fields. Every setter notifies listeners registered
 * through addPropertyChangeListener. Identity rests only on idLote, which equals and hashCode read
 * through getIdLote, and toString builds the label from nrLote and the letter.
 */
package com.renlera.estoque.domain;

import com.renlera.pcp.domain.Programacao;
import com.renlera.sistema.domain.Documento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Stock lot of a product, numbered within the year letter (nrLote, letraAno). documentoOrigem is
 * the document that created or inspected it; txLoteFornecedor, comprimento, largura and
 * observacoes describe it.
 */
@SuppressWarnings("serial")
public class Lote implements Serializable {

	/**
	 * The only field that equals and hashCode use; it is null until assigned.
	 */
	private Long idLote;
	private Integer nrLote;
	/**
	 * May be null, and toString then prints the number alone.
	 */
	private LetraAno letraAno;
	private Produto produto;
	private Programacao programacao;
	private Documento documentoOrigem;
	/**
	 * Creation keeps a time of day, while manufacture and expiry are whole dates.
	 */
	private LocalDateTime dtCriacao;
	private LocalDate dtFabricacao;
	private LocalDate dtValidade;
	/**
	 * txLoteFornecedor, comprimento, largura and observacoes have the same names and types as in
	 * LoteFilter.
	 */
	private String txLoteFornecedor;
	private Double comprimento;
	private Double largura;
	private String observacoes;

	/**
	 * Not used by equals or hashCode, so listeners never affect comparisons.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Lote() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		Object oldValue = this.idLote;
		this.idLote = idLote;
		changeSupport.firePropertyChange("idLote", oldValue, idLote);
	}

	public Integer getNrLote() {
		return nrLote;
	}

	public void setNrLote(Integer nrLote) {
		Object oldValue = this.nrLote;
		this.nrLote = nrLote;
		changeSupport.firePropertyChange("nrLote", oldValue, nrLote);
	}

	public LetraAno getLetraAno() {
		return letraAno;
	}

	public void setLetraAno(LetraAno letraAno) {
		Object oldValue = this.letraAno;
		this.letraAno = letraAno;
		changeSupport.firePropertyChange("letraAno", oldValue, letraAno);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public Documento getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(Documento documentoOrigem) {
		Object oldValue = this.documentoOrigem;
		this.documentoOrigem = documentoOrigem;
		changeSupport.firePropertyChange("documentoOrigem", oldValue, documentoOrigem);
	}

	public LocalDateTime getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDateTime dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public LocalDate getDtFabricacao() {
		return dtFabricacao;
	}

	public void setDtFabricacao(LocalDate dtFabricacao) {
		Object oldValue = this.dtFabricacao;
		this.dtFabricacao = dtFabricacao;
		changeSupport.firePropertyChange("dtFabricacao", oldValue, dtFabricacao);
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		Object oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade);
	}

	public String getTxLoteFornecedor() {
		return txLoteFornecedor;
	}

	public void setTxLoteFornecedor(String txLoteFornecedor) {
		Object oldValue = this.txLoteFornecedor;
		this.txLoteFornecedor = txLoteFornecedor;
		changeSupport.firePropertyChange("txLoteFornecedor", oldValue, txLoteFornecedor);
	}

	public Double getComprimento() {
		return comprimento;
	}

	public void setComprimento(Double comprimento) {
		Object oldValue = this.comprimento;
		this.comprimento = comprimento;
		changeSupport.firePropertyChange("comprimento", oldValue, comprimento);
	}

	public Double getLargura() {
		return largura;
	}

	public void setLargura(Double largura) {
		Object oldValue = this.largura;
		this.largura = largura;
		changeSupport.firePropertyChange("largura", oldValue, largura);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
	}

	/**
	 * The lot label, e.g. "12 A"; only the number while the lot has no year letter.
	 */
	@Override
	public String toString() {
		if (getLetraAno() == null) {
			// String.valueOf on an Integer goes through the Object overload, so a null nrLote
			// prints as "null" rather than an empty label.
			return String.valueOf(getNrLote());
		}
		// Example: nrLote 12 with letra "A" gives "12 A", and a null letra gives "12 null".
		return getNrLote() + " " + getLetraAno().getLetra();
	}

	/**
	 * By id, read through the getters so that Hibernate proxies compare and hash like the loaded
	 * objects. Without an id, an instance equals only itself.
	 */
	@Override
	public int hashCode() {
		// Worked values: with no id the result is 31 * 1 + 0 = 31, and with id 5 it is 31 +
		// Long.valueOf(5).hashCode() = 36. The hash therefore changes when an id is assigned, so a
		// lot put in a hash set or map before getting its id can no longer be found there.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getIdLote() == null) ? 0 : getIdLote().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// Identity is checked first, and it is the only way two lots without an id compare equal.
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than a class comparison, so a subclass of Lote, such as a proxy,
		// passes. A null argument fails here.
		if (!(obj instanceof Lote)) {
			return false;
		}
		Lote castedObj = (Lote) obj;
		// Both ids are needed, so a lot with an id and one without are never equal.
		if (getIdLote() != null && castedObj.getIdLote() != null) {
			return getIdLote().equals(castedObj.getIdLote());
		}
		// Example: two new lots both numbered 12 A, neither with an id, are still unequal.
		return false;
	}
}
