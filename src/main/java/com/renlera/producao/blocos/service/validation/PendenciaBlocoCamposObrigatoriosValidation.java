/*
 * Required-field check for a PendenciaBloco: the block, description, responsible, limit date-time
 * and situation must all be set. Each missing field adds its own error bound to a screen component
 * id, and no check stops the others.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.producao.blocos.domain.PendenciaBloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.lang3.StringUtils;

public class PendenciaBlocoCamposObrigatoriosValidation implements RenleraValidation {

	private PendenciaBloco pendencia;

    public PendenciaBlocoCamposObrigatoriosValidation(PendenciaBloco pendencia) {
        this.pendencia = pendencia;
	}

	@Override
	public void validate(RenleraValidationResult result) {

		if (pendencia.getBloco() == null) {
			result.addFieldNotNullError("BLOCO", new RenleraComponentId("selectionBloco"));
		}

        // The description uses isBlank, so null, empty and whitespace-only text all fail; the
        // other fields are checked only for null.
        if (StringUtils.isBlank(pendencia.getDescricao())) {
            result.addFieldNotNullError("DESCRICAO", new RenleraComponentId("tfDescricao"));
		}

        if (pendencia.getResponsavel() == null) {
			// The id is the nested path lkpResponsavel.tfIdentificador, not a top-level component.
			result.addFieldNotNullError("RESPONSAVEL", new RenleraComponentId("lkpResponsavel.tfIdentificador"));
		}

		if (pendencia.getDtHrLimite() == null) {
            result.addFieldNotNullError("LIMITE", new RenleraComponentId("dfDtHrLimite"));
		}

		if (pendencia.getDmSituacao() == null) {
			result.addFieldNotNullError("SITUACAO", new RenleraComponentId("cobDmSituacao"));
		}
	}
}
