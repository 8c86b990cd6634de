package com.renlera.compras.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.compras.domain.ItemRequisicaoCompraMaterial;
import com.renlera.compras.domain.RequisicaoCompraMaterial;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RequisicaoCompraMaterialDAO extends RenleraCRUDDAOTemplate<RequisicaoCompraMaterial> {

	@Override
	protected Class<RequisicaoCompraMaterial> getBeanClazz() {
		return RequisicaoCompraMaterial.class;
	}

	/**
	 * A loaded requisition comes with its items, which the callers count and walk.
	 */
	@Override
	protected void initialize(RequisicaoCompraMaterial requisicao) {
		dao.initialize(requisicao.getItens());
	}

	/**
	 * The items with number nrItem of the requisition, in the order of sqItem. Never null: empty
	 * when there is none (or no such requisition).
	 */
	public List<ItemRequisicaoCompraMaterial> getItens(Integer idRequisicaoCompraMaterial, Integer nrItem) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select itrc from ItemRequisicaoCompraMaterial itrc ");
		hql.append(" where itrc.requisicaoCompraMaterial.idRequisicaoCompraMaterial = ? ");
		hql.append(" and itrc.nrItem = ? ");
		hql.append(" order by itrc.sqItem ");
		return dao.query(ItemRequisicaoCompraMaterial.class, hql.toString(), new Object[] { idRequisicaoCompraMaterial, nrItem });
	}
}
