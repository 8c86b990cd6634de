/*
 * Links a product to a minimum-stock block entry, with its own id and list sequence. Each setter
 * except setSeqComponent sends a property-change event to registered listeners. Equality and
 * hashing use only the id, while natural ordering sorts by the product's abbreviated code.
 */
package com.renlera.pcp.domain;

import com.renlera.components.Sequenciavel;
import com.renlera.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ProdutoQuantidadeMinimaBlocoEstoque implements Serializable, Sequenciavel, Comparable<ProdutoQuantidadeMinimaBlocoEstoque>{
	
	/**
	 * Null until assigned; while null, equals matches the instance only to itself.
	 */
	private Integer idProdutoQuantidadeMinimaBlocoEstoque;
	
	private QuantidadeMinimaBlocoEstoque quantidadeMinimaBlocoEstoque;

	private Produto produto;
	
	private int seqComponent;
	
	/**
	 * Created at declaration, unlike the lazy support in other domain classes, so it is never null
	 * on a constructed instance.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }      

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }	
	
	public Integer getIdProdutoQuantidadeMinimaBlocoEstoque() {
		return idProdutoQuantidadeMinimaBlocoEstoque;
	}

	public void setIdProdutoQuantidadeMinimaBlocoEstoque(Integer idProdutoQuantidadeMinimaBlocoEstoque) {
		Object oldValue = this.idProdutoQuantidadeMinimaBlocoEstoque;
		this.idProdutoQuantidadeMinimaBlocoEstoque = idProdutoQuantidadeMinimaBlocoEstoque;
		changeSupport.firePropertyChange("idProdutoQuantidadeMinimaBlocoEstoque", oldValue, idProdutoQuantidadeMinimaBlocoEstoque);
	}

	public QuantidadeMinimaBlocoEstoque getQuantidadeMinimaBlocoEstoque() {
		return quantidadeMinimaBlocoEstoque;
	}

	public void setQuantidadeMinimaBlocoEstoque(QuantidadeMinimaBlocoEstoque quantidadeMinimaBlocoEstoque) {
		Object oldValue = this.quantidadeMinimaBlocoEstoque;
		this.quantidadeMinimaBlocoEstoque = quantidadeMinimaBlocoEstoque;
		changeSupport.firePropertyChange("quantidadeMinimaBlocoEstoque", oldValue, quantidadeMinimaBlocoEstoque);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Plain int sequence that sends no change event.
	 */
	public int getSeqComponent() {
		return seqComponent;
	}

	public void setSeqComponent(int seqComponent) {
		this.seqComponent = seqComponent;
	}

	/**
	 * Only the id is hashed, matching equals; every entry with a null id hashes alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getIdProdutoQuantidadeMinimaBlocoEstoque() == null) ? 0
						: getIdProdutoQuantidadeMinimaBlocoEstoque().hashCode());
		return result;
	}

	/**
	 * Two distinct entries are equal only when both ids are non-null and equal; an unsaved entry
	 * never equals another instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ProdutoQuantidadeMinimaBlocoEstoque)) {
			return false;
		}
		
		ProdutoQuantidadeMinimaBlocoEstoque castedObj = (ProdutoQuantidadeMinimaBlocoEstoque) o;
		
		if ((this.getIdProdutoQuantidadeMinimaBlocoEstoque() == null) 
				|| castedObj.getIdProdutoQuantidadeMinimaBlocoEstoque() == null) {
			return false;
		} else {
			
			return (this.getIdProdutoQuantidadeMinimaBlocoEstoque().equals(castedObj.getIdProdutoQuantidadeMinimaBlocoEstoque()));
		}
	}

	/**
	 * Ordering depends only on the abbreviated product code, not on the id used by equals, so two
	 * entries for the same product compare as 0. A null product or code throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(ProdutoQuantidadeMinimaBlocoEstoque o) {
		return getProduto().getCdProdutoAbreviado().compareTo(o.getProduto().getCdProdutoAbreviado());
	}
}
