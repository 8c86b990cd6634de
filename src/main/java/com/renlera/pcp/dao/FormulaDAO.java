package com.renlera.pcp.dao;

import com.renlera.common.RenleraCRUDDAOTemplate;
import com.renlera.pcp.domain.Formula;
import com.renlera.pcp.domain.FormulaComponente;

import org.springframework.stereotype.Repository;

@Repository
public class FormulaDAO extends RenleraCRUDDAOTemplate<Formula> {

	@Override
	protected Class<Formula> getBeanClazz() {
		return Formula.class;
	}

	/**
	 * Loads what block production reads of a formula: its product and base unit, and each
	 * component with its product (unit A, subgroup) and scale (reading unit).
	 */
	@Override
	protected void initialize(Formula formula) {
		dao.initialize(formula.getProduto());
		dao.initialize(formula.getUnidadeBase());
		dao.initialize(formula.getComponentes());
		for (FormulaComponente componente : formula.getComponentes()) {
			dao.initialize(componente.getProduto());
			if (componente.getProduto() != null) {
				dao.initialize(componente.getProduto().getUnidadeMedidaA());
				dao.initialize(componente.getProduto().getSubGrupoProduto());
			}
			dao.initialize(componente.getBalanca());
			if (componente.getBalanca() != null) {
				dao.initialize(componente.getBalanca().getUnidadeMedidaLeitura());
			}
		}
	}

}
