/*
 * Builds a short block label of product code and whole-number dimensions; for example, code ABC
 * with 120.4, 60.6 and 30 gives "ABC 120x61x30", a null code prints "-" and a null dimension
 * prints 0.
 */
package com.renlera.pcp.domain;

import com.renlera.estoque.domain.Produto;

import java.io.Serializable;

public class BlocoFormatter implements Serializable {

	public String format(NecessidadeProgramacaoProducaoBlocoItem item, Produto produto) {
		// A non-null produto's abbreviated code takes precedence over the item's own cdsProdutos.
		String cdsProdutos = produto != null ? produto.getCdProdutoAbreviado() : item.getCdsProdutos();
		return format(cdsProdutos, item.getComprimento(), item.getLargura(), item.getAltura());
	}

	public String format(String cdProduto, Double comprimento, Double largura, Double altura) {
		return String.format("%s %.0fx%.0fx%.0f", (cdProduto != null ? cdProduto : "-"),
				(comprimento != null ? comprimento : 0), (largura != null ? largura : 0),
				(altura != null ? altura : 0));
	}

}
