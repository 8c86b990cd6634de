/*
 * Checks that every RecebimentoTamborLote in a list has a situation. Each lote without one adds a
 * not-null error for SITUACAO, tied to the cobDmSituacaoInspecao component keyed by that lote's
 * seqComponent.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.estoque.domain.RecebimentoTamborLote;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

public class RecebimentoTamborLoteCamposObrigatoriosValidation implements RenleraValidation{
	
	private List<RecebimentoTamborLote> recebimentosTamborLote;
	
	public RecebimentoTamborLoteCamposObrigatoriosValidation(RecebimentoTamborLote recebimentoTamborLote) {
		// Wraps a single lote in a one-element list so both constructors share the loop in
		// validate.
		this(Arrays.asList(recebimentoTamborLote));
	}

	public RecebimentoTamborLoteCamposObrigatoriosValidation(List<RecebimentoTamborLote> recebimentosTamborLote) {
		this.recebimentosTamborLote = recebimentosTamborLote;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		// This check has no early return on existing errors, so it runs even after an earlier
		// check failed. An empty list adds nothing.
		for (RecebimentoTamborLote recebimentoTamborLote : recebimentosTamborLote) {
			
			if (recebimentoTamborLote.getDmSituacao() == null){
				result.addFieldNotNullError("SITUACAO",new RenleraComponentId("cobDmSituacaoInspecao", recebimentoTamborLote.getSeqComponent()));
			}
		}
	}
}
