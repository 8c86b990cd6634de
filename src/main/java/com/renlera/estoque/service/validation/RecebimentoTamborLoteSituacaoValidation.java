/*
 * Checks the situation chosen for each RecebimentoTamborLote. AGUARDANDO is refused, and
 * APROVADO_COM_RESTRICOES or REPROVADO require non-blank observations. Errors are gathered for
 * every lote rather than stopping at the first.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.AguardandoAprovadoReprovadoRestrito;
import com.renlera.estoque.domain.RecebimentoTamborLote;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecebimentoTamborLoteSituacaoValidation implements RenleraValidation{
	
	private List<RecebimentoTamborLote> recebimentosTamborLote;
	
	public RecebimentoTamborLoteSituacaoValidation(RecebimentoTamborLote recebimentoTamborLote) {
		this(Arrays.asList(recebimentoTamborLote));
	}

	public RecebimentoTamborLoteSituacaoValidation(List<RecebimentoTamborLote> recebimentosTamborLote) {
		this.recebimentosTamborLote = recebimentosTamborLote;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		// Once the result holds any error, nothing is checked. With no earlier error, a null
		// situation matches none of the cases below and adds nothing.
		if (result.hasErrors()){
			return;
		}
		for (RecebimentoTamborLote recebimentoTamborLote : recebimentosTamborLote) {
			if (AguardandoAprovadoReprovadoRestrito.AGUARDANDO == recebimentoTamborLote.getDmSituacao()){
				result.addError(new RenleraValidationMessage("SITUACAO_NAO_PODE_SER_X", new RenleraComponentId("cobDmSituacaoInspecao",recebimentoTamborLote.getSeqComponent()), "AGUARDANDO_INSPECAO"));
			}
			if ((AguardandoAprovadoReprovadoRestrito.APROVADO_COM_RESTRICOES == recebimentoTamborLote.getDmSituacao() || 
					 AguardandoAprovadoReprovadoRestrito.REPROVADO == recebimentoTamborLote.getDmSituacao())){
				// isBlank treats null, empty and whitespace-only text alike, so an observation of
				// "  " on a REPROVADO lote still adds the OBSERVACOES error.
				if (StringUtils.isBlank(recebimentoTamborLote.getTxObservacoes())){
					result.addFieldNotNullError("OBSERVACOES", new RenleraComponentId("tfTxObservacoes",recebimentoTamborLote.getSeqComponent()));
				}
			}
		}
	}
}
