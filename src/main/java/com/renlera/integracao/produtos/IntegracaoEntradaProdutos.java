/*
 * Product import from an Excel spreadsheet, built on the generic Excel import template. It
 * supplies the template with the import directory taken from the integration parameters and the
 * sheet index. It also supplies a ProdutoDTOBuilder that reads rows into ProdutoDTO objects and
 * the injected ProdutoBuilder that turns each DTO into Produto beans. Beans are persisted one at a
 * time through ProdutoService.
 */
package com.renlera.integracao.produtos;

import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.service.ProdutoService;
import com.renlera.integracao.templates.BeanFromDTOBuilder;
import com.renlera.integracao.templates.DTOFromExcelBuilder;
import com.renlera.integracao.templates.IntegracaoEntradaExcelTemplate;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.parametros.domain.ParametroIntegracao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoEntradaProdutos extends IntegracaoEntradaExcelTemplate<ProdutoDTO, Produto> {

	@Resource
	protected ProdutoBuilder produtoBuilder;

	@Resource
	protected ProdutoService produtoService;

	public String getUrlDiretorioImportacao(AbstractParametroIntegracao parametroIntegracao) {
		// The parameter must be a ParametroIntegracao at runtime, or the cast throws
		// ClassCastException.
		return ((ParametroIntegracao) parametroIntegracao).getUrlDiretorioImportacaoProdutos();
	}

	public int getSheetIndex() {
		return 0;
	}

	public DTOFromExcelBuilder<ProdutoDTO> getDTOFromExcelBuilder() {
		// A new builder is created on every call; it keeps no state, so sharing one would work
		// equally well.
		return new ProdutoDTOBuilder();
	}

	public BeanFromDTOBuilder<ProdutoDTO, Produto> getBeanFromDTOBuilder() {
		return produtoBuilder;
	}

	@Override
	public void save(Produto bean) {
		produtoService.save(bean);
	}
}
