/*
 * Checks that a block's deposit location is given completely or not at all: row (fileira) and
 * position must both be set or both be absent, with a whitespace-only row counting as absent.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.lang3.StringUtils;

public class BlocoPosicaoDepositoValidation implements RenleraValidation {

	private final Bloco bloco;

	public BlocoPosicaoDepositoValidation(Bloco bloco) {
		this.bloco = bloco;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		if ((bloco.getPosicao() == null) && StringUtils.isBlank(bloco.getFileira())) {
			return;
		}

		if ((bloco.getPosicao() != null) && StringUtils.isNotBlank(bloco.getFileira())) {
			return;
		}

		// Reached only when exactly one is filled, e.g. a position set with a blank row; the error
		// key is not tied to a component id.
		result.addError("FILEIRA_E_POSICAO_DEVEM_SER_PREENCHIDOS");

	}
}
