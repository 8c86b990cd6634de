/*
 * Bean for a product a programação expects to consume, its dimensions and its quantities in the
 * product's two units; every setter fires a PropertyChangeEvent named after the field, and
 * addQuantidades accumulates both quantities through those setters, so listeners see each step.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Material a programação expects to consume: a product with its dimensions (in
 * unidadeMedidaDimensoes) and the quantities in the product's units A and B.
 */
public class ConsumoPrevistoProgramacao implements Serializable {

	private Integer idConsumoPrevistoProgramacao;
	private Programacao programacao;
	private Produto produto;
	/**
	 * Comprimento, largura and altura share one unit, the one set in unidadeMedidaDimensoes;
	 * changing that unit does not convert the stored numbers.
	 */
	private Double comprimento;
	private Double largura;
	private Double altura;
	/**
	 * quantidadeA and quantidadeB start null, which addQuantidades reads as 0.
	 */
	private Double quantidadeA;
	private Double quantidadeB;
	private UnidadeMedida unidadeMedidaDimensoes;

	/**
	 * Listeners added here get the old and new value of each setter call; no event fires when the
	 * two are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ConsumoPrevistoProgramacao() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdConsumoPrevistoProgramacao() {
		return idConsumoPrevistoProgramacao;
	}

	public void setIdConsumoPrevistoProgramacao(Integer idConsumoPrevistoProgramacao) {
		Object oldValue = this.idConsumoPrevistoProgramacao;
		this.idConsumoPrevistoProgramacao = idConsumoPrevistoProgramacao;
		changeSupport.firePropertyChange("idConsumoPrevistoProgramacao", oldValue, idConsumoPrevistoProgramacao);
	}

	public Programacao getProgramacao() {
		return programacao;
	}

	public void setProgramacao(Programacao programacao) {
		Object oldValue = this.programacao;
		this.programacao = programacao;
		changeSupport.firePropertyChange("programacao", oldValue, programacao);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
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

	public Double getAltura() {
		return altura;
	}

	public void setAltura(Double altura) {
		Object oldValue = this.altura;
		this.altura = altura;
		changeSupport.firePropertyChange("altura", oldValue, altura);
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

	public UnidadeMedida getUnidadeMedidaDimensoes() {
		return unidadeMedidaDimensoes;
	}

	public void setUnidadeMedidaDimensoes(UnidadeMedida unidadeMedidaDimensoes) {
		Object oldValue = this.unidadeMedidaDimensoes;
		this.unidadeMedidaDimensoes = unidadeMedidaDimensoes;
		changeSupport.firePropertyChange("unidadeMedidaDimensoes", oldValue, unidadeMedidaDimensoes);
	}

	/**
	 * Adds to both quantities; a null quantity counts as 0.
	 */
	public void addQuantidades(Double quantidadeA, Double quantidadeB) {
		// Goes through the setters, so one call fires up to two events, A then B. Example: A null,
		// B 2.5, then addQuantidades(3.0, 1.5) gives A = 3.0 and B = 4.0.
		setQuantidadeA((getQuantidadeA() == null ? 0d : getQuantidadeA()) + quantidadeA);
		// Both arguments must be non-null: adding a null Double unboxes it and throws
		// NullPointerException, and a null quantidadeB is hit only after A has already been
		// changed.
		setQuantidadeB((getQuantidadeB() == null ? 0d : getQuantidadeB()) + quantidadeB);
	}

}
