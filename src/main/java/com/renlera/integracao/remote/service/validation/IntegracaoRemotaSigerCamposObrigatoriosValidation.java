/*
 * Checks that an IntegracaoRemotaSiger has an Empresa, a title and a file name, and adds a
 * not-null field error tied to the matching screen component for each one that is missing.
 */
package com.renlera.integracao.remote.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.integracao.remote.model.IntegracaoRemotaSiger;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.lang3.StringUtils;

public class IntegracaoRemotaSigerCamposObrigatoriosValidation implements RenleraValidation {

    private IntegracaoRemotaSiger integracao;

    public IntegracaoRemotaSigerCamposObrigatoriosValidation(IntegracaoRemotaSiger integracao) {
        this.integracao = integracao;
    }

    public void validate(RenleraValidationResult result) {

        // The checks are independent, so one pass can report all three errors; Empresa only has to
        // be non-null, while the text fields also fail when empty or whitespace.
        if (integracao.getEmpresa() == null) {
            result.addFieldNotNullError("EMPRESA", new RenleraComponentId("lkpEmpresa.tfIdentificador"));
        }
        if (StringUtils.isBlank(integracao.getTitulo())) {
            result.addFieldNotNullError("TITULO", new RenleraComponentId("tfTitulo"));
        }
        if (StringUtils.isBlank(integracao.getNomeArquivo())) {
            result.addFieldNotNullError("ARQUIVO", new RenleraComponentId("tfNomeArquivo"));
        }
    }
}
