/*
 * Holds the planning figures for one bloco size: three dimensions, the produtos that share them,
 * and integer counters for necessidade, estoque, programado and liberado, from which saldo is
 * recomputed after each counter change. The produto codes are joined into cdsProdutos. compareTo
 * uses that string with the dimensions to sort items, and isEquivalente matches an incoming code
 * and size to an existing item. Display text comes from a per-instance BlocoFormatter, and the add
 * and minus methods change counters under the item's own lock.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;
import com.renlera.util.Calculadora;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class NecessidadeProgramacaoProducaoBlocoItem implements Serializable, Comparable<NecessidadeProgramacaoProducaoBlocoItem> {

	/**
	 * Set together with color through setIdProgramacao; neither field has a setter of its own.
	 */
	private Integer idProgramacao;
	private Color color;
	private List<Produto> produtos;
	/**
	 * Built from produtos by refreshCdsProdutos; the no-arg constructor leaves it null, while the
	 * Bloco constructor fills it through addProduto.
	 */
	private String cdsProdutos;
	private Double comprimento;
	private Double largura;
	private Double altura;
	private Integer necessidade;
	private Integer estoque;
	private Integer programado;
	private Integer liberado;
	private Integer saldo;
	
	private BlocoFormatter blocoFormatter;

	private boolean estoqueInterno = false;
	
	public NecessidadeProgramacaoProducaoBlocoItem(Bloco bloco) {
		// Runs the no-arg constructor first so the produtos list and the zeroed counters exist
		// before addProduto uses them.
		this();
		this.comprimento = bloco.getComprimento();
		this.largura     = bloco.getLargura();
		this.altura      = bloco.getAltura();
		this.addProduto(bloco.getProduto());
	}
	
	public NecessidadeProgramacaoProducaoBlocoItem() {
		this.blocoFormatter = new BlocoFormatter();
		
		this.necessidade = 0;
		this.estoque     = 0;
		this.programado  = 0;
		this.liberado    = 0;
		this.saldo       = 0;
		this.produtos = new ArrayList<Produto>();
	}

	public Integer getIdProgramacao() {
		return this.idProgramacao;
	}
	
	public void setIdProgramacao(Integer idProgramacao, Color color) {
		this.idProgramacao = idProgramacao;
		this.color = color;
	}

	public List<Produto> getProdutos() {
		return this.produtos;
	}

	/**
	 * cdsProdutos is not rebuilt here; call refreshCdsProdutos afterwards so getCdsProdutos and
	 * compareTo reflect the new list.
	 */
	public void setProdutos(List<Produto> produtos) {
		this.produtos = produtos;
	}
	
	public void addProduto(Produto produto) {
		this.getProdutos().add(produto);
		this.refreshCdsProdutos();
	}
	
	/**
	 * Joins the abbreviated codes with "/" in list order, so produtos coded "A" and "B" give
	 * "A/B".
	 */
	public void refreshCdsProdutos() {
		StringBuilder result = new StringBuilder();
		
		for (Produto produto : this.getProdutos()) {
			if (result.length() > 0)
				result.append("/");
			result.append(produto.getCdProdutoAbreviado());
		}
		
		this.cdsProdutos = result.toString();
	}
	
	public boolean possuiProduto(String cdProdutoAbreviado) {
		for (Produto produto : this.getProdutos()) {
			if (cdProdutoAbreviado.equals(produto.getCdProdutoAbreviado()))
				return true;
		}
		return false;
	}
	
	public String getCdsProdutos() {
		return this.cdsProdutos;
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
	
	public Integer getNecessidade() {
		return necessidade;
	}

	public void setNecessidade(Integer necessidade) {
		this.necessidade = necessidade;
		
		this.refreshSaldo();
	}

	/**
	 * The read, add and set run under the item's lock, so concurrent calls to the add and minus
	 * methods do not lose updates; the plain setters and getters take no lock.
	 */
	public void addNecessidade(Integer add) {
		synchronized (this) {
			this.setNecessidade(this.getNecessidade() + add);
		}
	}
	
	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
		
		this.refreshSaldo();
	}
	
	public void addEstoque(Integer add) {
		synchronized (this) {
			this.setEstoque(this.getEstoque() + add);
		}
	}

	public Integer getProgramado() {
		return programado;
	}

	public void setProgramado(Integer programado) {
		this.programado = programado;
		
		this.refreshSaldo();
	}

	public void addProgramado(Integer add) {
		synchronized (this) {
			this.setProgramado(this.getProgramado() + add);
		}
	}
	
	public void minusProgramado(Integer minus) {
		synchronized (this) {
			this.setProgramado(this.getProgramado() - minus);
		}
	}

	public Integer getLiberado() {
		return liberado;
	}

	public void setLiberado(Integer liberado) {
		this.liberado = liberado;
		
		this.refreshSaldo();
	}

	/**
	 * Subtracts estoque, programado and liberado from necessidade in that order at scale 0:
	 * necessidade 10, estoque 3, programado 2 and liberado 1 give 4. If any step throws, saldo is
	 * set to 0.
	 */
	private void refreshSaldo() {
		try {
			int saldo = Calculadora.subtrair(this.getNecessidade(), this.getEstoque(), 0).intValue();
				saldo = Calculadora.subtrair(saldo, this.getProgramado(), 0).intValue();
				saldo = Calculadora.subtrair(saldo, this.getLiberado(), 0).intValue();
			
			this.setSaldo(saldo);
		}
		catch (Exception e) {
			this.setSaldo(0);
		}
	}

	public Integer getSaldo() {
		return saldo;
	}
	
	public void setSaldo(Integer saldo) {
		this.saldo = saldo;
	}

	public String getBlocoFormatted() {
		return this.getBlocoFormatted(null);
	}
	
	public String getBlocoFormatted(Produto produto) {
		return this.blocoFormatter.format(this, produto);
	}

	@Override
	public int compareTo(NecessidadeProgramacaoProducaoBlocoItem o) {
		int result = this.getCdsProdutos().compareTo(o.getCdsProdutos());
		
		if (result == 0)
			result = o.getComprimento().compareTo(this.getComprimento());
		
		if (result == 0)
			result = o.getLargura().compareTo(this.getLargura());
		
		if (result == 0)
			result = o.getAltura().compareTo(this.getAltura());
		
		return result;
	}
	
	/**
	 * Dimensions must match exactly by Double.equals, and the code only has to be among the item's
	 * produtos, not all of them.
	 */
	public boolean isEquivalente(String cdProduto, Double comprimento, Double largura, Double altura) {
		return this.getComprimento().equals(comprimento)
			&& this.getLargura().equals(largura)
			&& this.getAltura().equals(altura)
			&& this.possuiProduto(cdProduto);
	}
	
	public Color getColor() {
		return this.color;
	}

	public boolean isEstoqueInterno() {
		return estoqueInterno;
	}

	public void setEstoqueInterno(boolean estoqueInterno) {
		this.estoqueInterno = estoqueInterno;
	}

}
