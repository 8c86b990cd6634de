/*
 * Represents one raw-material product consumed by a Bloco, with its required quantity and unit, a
 * recorded real consumption, and an ordered list of BlocoLoteMateriaPrima entries that each point
 * back here. The list order carries meaning: each lot's consumption is its cumulative amount minus
 * the previous lot's, so getConsumo and refreshSaldosLotes rely on addLote having set the
 * back-reference. Equality and hashing follow the id, as they do in the lot entries, and a
 * transient, untyped view field holds whatever object a caller attaches.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Sequenciavel;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;
import com.renlera.util.Calculadora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlocoProdutoMateriaPrima implements Serializable, Sequenciavel {

	private Integer idBlocoProdutoMateriaPrima;
	private Bloco bloco;
	private Produto produto;
	private String txLoteFornecedor;
	private Double necessidade;
	private UnidadeMedida unidadeNecessidade;
	/**
	 * Created lazily by addLote; adding to an existing list or removing from it fires no lotes
	 * event, only setLotes does.
	 */
	private List<BlocoLoteMateriaPrima> lotes;

	private PropertyChangeSupport changeSupport;
	/**
	 * Stored as given; getConsumo neither reads nor updates it.
	 */
	private Double consumoReal;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public BlocoProdutoMateriaPrima() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public Integer getIdBlocoProdutoMateriaPrima() {
		return idBlocoProdutoMateriaPrima;
	}

	public void setIdBlocoProdutoMateriaPrima(Integer idBlocoProdutoMateriaPrima) {
		Object oldValue = this.idBlocoProdutoMateriaPrima;
		this.idBlocoProdutoMateriaPrima = idBlocoProdutoMateriaPrima;
		changeSupport.firePropertyChange("idBlocoProdutoMateriaPrima", oldValue, idBlocoProdutoMateriaPrima);
	}

	public Bloco getBloco() {
		return bloco;
	}

	public void setBloco(Bloco bloco) {
		Object oldValue = this.bloco;
		this.bloco = bloco;
		changeSupport.firePropertyChange("bloco", oldValue, bloco);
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

	public Double getNecessidade() {
		return necessidade;
	}

	public void setNecessidade(Double necessidade) {
		Object oldValue = this.necessidade;
		this.necessidade = necessidade;
		changeSupport.firePropertyChange("necessidade", oldValue, necessidade);
	}

	public UnidadeMedida getUnidadeNecessidade() {
		return unidadeNecessidade;
	}

	public void setUnidadeNecessidade(UnidadeMedida unidadeNecessidade) {
		Object oldValue = this.unidadeNecessidade;
		this.unidadeNecessidade = unidadeNecessidade;
		changeSupport.firePropertyChange("unidadeNecessidade", oldValue, unidadeNecessidade);
	}

	public List<BlocoLoteMateriaPrima> getLotes() {
		return lotes;
	}

	public void setLotes(List<BlocoLoteMateriaPrima> lotes) {
		Object oldValue = this.lotes;
		this.lotes = lotes;
		changeSupport.firePropertyChange("lotes", oldValue, lotes);
	}

	public void addLote(BlocoLoteMateriaPrima lote) {
		if (getLotes() == null) {
			// Goes through setLotes so that listeners see the new list replacing null.
			setLotes(new ArrayList<BlocoLoteMateriaPrima>());
		}
		getLotes().add(lote);
		// The back-reference is what lets the lot find its predecessor in refreshConsumo.
		lote.setBlocoProdutoMateriaPrima(this);
	}

	public void remove(BlocoLoteMateriaPrima lote) {
		// Leaves the removed lot's back-reference in place and does not recompute the lot that
		// followed it.
		getLotes().remove(lote);
	}

	public void refreshSaldosLotes() {
		if (getLotes() == null) {
			return;
		}
		// Each lot's refreshConsumo also updates its saldoFinal through setConsumo; a null list
		// makes this a no-op.
		for (BlocoLoteMateriaPrima lote : getLotes()) {
			lote.refreshConsumo();
		}
	}

	/**
	 * Transient, so it is dropped on serialization; getView casts unchecked, so a caller asking
	 * for the wrong type fails with ClassCastException where the result is assigned.
	 */
	private transient Object view;

	@SuppressWarnings("unchecked")
	public <T> T getView() {
		return (T) view;
	}

	public void setView(Object view) {
		this.view = view;
	}

	public Double getConsumoReal() {
		return consumoReal;
	}

	public void setConsumoReal(Double consumoReal) {
		Object oldValue = this.consumoReal;
		this.consumoReal = consumoReal;
		changeSupport.firePropertyChange("consumoReal", oldValue, consumoReal);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id hashes to 31, the same value for every unsaved instance.
		result = prime * result + ((getIdBlocoProdutoMateriaPrima() == null) ? 0 : getIdBlocoProdutoMateriaPrima().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof BlocoProdutoMateriaPrima)) {
			return false;
		}
		BlocoProdutoMateriaPrima castedObj = (BlocoProdutoMateriaPrima) o;
		// Unsaved instances equal only themselves, through the identity check above.
		if (getIdBlocoProdutoMateriaPrima() == null || castedObj.getIdBlocoProdutoMateriaPrima() == null) {
			return false;
		}
		return getIdBlocoProdutoMateriaPrima().equals(castedObj.getIdBlocoProdutoMateriaPrima());
	}

	private int seqComponent;

	@Override
	public int getSeqComponent() {
		return seqComponent;
	}

	@Override
	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	public Double getConsumo() {
		Double consumo = 0d;
		// Refreshes each lot before summing: cumulative amounts 5, 12 and 20 give lot consumptions
		// of 5, 7 and 8, which total 20, the last cumulative amount.
		for (BlocoLoteMateriaPrima blocoLoteMateriaPrima : getLotes()) {
			blocoLoteMateriaPrima.refreshConsumo();
			consumo = Calculadora.somar(consumo, blocoLoteMateriaPrima.getConsumo(), 6);
		}
		return consumo;
	}

}
