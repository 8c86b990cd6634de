package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.geral.domain.Empresa;
import com.renlera.pcp.domain.DespachoProgramacao;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Repository;

@Repository
public class DespachoProgramacaoDAO extends RenleraCRUDDAOTemplate<DespachoProgramacao> {

	@Override
	protected Class<DespachoProgramacao> getBeanClazz() {
		return DespachoProgramacao.class;
	}

	/**
	 * The dispatches of the empresa's programações carried out (dtReal) from dtInicial to dtFinal.
	 * The programação, its billing client and the dispatch's client come loaded: the caller reads
	 * their codes after the transaction.
	 */
	public List<DespachoProgramacao> queryDespachosEfetivados(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select depr from DespachoProgramacao depr ");
		hql.append(" inner join fetch depr.programacao prog ");
		hql.append(" left join fetch prog.clienteFaturamento ");
		hql.append(" left join fetch depr.cliente ");
		hql.append(" where prog.empresa.id = ? ");
		params.add(empresa.getIdEmpresa());
		hql.append(" and depr.dtReal >= ? ");
		params.add(dtInicial);
		hql.append(" and depr.dtReal <= ? ");
		params.add(dtFinal);
		hql.append(" order by depr.dtReal, depr.id ");

		return dao.query(null, hql.toString(), params.toArray());
	}
}
