package com.renlera.apontamento.dao;

import com.renlera.apontamento.domain.Apontamento;
import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.rh.domain.Funcionario;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

@Repository
public class ApontamentoDAO extends RenleraCRUDDAOTemplate<Apontamento> {

	@Override
	protected Class<Apontamento> getBeanClazz() {
		return Apontamento.class;
	}

	/**
	 * Loads the employee and, for an ApontamentoProducao, its operation, programação and sector.
	 * Null is left as it is.
	 */
	@Override
	public void initialize(Apontamento apontamento) {
		if (apontamento == null) {
			return;
		}

		dao.initialize(apontamento.getFuncionario());
		if (apontamento instanceof ApontamentoProducao) {
			ApontamentoProducao apontamentoProducao = (ApontamentoProducao) apontamento;
			dao.initialize(apontamentoProducao.getOperacaoProgramacao());
			dao.initialize(apontamentoProducao.getOperacao());
			dao.initialize(apontamentoProducao.getProgramacao());
			dao.initialize(apontamentoProducao.getSetor());
		}
	}

	/**
	 * The employee's open apontamento (no dtHrSaida), of any kind, or null. Only the employee's id
	 * is used. Should there be more than one, the latest entry is returned.
	 */
	public Apontamento getApontamentoAberto(Funcionario funcionario) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select apon from Apontamento apon ");
		hql.append(" where apon.funcionario.id = ? ");
		params.add(funcionario.getIdFuncionario());
		hql.append(" and apon.dtHrSaida is null ");
		hql.append(" order by apon.dtHrEntrada desc ");

		List<Apontamento> result = this.dao.query(null, hql.toString(), 1, params.toArray());
		if (CollectionUtils.isEmpty(result)) {
			return null;
		}

		Apontamento apontamento = result.get(0);
		initialize(apontamento);
		return apontamento;
	}
}
