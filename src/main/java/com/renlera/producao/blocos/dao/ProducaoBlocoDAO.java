/*
 * Reads and writes ProducaoBloco records and runs production lookups. A record loaded by battery
 * and bloqueira number, or by id, has its battery and both blocks initialized through BateriaDAO
 * and BlocoDAO. Other queries find the last internal lot used for a formula component, the polyol
 * products of the highest-id block, and whether a lot still needs a free-density test.
 */
package com.renlera.producao.blocos.dao;

import com.renlera.config.database.DAO;
import com.renlera.estoque.domain.Lote;
import com.renlera.estoque.domain.Produto;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.dao.BateriaDAO;
import com.renlera.pcp.domain.Bateria;
import com.renlera.pcp.domain.FormulaComponente;
import com.renlera.producao.blocos.domain.ProducaoBloco;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class ProducaoBlocoDAO {

	@Resource
	private DAO dao;

	@Resource
	private BlocoDAO blocoDAO;

	@Resource
	private BateriaDAO bateriaDAO;

	public void save(ProducaoBloco producaoBloco) {
		dao.save(producaoBloco);
	}

	/**
	 * Returns null when no record matches the battery and bloqueira number; initialize then does
	 * nothing.
	 */
	public ProducaoBloco getProducaoBloco(Bateria bateria, Integer numeroBloqueira) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select prbl from ProducaoBloco prbl ");
		hql.append(" where prbl.bateria.id = ? ");
		params.add(bateria.getIdBateria());
		hql.append(" and prbl.numeroBloqueira = ? ");
		params.add(numeroBloqueira);

		ProducaoBloco producaoBloco = (ProducaoBloco) dao.uniqueResult(hql.toString(), params.toArray());

		initialize(producaoBloco);

		return producaoBloco;
	}

	private void initialize(ProducaoBloco producaoBloco) {

		// This null guard lets both lookups pass their result straight through.
		if (producaoBloco == null) {
			return;
		}

		bateriaDAO.initialize(producaoBloco.getBateria());
		blocoDAO.initialize(producaoBloco.getBlocoBloqueira());
		blocoDAO.initialize(producaoBloco.getBlocoProduzir());
	}

	/**
	 * Among blocks of the component's formula, the raw material of the component's product is
	 * found and the lot linked with the highest id is taken. Null is returned when there is none.
	 */
	public Lote getUltimoLoteInternoUtilizado(FormulaComponente componente) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select lote from Bloco bloco ");
		hql.append(" inner join bloco.materiasPrimas mapr ");
		hql.append(" inner join mapr.lotes blmp ");
		hql.append(" inner join blmp.lote lote ");
		hql.append(" where bloco.formula.id = ? ");
		params.add(componente.getFormula().getIdFormula());
		hql.append(" and mapr.produto.id = ? ");
		params.add(componente.getProduto().getIdProduto());
		hql.append(" order by blmp.id desc ");

		List<Lote> result = dao.query(null, hql.toString(), 1, params.toArray());

		if (result.size() > 0) {

			Lote lote = result.get(0);
			// The lot's letraAno is loaded before the lot is returned.
			dao.initialize(lote.getLetraAno());

			return lote;
		}

		return null;
	}

	public ProducaoBloco get(Integer idProducaoBloco, boolean initialize) {
		ProducaoBloco producaoBloco = dao.get(ProducaoBloco.class, idProducaoBloco);

		if (producaoBloco != null) {
			initialize(producaoBloco);
		}

		return producaoBloco;
	}

	public void delete(ProducaoBloco producaoBloco) {
		dao.delete(producaoBloco);
	}

	/**
	 * Returns the distinct raw-material products of the single block with the highest id, ordered
	 * by product code. Only products whose subgroup is listed as a polyol subgroup in the
	 * ParametroProducaoCustom row whose id equals the company id are kept.
	 */
	public List<Produto> queryUltimosPolioisUtilizados(Empresa empresa) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select distinct(prod) from Bloco bloco ");
		hql.append(" inner join bloco.materiasPrimas mapr ");
		hql.append(" inner join mapr.produto prod ");
		hql.append(" where 1=1  ");
		
		hql.append(" and prod.subGrupoProduto.id in ( ");
		hql.append(" 	select sgpp.id  ");
		hql.append(" 	from ParametroProducaoCustom p2  ");
		hql.append(" 	inner join p2.subGruposProdutosPoliol sgpp  ");
		hql.append(" 	where p2.id = ?  ");
		params.add(empresa.getIdEmpresa());
		hql.append(" ) ");
		
		hql.append(" and bloco.id in ( ");
		hql.append(" 	select max(b.id) from Bloco b ");
		hql.append(" ) ");

		hql.append(" order by prod.cdProduto ");

		List<Produto> result = dao.query(hql.toString(), params.toArray());

		return result;
	}

	/**
	 * Uses the ParametroProducaoCustom row with id 1. It counts the lot's movements with
	 * dmSituacao 'N' under that row's raw-material outflow operation. The result is true only when
	 * the lot's product is in a polyol subgroup and the count is zero. A lot that is missing or
	 * not a polyol gives no row, hence false.
	 */
	public boolean deveExecutarEnsaioDensidadeLivre(Lote lote) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ");
		hql.append(" lote.id ");
		hql.append(",( ");
		hql.append("	select count(moes.id) from MovimentoEstoque moes ");
		hql.append("	where moes.lote = lote ");
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and moes.operacaoEstoque = p.operacaoEstoqueSaidaMateriaPrimaBlocos ");
		hql.append(" ) ");
		hql.append(" from ParametroProducaoCustom p ");
		hql.append(" , Lote lote ");
		hql.append(" inner join lote.produto prod ");
		hql.append(" where p.id = 1 ");

		hql.append(" and prod.subGrupoProduto.id in ( ");
		hql.append(" 	select sgpp.id  ");
		hql.append(" 	from ParametroProducaoCustom p2  ");
		hql.append(" 	inner join p2.subGruposProdutosPoliol sgpp  ");
		hql.append(" 	where p2 = p  ");
		hql.append(" ) ");

		hql.append(" and lote.id = ? ");
		params.add(lote.getIdLote());

		Object[] result = (Object[]) dao.uniqueResult(hql.toString(), params.toArray());

		if (result == null) {
			return false;
		}

		// The count is read through Number so any numeric type works. For example, two such
		// movements give 2 and false, while a lot never consumed gives 0 and true.
		return ((Number) result[1]).longValue() == 0;
	}
}
