/*
 * Bean for a block formula: its product, a reference volume in unidadeBase, mix and cure times,
 * temperature and density limits and the list of components; setters fire PropertyChangeEvents.
 * FormulaDAO loads the product, base unit and each component's product and scale so they are
 * readable after the transaction, and getComponente finds a component by product.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Block formula: the components per volume of the formula, the cure times and the limits the
 * block production is checked against. Tolerances of the components are fractions (0.05 = 5%).
 */
public class Formula implements Serializable {

	private Integer idFormula;
	private String nmFormula;
	/**
	 * The product the formula makes; FormulaDAO initializes it on load.
	 */
	private Produto produto;
	/**
	 * The volume the component amounts refer to, expressed in unidadeBase; FormulaDAO initializes
	 * that unit too.
	 */
	private Double volume;
	private UnidadeMedida unidadeBase;
	/**
	 * No unit is given for this value in this class; only the two cure times carry Minutos in
	 * their names.
	 */
	private Integer tempoMistura;
	/**
	 * Process cure and stock cure are kept apart as two Integer fields.
	 */
	private Integer tempoCuraProcessoMinutos;
	private Integer tempoCuraEstoqueMinutos;
	/**
	 * Each limit is a min/max pair of Doubles; null means unset, and this class keeps each pair as
	 * given, without comparing them.
	 */
	private Double temperaturaComponentesMinima;
	private Double temperaturaComponentesMaxima;
	private Double densidadeRealMinima;
	private Double densidadeRealMaxima;
	private Double densidadeProdutoFinalMinima;
	private Double densidadeProdutoFinalMaxima;
	/**
	 * May be null on a new instance, and getComponente returns null then. Changing the list in
	 * place fires no event; only setComponentes does.
	 */
	private List<FormulaComponente> componentes;

	/**
	 * Listeners added here get the old and new value of each setter call; no event fires for equal
	 * non-null values, so setting the same list instance again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Formula() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdFormula() {
		return idFormula;
	}

	public void setIdFormula(Integer idFormula) {
		Object oldValue = this.idFormula;
		this.idFormula = idFormula;
		changeSupport.firePropertyChange("idFormula", oldValue, idFormula);
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		Object oldValue = this.nmFormula;
		this.nmFormula = nmFormula;
		changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getVolume() {
		return volume;
	}

	public void setVolume(Double volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public UnidadeMedida getUnidadeBase() {
		return unidadeBase;
	}

	public void setUnidadeBase(UnidadeMedida unidadeBase) {
		Object oldValue = this.unidadeBase;
		this.unidadeBase = unidadeBase;
		changeSupport.firePropertyChange("unidadeBase", oldValue, unidadeBase);
	}

	public Integer getTempoMistura() {
		return tempoMistura;
	}

	public void setTempoMistura(Integer tempoMistura) {
		Object oldValue = this.tempoMistura;
		this.tempoMistura = tempoMistura;
		changeSupport.firePropertyChange("tempoMistura", oldValue, tempoMistura);
	}

	public Integer getTempoCuraProcessoMinutos() {
		return tempoCuraProcessoMinutos;
	}

	public void setTempoCuraProcessoMinutos(Integer tempoCuraProcessoMinutos) {
		Object oldValue = this.tempoCuraProcessoMinutos;
		this.tempoCuraProcessoMinutos = tempoCuraProcessoMinutos;
		changeSupport.firePropertyChange("tempoCuraProcessoMinutos", oldValue, tempoCuraProcessoMinutos);
	}

	public Integer getTempoCuraEstoqueMinutos() {
		return tempoCuraEstoqueMinutos;
	}

	public void setTempoCuraEstoqueMinutos(Integer tempoCuraEstoqueMinutos) {
		Object oldValue = this.tempoCuraEstoqueMinutos;
		this.tempoCuraEstoqueMinutos = tempoCuraEstoqueMinutos;
		changeSupport.firePropertyChange("tempoCuraEstoqueMinutos", oldValue, tempoCuraEstoqueMinutos);
	}

	public Double getTemperaturaComponentesMinima() {
		return temperaturaComponentesMinima;
	}

	public void setTemperaturaComponentesMinima(Double temperaturaComponentesMinima) {
		Object oldValue = this.temperaturaComponentesMinima;
		this.temperaturaComponentesMinima = temperaturaComponentesMinima;
		changeSupport.firePropertyChange("temperaturaComponentesMinima", oldValue, temperaturaComponentesMinima);
	}

	public Double getTemperaturaComponentesMaxima() {
		return temperaturaComponentesMaxima;
	}

	public void setTemperaturaComponentesMaxima(Double temperaturaComponentesMaxima) {
		Object oldValue = this.temperaturaComponentesMaxima;
		this.temperaturaComponentesMaxima = temperaturaComponentesMaxima;
		changeSupport.firePropertyChange("temperaturaComponentesMaxima", oldValue, temperaturaComponentesMaxima);
	}

	public Double getDensidadeRealMinima() {
		return densidadeRealMinima;
	}

	public void setDensidadeRealMinima(Double densidadeRealMinima) {
		Object oldValue = this.densidadeRealMinima;
		this.densidadeRealMinima = densidadeRealMinima;
		changeSupport.firePropertyChange("densidadeRealMinima", oldValue, densidadeRealMinima);
	}

	public Double getDensidadeRealMaxima() {
		return densidadeRealMaxima;
	}

	public void setDensidadeRealMaxima(Double densidadeRealMaxima) {
		Object oldValue = this.densidadeRealMaxima;
		this.densidadeRealMaxima = densidadeRealMaxima;
		changeSupport.firePropertyChange("densidadeRealMaxima", oldValue, densidadeRealMaxima);
	}

	public Double getDensidadeProdutoFinalMinima() {
		return densidadeProdutoFinalMinima;
	}

	public void setDensidadeProdutoFinalMinima(Double densidadeProdutoFinalMinima) {
		Object oldValue = this.densidadeProdutoFinalMinima;
		this.densidadeProdutoFinalMinima = densidadeProdutoFinalMinima;
		changeSupport.firePropertyChange("densidadeProdutoFinalMinima", oldValue, densidadeProdutoFinalMinima);
	}

	public Double getDensidadeProdutoFinalMaxima() {
		return densidadeProdutoFinalMaxima;
	}

	public void setDensidadeProdutoFinalMaxima(Double densidadeProdutoFinalMaxima) {
		Object oldValue = this.densidadeProdutoFinalMaxima;
		this.densidadeProdutoFinalMaxima = densidadeProdutoFinalMaxima;
		changeSupport.firePropertyChange("densidadeProdutoFinalMaxima", oldValue, densidadeProdutoFinalMaxima);
	}

	public List<FormulaComponente> getComponentes() {
		return componentes;
	}

	public void setComponentes(List<FormulaComponente> componentes) {
		Object oldValue = this.componentes;
		this.componentes = componentes;
		// The event carries the old and new list references, not their contents.
		changeSupport.firePropertyChange("componentes", oldValue, componentes);
	}

	/**
	 * The component of that product, or null when the formula has none.
	 */
	public FormulaComponente getComponente(Produto produto) {
		// Guards the loop: iterating a null list would throw NullPointerException.
		if (getComponentes() == null) {
			return null;
		}
		for (FormulaComponente componente : getComponentes()) {
			// Matching relies on Produto.equals, so whether a separately loaded copy matches
			// depends on that method; components with no product are skipped rather than compared.
			if (componente.getProduto() != null && componente.getProduto().equals(produto)) {
				// The first match in list order wins, so with two components of the same product
				// the later one is never returned. Example: list [X, Y, X'] with X and X' for the
				// same product returns X.
				return componente;
			}
		}
		// Reached for an empty list too, or when no component's product equals the argument.
		return null;
	}

}
