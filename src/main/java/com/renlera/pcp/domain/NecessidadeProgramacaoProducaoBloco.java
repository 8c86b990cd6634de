/*
 * Collects NecessidadeProgramacaoProducaoBlocoItem objects grouped per Programacao, plus a
 * separate internal-stock list, and finds the items that best match a product code and dimensions.
 * add and addToEstoqueInterno file items and stamp each with a programacao id and a color.
 * getItensPorPrioridade walks the programacoes in the order set by
 * PriorizadorProgramacaoComparator, then the internal-stock items, and creates a new
 * internal-stock item when nothing matches. The priority order is computed lazily from the map
 * keys and the priorizador, so both should be in place before the first lookup.
 */
package com.renlera.pcp.domain;

import com.renlera.common.DefaultColors;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.service.PriorizadorProgramacaoComparator;
import com.renlera.pcp.service.PriorizadorProgramacaoComponent;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NecessidadeProgramacaoProducaoBloco implements Serializable {
	
	/**
	 * This id is stamped on internal-stock items in place of a real programacao id.
	 */
	public static final int ID_PROGRAMACAO_ESTOQUE_INTERNO = -1;
	
	private Color corEstoqueInterno;
	/**
	 * A sorted copy of the map keys, built on first use and reused while non-empty. Programacao
	 * keys added to the map afterwards are not in it.
	 */
	private List<Programacao> programacoesPorPrioridade;
	private Map<Programacao, List<NecessidadeProgramacaoProducaoBlocoItem>> itensPorProgramacao;
	private List<NecessidadeProgramacaoProducaoBlocoItem> itensEstoqueInterno;
	private PriorizadorProgramacaoComponent priorizador;
	
	public NecessidadeProgramacaoProducaoBloco() {
		// The LinkedHashMap keeps insertion order, and Collections.sort is stable. Programacoes
		// the comparator ranks equal therefore stay in the order they were first added.
		this.itensPorProgramacao = new LinkedHashMap<>();
		this.itensEstoqueInterno = new ArrayList<>();
	}

	public Map<Programacao, List<NecessidadeProgramacaoProducaoBlocoItem>> getItensPorProgramacao() {
		return itensPorProgramacao;
	}
	
	public List<NecessidadeProgramacaoProducaoBlocoItem> getItensEstoqueInterno() {
		return itensEstoqueInterno;
	}

	/**
	 * The list for a programacao is created with its first item, so every key in the map has at
	 * least one item.
	 */
	public void add(Programacao programacao, Color color, NecessidadeProgramacaoProducaoBlocoItem item) {
		List<NecessidadeProgramacaoProducaoBlocoItem> itensProgramacao = getItensPorProgramacao().get(programacao);
		if (itensProgramacao == null) {
			itensProgramacao = new ArrayList<>();
			getItensPorProgramacao().put(programacao, itensProgramacao);
		}
		
		itensProgramacao.add(item);
		item.setIdProgramacao(programacao.getIdProgramacao(), color);
	}

	public void addToEstoqueInterno(NecessidadeProgramacaoProducaoBlocoItem item) {
		// Every internal-stock item gets id -1 and the one shared color from getCorEstoqueInterno.
		item.setEstoqueInterno(true);
		getItensEstoqueInterno().add(item);
		item.setIdProgramacao(ID_PROGRAMACAO_ESTOQUE_INTERNO, getCorEstoqueInterno());
	}
	
	public List<NecessidadeProgramacaoProducaoBlocoItem> getItensPorPrioridade(Bloco bloco) {
		// A Bloco asks for every match, with no limit.
		return getItensPorPrioridade(bloco.getProduto().getCdProdutoAbreviado(), bloco.getComprimento(), bloco.getLargura(), bloco.getAltura(), Integer.MAX_VALUE);
	}
	
	public NecessidadeProgramacaoProducaoBlocoItem getItemPorPrioridade(ProgramacaoBloqueira bloqueira) {
		// A limit of 1 returns only the best match. null comes back when the code is blank, or
		// when nothing matches and a dimension is null.
		List<NecessidadeProgramacaoProducaoBlocoItem> itens = getItensPorPrioridade(bloqueira.getCdProdutoAbreviado(), bloqueira.getComprimento(), bloqueira.getLargura(), bloqueira.getAltura(), 1);
		return CollectionUtils.isEmpty(itens) ? null : itens.get(0);
	}
	
	/**
	 * Programacao items with saldo above zero come first, in priority order, then internal-stock
	 * items whatever their saldo. The search stops once maxOcorrencias items are collected; with a
	 * limit of 1 and a match in the first programacao, it returns that single item.
	 */
	public List<NecessidadeProgramacaoProducaoBlocoItem> getItensPorPrioridade(String cdProdutoAbreviado, Double comprimento, Double largura, Double altura, int maxOcorrencias) {
		List<NecessidadeProgramacaoProducaoBlocoItem> result = new ArrayList<>();
		
		if (StringUtils.isBlank(cdProdutoAbreviado)) {
			return result;
		}
		
		for (Programacao programacao : getProgramacoesPorPrioridade()) {
			List<NecessidadeProgramacaoProducaoBlocoItem> itens = getItensPorProgramacao().get(programacao);

			for (NecessidadeProgramacaoProducaoBlocoItem item : itens) {
				if (item.getSaldo().intValue() > 0 && item.isEquivalente(cdProdutoAbreviado, comprimento, largura, altura)) {
					result.add(item);
					if (result.size() >= maxOcorrencias) {
						return result;
					}
				}
			}
		}
		
		for (NecessidadeProgramacaoProducaoBlocoItem item : getItensEstoqueInterno()) {
			if (item.isEquivalente(cdProdutoAbreviado, comprimento, largura, altura)) {
				result.add(item);
				if (result.size() >= maxOcorrencias) {
					return result;
				}
			}
		}
		
		// When nothing matched and all three dimensions are known, a new internal-stock item is
		// built for the code and dimensions. It is kept in itensEstoqueInterno, where later
		// lookups test it through isEquivalente.
		if (result.size() == 0 && comprimento != null && largura != null && altura != null) {
			Produto produto = new Produto();
			produto.setCdProdutoAbreviado(cdProdutoAbreviado);
			NecessidadeProgramacaoProducaoBlocoItem item = new NecessidadeProgramacaoProducaoBlocoItem();
			item.setEstoqueInterno(true);
			item.addProduto(produto);
			item.setComprimento(comprimento);
			item.setLargura(largura);
			item.setAltura(altura);
			getItensEstoqueInterno().add(item);
			item.setIdProgramacao(ID_PROGRAMACAO_ESTOQUE_INTERNO, getCorEstoqueInterno());
			result.add(item);
		}
		
		return result;
	}

	public PriorizadorProgramacaoComponent getPriorizador() {
		return priorizador;
	}

	public void setPriorizador(PriorizadorProgramacaoComponent priorizador) {
		this.priorizador = priorizador;
	}

	public List<Programacao> getProgramacoesPorPrioridade() {
		// The list is rebuilt only while the cache is null or empty. Setting a different
		// priorizador later does not reorder a cache that already exists.
		if (CollectionUtils.isEmpty(programacoesPorPrioridade)) {
			programacoesPorPrioridade = new ArrayList<>(getItensPorProgramacao().keySet());
			Collections.sort(programacoesPorPrioridade, new PriorizadorProgramacaoComparator(priorizador));
		}
		return programacoesPorPrioridade;
	}
	
	public Color getCorEstoqueInterno() {
		// The color is drawn from DefaultColors once and kept, so all internal-stock items share
		// it.
		if (this.corEstoqueInterno == null) {
			this.corEstoqueInterno = DefaultColors.getNextColor();
		}
		
		return this.corEstoqueInterno;
	}
}
