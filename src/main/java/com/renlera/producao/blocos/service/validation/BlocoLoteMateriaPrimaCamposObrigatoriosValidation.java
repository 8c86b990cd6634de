/*
 * For each lot row of a block's raw material, requires a positive consumption whenever a lot is
 * chosen. Errors point at the tfAcumulado component indexed by the row's seqComponent.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.BlocoLoteMateriaPrima;
import com.renlera.pcp.domain.BlocoProdutoMateriaPrima;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class BlocoLoteMateriaPrimaCamposObrigatoriosValidation implements RenleraValidation {

	private BlocoProdutoMateriaPrima blocoProdutoMateriaPrima;
	
	public BlocoLoteMateriaPrimaCamposObrigatoriosValidation(BlocoProdutoMateriaPrima blocoProdutoMateriaPrima) {
		this.blocoProdutoMateriaPrima = blocoProdutoMateriaPrima;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		
		// A null lot list yields no errors.
		if(blocoProdutoMateriaPrima.getLotes() == null){
			return;
		}
		
		for(BlocoLoteMateriaPrima blocoLoteMateriaPrima : blocoProdutoMateriaPrima.getLotes()){
			if(blocoLoteMateriaPrima.getLote() == null){
				// Rows without a lot are skipped, whatever their consumption.
				continue;
			}
			
			Double consumo = blocoLoteMateriaPrima.getConsumo();
			// Zero or negative consumption is reported with the same not-null error as a missing
			// one.
			if(consumo == null || consumo <= 0){
				result.addFieldNotNullError("PESO_ACUMULADO_ABREVIADO", new RenleraComponentId("tfAcumulado", blocoLoteMateriaPrima.getSeqComponent()));
			}
		}

	}
}
