/*
 * Checks the block's Iso and Poliol temperatures against the minimum and maximum component
 * temperatures of its formula, and adds a field-linked error for each reading out of range. Each
 * reading can be exempted by its own release type. The whole check is skipped when the result
 * already holds errors.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.enums.TipoLiberacaoBloco;
import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

public class BlocoTemperaturasValidation implements RenleraValidation {

	private Bloco bloco;

	public BlocoTemperaturasValidation(Bloco bloco) {
        this.bloco = bloco;
	}

	@Override
	public void validate(RenleraValidationResult result) {
		// Without this guard, a null formula or temperature would throw below: getFormula() is
		// dereferenced, and the Double values are unboxed in the comparisons.
		if (result.hasErrors()) {
			return;
		}

		Double temperaturaMinima = bloco.getFormula().getTemperaturaComponentesMinima();
		Double temperaturaMaxima = bloco.getFormula().getTemperaturaComponentesMaxima();

		validarRangeTemperatura(result, bloco.getTemperaturaIso(), new RenleraComponentId("tfTemperaturaIsoProduzir"),
                temperaturaMinima, temperaturaMaxima, TipoLiberacaoBloco.TEMPERATURA_ISO_FORA_DO_RANGE);

		validarRangeTemperatura(result, bloco.getTemperaturaPoliol(), new RenleraComponentId("tfTemperaturaPoliolProduzir"),
                temperaturaMinima, temperaturaMaxima, TipoLiberacaoBloco.TEMPERATURA_POLIOL_FORA_DO_RANGE);
	}

	private void validarRangeTemperatura(RenleraValidationResult result, Double temperatura, RenleraComponentId id,
                                         Double temperaturaMinima, Double temperaturaMaxima, TipoLiberacaoBloco tipoLiberacaoBloco) {

		// A release of the given type exempts only this reading; e.g.
		// TEMPERATURA_ISO_FORA_DO_RANGE lets Iso be out of range while Poliol is still checked.
		if (bloco.possuiLiberacao(tipoLiberacaoBloco)) {
			return;
		}

		// Bounds are inclusive. With min 20.0 and max 30.0, readings of 20.0 and 30.0 pass, while
		// 19.5 adds the 'inferior' error with argument "20.0". Both ifs always run, so min 30.0
		// with max 20.0 and a reading of 25.0 adds both errors.
		if (temperatura < temperaturaMinima) {
			RenleraValidationMessage error = new RenleraValidationMessage(
					"TEMPERATURA_DAS_MATERIAS_PRIMAS_NAO_DEVE_SER_INFERIOR_A_X", id, true,
					new String[] { temperaturaMinima.toString() });
			result.addError(error);
		}
		if (temperatura > temperaturaMaxima) {
			RenleraValidationMessage error = new RenleraValidationMessage(
					"TEMPERATURA_DAS_MATERIAS_PRIMAS_NAO_DEVE_SER_SUPERIOR_A_X", id, true,
					new String[] { temperaturaMaxima.toString() });
			result.addError(error);
		}
	}
}
