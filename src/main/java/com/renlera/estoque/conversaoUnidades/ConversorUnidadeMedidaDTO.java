package com.renlera.estoque.conversaoUnidades;

import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.domain.UnidadeMedida;

/**
 * What ConversorUnidadeMedidaService needs to convert a quantity: the quantity, its unit
 * (unidadeEntrada) and the wanted unit (unidadeSaida), plus the dimensions of one piece
 * (comprimento, largura, altura, in unidadeDimensoes) and the density (weight in
 * unidadePesoDensidade per cubic metre) used when the two units measure different things.
 */
public class ConversorUnidadeMedidaDTO {

	private UnidadeMedida unidadeEntrada;
	private UnidadeMedida unidadeSaida;
	private Double quantidade;
	private Double comprimento;
	private Double largura;
	private Double altura;
	private Double densidade;
	private UnidadeMedida unidadeDimensoes;
	private UnidadeMedida unidadePesoDensidade;

	public ConversorUnidadeMedidaDTO() {
	}

	/**
	 * Takes the dimensions, the density and their units from the product.
	 */
	public ConversorUnidadeMedidaDTO(Produto produto) {
		this.comprimento = produto.getComprimento();
		this.largura = produto.getLargura();
		this.altura = produto.getAltura();
		this.densidade = produto.getDensidade();
		this.unidadeDimensoes = produto.getUnidadeMedidaDimensoes();
		this.unidadePesoDensidade = produto.getUnidadeMedidaPesoDensidade();
	}

	public UnidadeMedida getUnidadeEntrada() {
		return unidadeEntrada;
	}

	public void setUnidadeEntrada(UnidadeMedida unidadeEntrada) {
		this.unidadeEntrada = unidadeEntrada;
	}

	public UnidadeMedida getUnidadeSaida() {
		return unidadeSaida;
	}

	public void setUnidadeSaida(UnidadeMedida unidadeSaida) {
		this.unidadeSaida = unidadeSaida;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getComprimento() {
		return comprimento;
	}

	public void setComprimento(Double comprimento) {
		this.comprimento = comprimento;
	}

	public Double getLargura() {
		return largura;
	}

	public void setLargura(Double largura) {
		this.largura = largura;
	}

	public Double getAltura() {
		return altura;
	}

	public void setAltura(Double altura) {
		this.altura = altura;
	}

	public Double getDensidade() {
		return densidade;
	}

	public void setDensidade(Double densidade) {
		this.densidade = densidade;
	}

	public UnidadeMedida getUnidadeDimensoes() {
		return unidadeDimensoes;
	}

	public void setUnidadeDimensoes(UnidadeMedida unidadeDimensoes) {
		this.unidadeDimensoes = unidadeDimensoes;
	}

	public UnidadeMedida getUnidadePesoDensidade() {
		return unidadePesoDensidade;
	}

	public void setUnidadePesoDensidade(UnidadeMedida unidadePesoDensidade) {
		this.unidadePesoDensidade = unidadePesoDensidade;
	}
}
