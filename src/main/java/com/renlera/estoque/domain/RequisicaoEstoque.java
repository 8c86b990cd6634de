/*
 * Carries every input a stock requisition needs as a bound bean, each setter storing the new value
 * and firing a PropertyChangeEvent named after the field. Entry and exit sides are kept as
 * parallel fields: a location and an operation for each, separate operations for entry and exit
 * regularizations, and A and B quantities for the movement itself, for its regularization and for
 * the exit location's balance. dmTipoOperacaoEstoque is stored next to them, but the class checks
 * no combination of these fields, so none is cleared, required or derived when another changes.
 */
package com.renlera.estoque.domain;

import com.renlera.enums.NormalCancelado;
import com.renlera.enums.TipoOperacaoEstoque;
import com.renlera.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Stock requisition: an entry, exit or transfer of a lot between locations, with optional
 * regularization of the balance. loteFilter (not stored) describes a lot to create.
 */
@SuppressWarnings("serial")
public class RequisicaoEstoque implements Serializable {

	private Integer idRequisicaoEstoque;
	private Empresa empresa;
	private NormalCancelado dmSituacao;
	/**
	 * Stored only; no other field is cleared, filled or checked when it changes.
	 */
	private TipoOperacaoEstoque dmTipoOperacaoEstoque;
	private LocalDate dtRequisicaoEstoque;
	private LocalTime hrRequisicaoEstoque;
	/**
	 * Held apart from lote; nothing here checks that the lot belongs to this product.
	 */
	private Produto produto;
	private Lote lote;
	private LoteFilter loteFilter;
	/**
	 * Entry and exit locations are independent; nothing stops them from being the same location or
	 * both null.
	 */
	private LocalizacaoEstoque localizacaoEstoqueEntrada;
	private LocalizacaoEstoque localizacaoEstoqueSaida;
	/**
	 * Four operation slots in all, each compared by id through OperacaoEstoque.equals, and the
	 * same operation may sit in more than one of them.
	 */
	private OperacaoEstoque operacaoEstoqueEntrada;
	private OperacaoEstoque operacaoEstoqueSaida;
	private OperacaoEstoque operacaoEstoqueEntradaRegularizacao;
	private OperacaoEstoque operacaoEstoqueSaidaRegularizacao;
	/**
	 * Boxed quantity in unit A; null, zero and negative values are all accepted here.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	/**
	 * Kept apart from quantidadeA and quantidadeB; setting one pair never changes the other.
	 */
	private Double quantidadeRegularizacaoA;
	private Double quantidadeRegularizacaoB;
	/**
	 * Held as a plain value on the requisition: the class never recomputes it, so it keeps
	 * whatever the last setter call put in, however stock changes afterwards.
	 */
	private Double quantidadeSaldoLocalizacaoSaidaA;
	private Double quantidadeSaldoLocalizacaoSaidaB;
	private String observacoes;

	/**
	 * One per requisition; listeners hear only this object's setters, not changes inside the
	 * product, lot, locations or operations it refers to.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public RequisicaoEstoque() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdRequisicaoEstoque() {
		return idRequisicaoEstoque;
	}

	public void setIdRequisicaoEstoque(Integer idRequisicaoEstoque) {
		Object oldValue = this.idRequisicaoEstoque;
		this.idRequisicaoEstoque = idRequisicaoEstoque;
		changeSupport.firePropertyChange("idRequisicaoEstoque", oldValue, idRequisicaoEstoque);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public TipoOperacaoEstoque getDmTipoOperacaoEstoque() {
		return dmTipoOperacaoEstoque;
	}

	public void setDmTipoOperacaoEstoque(TipoOperacaoEstoque dmTipoOperacaoEstoque) {
		Object oldValue = this.dmTipoOperacaoEstoque;
		this.dmTipoOperacaoEstoque = dmTipoOperacaoEstoque;
		// Enum constants compare by identity, so setting the same type again fires nothing, and
		// changing it fires one event while every location, operation and quantity stays as it
		// was.
		changeSupport.firePropertyChange("dmTipoOperacaoEstoque", oldValue, dmTipoOperacaoEstoque);
	}

	public LocalDate getDtRequisicaoEstoque() {
		return dtRequisicaoEstoque;
	}

	public void setDtRequisicaoEstoque(LocalDate dtRequisicaoEstoque) {
		Object oldValue = this.dtRequisicaoEstoque;
		this.dtRequisicaoEstoque = dtRequisicaoEstoque;
		changeSupport.firePropertyChange("dtRequisicaoEstoque", oldValue, dtRequisicaoEstoque);
	}

	public LocalTime getHrRequisicaoEstoque() {
		return hrRequisicaoEstoque;
	}

	public void setHrRequisicaoEstoque(LocalTime hrRequisicaoEstoque) {
		Object oldValue = this.hrRequisicaoEstoque;
		this.hrRequisicaoEstoque = hrRequisicaoEstoque;
		changeSupport.firePropertyChange("hrRequisicaoEstoque", oldValue, hrRequisicaoEstoque);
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

	public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
		return localizacaoEstoqueEntrada;
	}

	public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
		Object oldValue = this.localizacaoEstoqueEntrada;
		this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
		changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntrada);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
		return localizacaoEstoqueSaida;
	}

	public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
		Object oldValue = this.localizacaoEstoqueSaida;
		this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
		changeSupport.firePropertyChange("localizacaoEstoqueSaida", oldValue, localizacaoEstoqueSaida);
	}

	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		// Equality is by id, so an instance with the same id as the current operation fires no
		// event; with a null id on either side it fires unless it is the same instance.
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
	}

	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
	}

	public OperacaoEstoque getOperacaoEstoqueEntradaRegularizacao() {
		return operacaoEstoqueEntradaRegularizacao;
	}

	public void setOperacaoEstoqueEntradaRegularizacao(OperacaoEstoque operacaoEstoqueEntradaRegularizacao) {
		Object oldValue = this.operacaoEstoqueEntradaRegularizacao;
		this.operacaoEstoqueEntradaRegularizacao = operacaoEstoqueEntradaRegularizacao;
		changeSupport.firePropertyChange("operacaoEstoqueEntradaRegularizacao", oldValue, operacaoEstoqueEntradaRegularizacao);
	}

	public OperacaoEstoque getOperacaoEstoqueSaidaRegularizacao() {
		return operacaoEstoqueSaidaRegularizacao;
	}

	public void setOperacaoEstoqueSaidaRegularizacao(OperacaoEstoque operacaoEstoqueSaidaRegularizacao) {
		Object oldValue = this.operacaoEstoqueSaidaRegularizacao;
		this.operacaoEstoqueSaidaRegularizacao = operacaoEstoqueSaidaRegularizacao;
		changeSupport.firePropertyChange("operacaoEstoqueSaidaRegularizacao", oldValue, operacaoEstoqueSaidaRegularizacao);
	}

	public Double getQuantidadeA() {
		return quantidadeA;
	}

	public void setQuantidadeA(Double quantidadeA) {
		Object oldValue = this.quantidadeA;
		this.quantidadeA = quantidadeA;
		// Double.equals compares bit patterns, so setting 5.0 over 5.0 is silent, but 0.0 over
		// -0.0 counts as a change and fires an event.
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

	public Double getQuantidadeRegularizacaoA() {
		return quantidadeRegularizacaoA;
	}

	public void setQuantidadeRegularizacaoA(Double quantidadeRegularizacaoA) {
		Object oldValue = this.quantidadeRegularizacaoA;
		this.quantidadeRegularizacaoA = quantidadeRegularizacaoA;
		// Setting the regularization in A leaves B alone; a caller changing both makes two calls
		// and listeners see two separate events, A's first if called first.
		changeSupport.firePropertyChange("quantidadeRegularizacaoA", oldValue, quantidadeRegularizacaoA);
	}

	public Double getQuantidadeRegularizacaoB() {
		return quantidadeRegularizacaoB;
	}

	public void setQuantidadeRegularizacaoB(Double quantidadeRegularizacaoB) {
		Object oldValue = this.quantidadeRegularizacaoB;
		this.quantidadeRegularizacaoB = quantidadeRegularizacaoB;
		changeSupport.firePropertyChange("quantidadeRegularizacaoB", oldValue, quantidadeRegularizacaoB);
	}

	public Double getQuantidadeSaldoLocalizacaoSaidaA() {
		return quantidadeSaldoLocalizacaoSaidaA;
	}

	public void setQuantidadeSaldoLocalizacaoSaidaA(Double quantidadeSaldoLocalizacaoSaidaA) {
		Object oldValue = this.quantidadeSaldoLocalizacaoSaidaA;
		this.quantidadeSaldoLocalizacaoSaidaA = quantidadeSaldoLocalizacaoSaidaA;
		// Only A is written; B keeps its previous value until its own setter runs, so for a moment
		// the two can describe different balances.
		changeSupport.firePropertyChange("quantidadeSaldoLocalizacaoSaidaA", oldValue, quantidadeSaldoLocalizacaoSaidaA);
	}

	public Double getQuantidadeSaldoLocalizacaoSaidaB() {
		return quantidadeSaldoLocalizacaoSaidaB;
	}

	public void setQuantidadeSaldoLocalizacaoSaidaB(Double quantidadeSaldoLocalizacaoSaidaB) {
		Object oldValue = this.quantidadeSaldoLocalizacaoSaidaB;
		this.quantidadeSaldoLocalizacaoSaidaB = quantidadeSaldoLocalizacaoSaidaB;
		changeSupport.firePropertyChange("quantidadeSaldoLocalizacaoSaidaB", oldValue, quantidadeSaldoLocalizacaoSaidaB);
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		Object oldValue = this.observacoes;
		this.observacoes = observacoes;
		// String.equals compares text, so equal text fires nothing, while null over null still
		// fires an event.
		changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
	}
}
