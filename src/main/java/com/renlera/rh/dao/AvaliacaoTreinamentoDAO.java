package com.renlera.rh.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.rh.domain.AvaliacaoTreinamento;
import com.renlera.sistema.domain.Usuario;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AvaliacaoTreinamentoDAO extends RenleraCRUDDAOTemplate<AvaliacaoTreinamento> {

	@Override
	protected Class<AvaliacaoTreinamento> getBeanClazz() {
		return AvaliacaoTreinamento.class;
	}

	/**
	 * The evaluations still to be made (no dtAvaliacao) by the evaluator, fetched with their
	 * training, in the order they were created.
	 */
	public List<AvaliacaoTreinamento> queryAvaliacoesPendentes(Usuario avaliador) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select avtr from AvaliacaoTreinamento avtr ");
		hql.append(" inner join fetch avtr.treinamento trei ");
		hql.append(" where avtr.avaliador.id = ? ");
		params.add(avaliador.getIdUsuario());
		hql.append(" and avtr.dtAvaliacao is null ");
		hql.append(" order by avtr.id ");

		return this.dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Whether some evaluation of a training under the user's responsibility is still to be made.
	 */
	public boolean existsAvaliacaoPendenteDoResponsavel(Usuario responsavel) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select count(avtr) from AvaliacaoTreinamento avtr ");
		hql.append(" where avtr.treinamento.responsavel.id = ? ");
		params.add(responsavel.getIdUsuario());
		hql.append(" and avtr.dtAvaliacao is null ");

		return (Long) this.dao.uniqueResult(hql.toString(), params.toArray()) > 0;
	}
}
