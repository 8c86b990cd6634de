/*
 * Holds micropanel injection records, runs a validation stack before each save, and computes an
 * average density. getDensidadeMedia fetches up to quantidadeMedicoes recent densities matching
 * the example and returns null when there are none. Otherwise it sums them at 10 decimals and
 * divides by their count at 2 decimals. For example, 40.1, 40.2 and 40.4 sum to 120.7, and 120.7 /
 * 3 gives 40.23.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.dao.InjecaoMicropainelDAO;
import com.renlera.pcp.domain.InjecaoMicropainel;
import com.renlera.pcp.service.validation.InjecaoMicropainelServiceSaveValidationStack;
import com.renlera.util.Calculadora;
import com.renlera.validation.RenleraValidationStack;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class InjecaoMicropainelService extends RenleraCRUDServiceTemplate<InjecaoMicropainel> {

	@Resource
	protected InjecaoMicropainelDAO injecaoMicropainelDAO;

	@Override
	protected RenleraCRUDDAO<InjecaoMicropainel> getCRUDDAO() {
		return injecaoMicropainelDAO;
	}

	@Override
	protected RenleraValidationStack getBeforeSaveValidationStack(InjecaoMicropainel injecao) {
		// handler is inherited from the CRUD template.
		return new InjecaoMicropainelServiceSaveValidationStack(injecao, handler);
	}

	public Double getDensidadeMedia(InjecaoMicropainel example, int quantidadeMedicoes) {
		List<Double> ultimasDensidades = injecaoMicropainelDAO.queryUltimasDensidades(example, quantidadeMedicoes);
		if (CollectionUtils.isEmpty(ultimasDensidades)) {
			return null;
		}
		
		Double somaDensidades = 0d;
		for (Double densidade : ultimasDensidades) {
			somaDensidades = Calculadora.somar(somaDensidades, densidade, 10);
		}
		return Calculadora.dividir(somaDensidades, ultimasDensidades.size(), 2);
	}

}
