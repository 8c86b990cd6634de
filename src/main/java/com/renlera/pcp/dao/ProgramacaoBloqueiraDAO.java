/*
 * Reads, loads and deletes the programação entries of bloqueiras within a bateria. Lookups and
 * deletes key on the bateria id plus the bloqueira number. getUltimaDimensaoProgramadaAnterior
 * orders baterias by date and then by number to find the latest earlier entry for the same
 * bloqueira. initialize loads the produto, bateria, formula and ped, and fills the abbreviated
 * product code and the description.
 */
package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.estoque.domain.Produto;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.ProgramacaoBloqueira;
import com.renlera.pcp.service.AtualizadorReformaBloqueira;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Repository;

@Repository
public class ProgramacaoBloqueiraDAO extends RenleraCRUDDAOTemplate<ProgramacaoBloqueira> {
	
	@Override
	protected Class<ProgramacaoBloqueira> getBeanClazz() {
		return ProgramacaoBloqueira.class;
	}
	
	/**
	 * Needs a non-null produto, because its abbreviated code is read before the description is
	 * refreshed. The formula's produto is loaded only when a formula exists.
	 */
	@Override
	protected void initialize(ProgramacaoBloqueira programacaoBloqueira) {
		Produto produto = programacaoBloqueira.getProduto();
		dao.initialize(produto);
		
		programacaoBloqueira.setCdProdutoAbreviado(produto.getCdProdutoAbreviado());
		programacaoBloqueira.refreshDescricao();
		
		dao.initialize(programacaoBloqueira.getBateria());
		
		Formula formula = programacaoBloqueira.getFormula();
		dao.initialize(formula);
		
		if (formula != null) {
			dao.initialize(formula.getProduto());
		}
		
		dao.initialize(programacaoBloqueira.getPed());
	}
	
	/**
	 * Returns the formatted dimensions of the newest entry for this bloqueira in a bateria before
	 * the given one, or null if there is none. Earlier means an earlier date, or the same date
	 * with a lower bateria number. For bateria 3 on day D, entries from baterias 1 and 2 of day D
	 * qualify, and bateria 2 wins through the descending sort.
	 */
	public String getUltimaDimensaoProgramadaAnterior(LocalDate dtBateria, Integer numeroBateria, Integer numeroBloqueira) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select prbl.comprimento ");
		hql.append(", prbl.largura ");
		hql.append(", prbl.altura ");
		hql.append(" from ProgramacaoBloqueira prbl ");
		hql.append(" inner join prbl.bateria bate ");
		hql.append(" where prbl.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		hql.append(" and ( ");
		hql.append(" ( bate.dtBateria < ?  ) ");
		params.add(dtBateria);
		hql.append(" or ( bate.dtBateria = ? and bate.numeroBateria < ? ) ");
		params.add(dtBateria);
		params.add(numeroBateria);
		hql.append(" ) ");
		hql.append(" order by bate.dtBateria desc, bate.numeroBateria desc ");
		
		// Only the first row of the descending order is used, so it must be the closest earlier
		// bateria.
		List<Object[]> result = dao.query(null, hql.toString(), 1, params.toArray());
		if (result.size()>0) {
			Object[] objects = result.get(0);
			return AtualizadorReformaBloqueira.formatDimensoes((Double)objects[0], (Double)objects[1], (Double)objects[2]);
		}
		
		return null;
	}
	
	/**
	 * Loads the produto, formula, ped and bateria but, unlike initialize, leaves
	 * cdProdutoAbreviado and the description untouched. The query assumes one entry at most per
	 * bateria and bloqueira.
	 */
	public ProgramacaoBloqueira getProgramacaoBloqueira(Bateria bateria, Integer numeroBloqueira) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select prbl from ProgramacaoBloqueira prbl ");
		hql.append(" where prbl.numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		hql.append(" and prbl.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		
		ProgramacaoBloqueira result = (ProgramacaoBloqueira)dao.uniqueResult(hql.toString(), params.toArray());
		
		if (result != null) {
			dao.initialize(result.getProduto());
			dao.initialize(result.getFormula());
			dao.initialize(result.getPed());
			dao.initialize(result.getBateria());
		}
		
		return result;
	}

	/**
	 * A bulk HQL delete of every entry for this bateria and bloqueira number, without loading the
	 * entries.
	 */
	public void delete(Bateria bateria, Integer numeroBloqueira) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" delete from ProgramacaoBloqueira ");
		hql.append(" where bateria.id = ? ");
		params.add(bateria.getIdBateria());
		hql.append(" and numeroBloqueira = ? ");
		params.add(numeroBloqueira);
		
		dao.delete(hql.toString(), params.toArray());
	}

	/**
	 * With initialize set, each result gets the full initialize; otherwise the entries come back
	 * as the query returns them.
	 */
	public List<ProgramacaoBloqueira> queryProgramacoesBloqueiras(Bateria bateria, boolean initialize) {
		StringBuilder hql = new StringBuilder();

		hql.append(" select prbl from ProgramacaoBloqueira prbl where prbl.bateria.id = ? ");
		List<ProgramacaoBloqueira> result = dao.query(hql.toString(), new Object[] { bateria.getIdBateria() });
		
		if (initialize) {
			for (ProgramacaoBloqueira programacaoBloqueira : result) {
				initialize(programacaoBloqueira);
			}
		}
		
		return result;
	}
}
