/*
 * Holds one line of a material receipt as a bound bean: every setter records the old value, stores
 * the new one and fires a PropertyChangeEvent named after the field. The item points back to its
 * receipt through recebimentoMaterial, which RecebimentoMaterial.addItem fills when the item is
 * added; setting it here alone does not put the item into the receipt's list. The class checks no
 * field against another, so which of lote and loteFilter is filled, and whether quantities make
 * sense, is left to whoever fills it.
 */
package com.renlera.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Item of a RecebimentoMaterial: a quantity of a product entering a location under an operation.
 * loteFilter (not stored) describes the lot the receipt creates; geradorRecebimentoMaterialItem is
 * the inspected physical receipt the item took up.
 */
@SuppressWarnings("serial")
public class RecebimentoMaterialItem implements Serializable {

	private Integer idRecebimentoMaterialItem;
	/**
	 * Filled by RecebimentoMaterial.addItem; an item placed in the list by calling add on getItens
	 * directly keeps null here.
	 */
	private RecebimentoMaterial recebimentoMaterial;
	/**
	 * Nothing in this class assigns or checks it, so order and uniqueness within the receipt
	 * depend on the code that sets it.
	 */
	private Integer seq;
	private Produto produto;
	/**
	 * lote and loteFilter can both be set at once; the class does not make them exclusive.
	 */
	private Lote lote;
	private LoteFilter loteFilter;
	private LocalDate dtFabricacao;
	/**
	 * Boxed and unchecked: null, zero and negative values are all accepted, in A as in B.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	/**
	 * OperacaoEstoque compares by id, so an operation loaded elsewhere with the same id counts as
	 * the same operation through equals, though not through ==.
	 */
	private OperacaoEstoque operacaoEstoqueEntrada;
	private LocalizacaoEstoque localizacaoEstoqueEntrada;
	private GeradorRecebimentoMaterialItem geradorRecebimentoMaterialItem;

	/**
	 * One per item; listeners here hear only the item's own setters, not changes inside the
	 * product, lot or receipt it refers to.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public RecebimentoMaterialItem() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRecebimentoMaterialItem() {
		return idRecebimentoMaterialItem;
	}

	public void setIdRecebimentoMaterialItem(Integer idRecebimentoMaterialItem) {
		Object oldValue = this.idRecebimentoMaterialItem;
		this.idRecebimentoMaterialItem = idRecebimentoMaterialItem;
		changeSupport.firePropertyChange("idRecebimentoMaterialItem", oldValue, idRecebimentoMaterialItem);
	}

	public RecebimentoMaterial getRecebimentoMaterial() {
		return recebimentoMaterial;
	}

	public void setRecebimentoMaterial(RecebimentoMaterial recebimentoMaterial) {
		Object oldValue = this.recebimentoMaterial;
		this.recebimentoMaterial = recebimentoMaterial;
		// RecebimentoMaterial keeps Object's equals, so any other receipt instance counts as a
		// change and fires an event, even one with the same id.
		changeSupport.firePropertyChange("recebimentoMaterial", oldValue, recebimentoMaterial);
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		Object oldValue = this.seq;
		this.seq = seq;
		changeSupport.firePropertyChange("seq", oldValue, seq);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Lote getLote() {
		return lote;
	}

	public void setLote(Lote lote) {
		Object oldValue = this.lote;
		this.lote = lote;
		changeSupport.firePropertyChange("lote", oldValue, lote);
	}

	public LoteFilter getLoteFilter() {
		return loteFilter;
	}

	public void setLoteFilter(LoteFilter loteFilter) {
		Object oldValue = this.loteFilter;
		this.loteFilter = loteFilter;
		changeSupport.firePropertyChange("loteFilter", oldValue, loteFilter);
	}

	public LocalDate getDtFabricacao() {
		return dtFabricacao;
	}

	public void setDtFabricacao(LocalDate dtFabricacao) {
		Object oldValue = this.dtFabricacao;
		this.dtFabricacao = dtFabricacao;
		changeSupport.firePropertyChange("dtFabricacao", oldValue, dtFabricacao);
	}

	public Double getQuantidadeA() {
		return quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		Object oldValue = this.quantidadeA;
		this.quantidadeA = quantidadeA;
		changeSupport.firePropertyChange("quantidadeA", oldValue, quantidadeA);
	}

	public Double getQuantidadeB() {
		return quantidadeB;
	}

	public void setQuantidadeB(Double quantidadeB) {
		Object oldValue = this.quantidadeB;
		this.quantidadeB = quantidadeB;
		changeSupport.firePropertyChange("quantidadeB", oldValue, quantidadeB);
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		// Because OperacaoEstoque.equals goes by id, replacing an operation with id 3 by another
		// instance with id 3 fires nothing; if either id is null the change always fires unless it
		// is the same instance.
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
		return localizacaoEstoqueEntrada;
	}

	public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
		Object oldValue = this.localizacaoEstoqueEntrada;
		this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
		// Only the stored reference changes; listeners see one event and nothing else on the item
		// is updated with it.
		changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntrada);
	}

	public GeradorRecebimentoMaterialItem getGeradorRecebimentoMaterialItem() {
		return geradorRecebimentoMaterialItem;
	}

	public void setGeradorRecebimentoMaterialItem(GeradorRecebimentoMaterialItem geradorRecebimentoMaterialItem) {
		Object oldValue = this.geradorRecebimentoMaterialItem;
		this.geradorRecebimentoMaterialItem = geradorRecebimentoMaterialItem;
		// Setting it does not touch quantities, product or lot, which stay as they were even if
		// they came from the previous gerador.
		changeSupport.firePropertyChange("geradorRecebimentoMaterialItem", oldValue, geradorRecebimentoMaterialItem);
	}
}
