/*
 * Bean backing a lot form and search. It holds a product, the same four descriptive fields as Lote
 * under the same property names and types, and two SimNao switches for showing only lots with
 * movement or only lots with balance. Each setter stores the value and notifies listeners
 * registered through addPropertyChangeListener with the old and new values. Nothing here validates
 * or combines the fields.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Lot description typed on a form (supplier lot, dimensions, notes) and the options of the lot
 * search (product, only lots with movement or balance). Not stored.
 */
@SuppressWarnings("serial")
public class LoteFilter implements Serializable {

	/**
	 * The product to search for; it starts null and nothing here requires it.
	 */
	private Produto produto;
	private String txLoteFornecedor;
	/**
	 * Boxed Doubles, so an empty field can stay null instead of becoming zero.
	 */
	private Double comprimento;
	private Double largura;
	private String observacoes;
	/**
	 * Both switches start null, apart from any SimNao value, and can be set independently.
	 */
	private SimNao dmExibirSomenteLotesComMovimentacao;
	private SimNao dmExibirSomenteLotesComSaldo;

	/**
	 * Listeners are held per filter, and equal non-null values passed to a setter notify no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public LoteFilter() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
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

	public SimNao getDmExibirSomenteLotesComMovimentacao() {
		return dmExibirSomenteLotesComMovimentacao;
	}

	public void setDmExibirSomenteLotesComMovimentacao(SimNao dmExibirSomenteLotesComMovimentacao) {
		Object oldValue = this.dmExibirSomenteLotesComMovimentacao;
		this.dmExibirSomenteLotesComMovimentacao = dmExibirSomenteLotesComMovimentacao;
		// The event is fired under the property's own name, so a listener can tell the two
		// switches apart by getPropertyName.
		changeSupport.firePropertyChange("dmExibirSomenteLotesComMovimentacao", oldValue, dmExibirSomenteLotesComMovimentacao);
	}

	public SimNao getDmExibirSomenteLotesComSaldo() {
		return dmExibirSomenteLotesComSaldo;
	}

	public void setDmExibirSomenteLotesComSaldo(SimNao dmExibirSomenteLotesComSaldo) {
		Object oldValue = this.dmExibirSomenteLotesComSaldo;
		this.dmExibirSomenteLotesComSaldo = dmExibirSomenteLotesComSaldo;
		changeSupport.firePropertyChange("dmExibirSomenteLotesComSaldo", oldValue, dmExibirSomenteLotesComSaldo);
	}
}
