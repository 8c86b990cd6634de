/*
 * Data access for block weighings, built on RenleraCRUDDAOTemplate. It lists in-stock blocks that
 * have not yet been weighed, returns a block's most recent weighing, and searches weighings by
 * example. Searches can add an inclusive day range on the weighing time and are ordered by that
 * time.
 */
package com.renlera.producao.blocos.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.enums.SituacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.producao.blocos.domain.PesagemBloco;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Repository;

@Repository
public class PesagemBlocoDAO extends RenleraCRUDDAOTemplate<PesagemBloco> {

	@Override
	protected Class<PesagemBloco> getBeanClazz() {
		return PesagemBloco.class;
	}

	@Override
	protected void initialize(PesagemBloco pesagemBloco) {
		dao.initialize(pesagemBloco.getBloco());
	}

	/**
	 * Only blocks with no pesoKg and situation ESTOQUE are listed. The select carries just the id,
	 * number, dimensions and product name, so the returned blocks hold no other data.
	 */
	public List<Bloco> queryBlocosSemPesagem() {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ");
		hql.append(" bloc.id as idBloco ");
		hql.append(",bloc.numeroBloco as numeroBloco ");
		hql.append(",bloc.comprimento as comprimento ");
		hql.append(",bloc.largura as largura ");
		hql.append(",bloc.altura as altura ");
		hql.append(",prod.nmProduto as produtoAsString");
		hql.append(" from Bloco bloc ");
		hql.append(" inner join bloc.produto prod ");
		hql.append(" where bloc.pesoKg is null ");

		hql.append(" and bloc.dmSituacao = ? ");
		params.add(SituacaoBloco.ESTOQUE);
		hql.append(" order by bloc.numeroBloco ");

		return dao.query(Bloco.class, hql.toString(), params.toArray());
	}

	/**
	 * The descending order by weighing time puts the newest weighing first and result.get(0) takes
	 * it. An empty or null result gives null, and weighings with equal times come back in no set
	 * order.
	 */
	public PesagemBloco getUltimaPesagem(Bloco bloco) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select pebl from PesagemBloco pebl ");
		hql.append(" where pebl.bloco.id = ? ");
		params.add(bloco.getIdBloco());
		hql.append(" order by pebl.dtHrPesagem desc ");

		List<PesagemBloco> result = dao.query(null, hql.toString(), 1, params.toArray());

		if (CollectionUtils.isEmpty(result)) {
			return null;
		}

		return result.get(0);
	}

	@Override
	public List<PesagemBloco> queryByExample(PesagemBloco example) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select ");

		hql.append(" pebl.id as idPesagemBloco ");
		hql.append(",pebl.dtHrPesagem as dtHrPesagem ");
		hql.append(",pebl.pesoKg as pesoKg ");
		hql.append(",pebl.posicaoDeposito as posicaoDeposito ");
		hql.append(",bloc.numeroBloco as numeroBloco ");
		hql.append(",bloc.comprimento as comprimento ");
		hql.append(",bloc.largura as largura ");
		hql.append(",bloc.altura as altura ");
		hql.append(",bloc.densidadeTeorica as densidadeTeorica ");
		// The whole block entity is selected as well as its scalar columns.
		hql.append(",bloc as bloco ");

		hql.append(" from PesagemBloco pebl ");
		hql.append(" inner join pebl.bloco bloc ");
		hql.append(" where 1=1 ");

		// createWhere appends criteria for the example's filled fields using the "pebl" alias and
		// adds their values to params, so it must run before the date bounds are added.
		hql.append(dao.createWhere(PesagemBloco.class, example, "pebl", params));

		if (example.getDtInicial() != null) {
			hql.append(" and pebl.dtHrPesagem >= ? ");
			// Day bounds are widened to the first and last millisecond, as in the pending-item
			// search.
			params.add(example.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		}

		if (example.getDtFinal() != null) {
			hql.append(" and pebl.dtHrPesagem <= ? ");
			params.add(example.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));
		}

		hql.append(" order by pebl.dtHrPesagem ");

		return dao.query(PesagemBloco.class, hql.toString(), params.toArray());
	}
}
