/*
 * CRUD service for a battery's per-bloqueira schedule entries. Lookups and deletes by battery and
 * bloqueira number go straight to the DAO. Save first resolves the abbreviated product code into a
 * Produto, then lets AtualizadorReformaBloqueira update the entry, and only then persists it
 * through the template's save.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.estoque.domain.Produto;
import com.renlera.estoque.service.ProdutoService;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.dao.ProgramacaoBloqueiraDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.ProgramacaoBloqueira;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProgramacaoBloqueiraService extends RenleraCRUDServiceTemplate<ProgramacaoBloqueira> {

	@Resource
	protected ProgramacaoBloqueiraDAO programacaoBloqueiraDAO;
	@Resource
	protected AtualizadorReformaBloqueira atualizadorReformaBloqueira;
	@Resource
	protected ProdutoService produtoService;

	@Override
	protected RenleraCRUDDAO<ProgramacaoBloqueira> getCRUDDAO() {
		return programacaoBloqueiraDAO;
	}

	public ProgramacaoBloqueira getProgramacaoBloqueira(Bateria bateria, Integer numeroBloqueira) {
		return programacaoBloqueiraDAO.getProgramacaoBloqueira(bateria, numeroBloqueira);
	}

	/**
	 * Passes initialize as true to the DAO query; callers wanting the other mode use the
	 * two-argument overload.
	 */
	public List<ProgramacaoBloqueira> getProgramacoesBloqueiras(Bateria bateria) {
		return getProgramacoesBloqueiras(bateria, true);
	}
	
	public List<ProgramacaoBloqueira> getProgramacoesBloqueiras(Bateria bateria, boolean initialize) {
		return programacaoBloqueiraDAO.queryProgramacoesBloqueiras(bateria, initialize);
	}

	/**
	 * A null or blank abbreviated code leaves the current produto untouched. A non-blank code that
	 * matches no product aborts the save with an i18n exception carrying that code, before
	 * anything is updated or stored.
	 */
	@Override
	@Transactional
	public ProgramacaoBloqueira save(ProgramacaoBloqueira programacaoBloqueira) {
		if (StringUtils.isNotBlank(programacaoBloqueira.getCdProdutoAbreviado())) {
			Produto produto = produtoService.getByCdProdutoAbreviado(programacaoBloqueira.getCdProdutoAbreviado());
			if (produto == null) {
				throw RenleraException.getI18nInstance("NAO_ENCONTRADO_PRODUTO_COM_CODIGO_ABREVIADO_X", true, programacaoBloqueira.getCdProdutoAbreviado());
			}
			programacaoBloqueira.setProduto(produto);
		}
		// Runs after the product is resolved, so the updater sees the entry with its final
		// produto, and before persisting, so its changes are saved too.
		atualizadorReformaBloqueira.update(programacaoBloqueira);
		return super.save(programacaoBloqueira);
	}

	public void delete(Bateria bateria, Integer numeroBloqueira) {
		programacaoBloqueiraDAO.delete(bateria, numeroBloqueira);
	}
}
