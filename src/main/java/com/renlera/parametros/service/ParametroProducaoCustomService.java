/*
 * Service for the custom production parameters. Before handing a save to the template, it rebuilds
 * two entity collections from comma-separated code strings held on the same parameter: production
 * operations looked up by operation code, and product subgroups looked up by "group-subgroup"
 * codes. Codes that match nothing are dropped. It also rewrites a company's stored list of blocker
 * numbers, keeping only the numeric entries. Both the save and the blocker update run inside a
 * transaction.
 */
package com.renlera.parametros.service;

import com.renlera.estoque.dao.SubGrupoProdutoDAO;
import com.renlera.estoque.domain.SubGrupoProduto;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.dao.ParametroDAOTemplate;
import com.renlera.parametros.dao.ParametroProducaoCustomDAO;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.pcp.domain.OperacaoProducao;
import com.renlera.pcp.service.OperacaoProducaoService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ParametroProducaoCustomService extends ParametroServiceTemplate<ParametroProducaoCustom> {

	@Resource	
	protected ParametroProducaoCustomDAO parametroProducaoCustomDAO;
	
	@Resource	
	protected OperacaoProducaoService operacaoProducaoService;
	
	@Resource
	private SubGrupoProdutoDAO subGrupoProdutoDAO;
	
	@Transactional
	public void updateNumerosBloqueiras(final Empresa empresa, final String numerosBloqueiras) {
		// Keeps only all-digit pieces and rejoins them with commas. For example, "1, 2,x,3" gives
		// "1,3", because " 2" contains a space and isNumeric rejects it. Empty pieces, as in
		// "1,,3", are rejected too.
		final StringBuilder numerosValidos = new StringBuilder();
		final String[] numeros = numerosBloqueiras.split(",");
		for (final String numero : numeros) {
			if (StringUtils.isNumeric(numero)) {
				if (numerosValidos.length() > 0) {
					numerosValidos.append(",");
				}
				numerosValidos.append(numero);
			}
		}
		
		// Loads the company's existing parameter and overwrites only this one field before saving
		// it back.
		final ParametroProducaoCustom parametro = this.parametroProducaoCustomDAO.get(empresa);
		parametro.setNumerosBloqueiras(numerosValidos.toString());
		this.parametroProducaoCustomDAO.save(parametro);
	}
	
	@Override
	@Transactional
	public ParametroProducaoCustom save(final ParametroProducaoCustom parametro) {
		// The collections are rebuilt before super.save, so the stored entity carries the lists
		// derived from the current code strings.
		this.updateOperacoesMantidasPelaProducaoDeBlocos(parametro);
		this.updateSubGruposProdutosPoliol(parametro);
		return super.save(parametro);
	}
	
	private void updateOperacoesMantidasPelaProducaoDeBlocos(final ParametroProducaoCustom parametro) {
		// A null collection leaves nothing to rebuild, so the code string is ignored in that case.
		if (parametro.getOperacoesMantidasPelaProducaoDeBlocos() == null) {
			return;
		}
		
		// Clearing first makes the collection mirror the code string, so codes removed from the
		// string also drop out of the collection.
		parametro.getOperacoesMantidasPelaProducaoDeBlocos().clear();
		
		// Tokens are the raw text between commas and are not trimmed. For example, "10, 20" looks
		// up "10" and " 20".
		try (Scanner scanner = new Scanner(parametro.getCdsOperacoesMantidasPelaProducaoDeBlocos()) ) {
			scanner.useDelimiter(",");
			while (scanner.hasNext()) {
				String cdOperacao = scanner.next();
				OperacaoProducao operacao = operacaoProducaoService.getByCdOperacao(cdOperacao);
				if (operacao == null) {
					continue;
				}
				
				parametro.getOperacoesMantidasPelaProducaoDeBlocos().add(operacao);
			}
		}
		
	}
	
	private void updateSubGruposProdutosPoliol(final ParametroProducaoCustom parametro) {
		if (parametro.getSubGruposProdutosPoliol() == null) {
			return;
		}
		
		parametro.getSubGruposProdutosPoliol().clear();
		try {
			// Spaces are stripped and duplicates collapse in the set. For example, "01-2, 01-2"
			// leads to a single lookup of "01-2".
			final Set<String> valores = new HashSet<String>(Arrays.asList(parametro.getCdsSubGruposProdutosPoliol().replace(" ", "").split(",")));
			
			for (final String cdSubGrupoAsString : valores) {
				final String[] partes = cdSubGrupoAsString.split("-");
				// For example, "01-12" splits into group text "01" and subgroup 12; the group is
				// kept as a string.
				final String cdGrupo = partes[0];
				// Entries with no "-" or a non-numeric subgroup are skipped, so the remaining
				// entries are still looked up.
				if (partes.length < 2 || !StringUtils.isNumeric(partes[1])) {
					continue;
				}
				final Integer cdSubGrupo = Integer.valueOf(partes[1]);
				final SubGrupoProduto subGrupoProduto = this.subGrupoProdutoDAO.get(cdGrupo, cdSubGrupo);
				if (subGrupoProduto == null) {
					continue;
				}
				parametro.getSubGruposProdutosPoliol().add(subGrupoProduto);
			}
		}
		catch (final Exception e) {
			// Any exception here is printed and not rethrown, so save still proceeds with whatever
			// subgroups were added before it. This covers a null code string, or a subgroup too
			// large for Integer.valueOf.
			e.printStackTrace();
		}
	}
	
	@Override
	protected ParametroDAOTemplate<ParametroProducaoCustom> getParametroDAO() {
		return this.parametroProducaoCustomDAO;
	}
	
	
}
