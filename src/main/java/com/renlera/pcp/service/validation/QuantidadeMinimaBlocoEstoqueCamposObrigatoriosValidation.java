/*
 * Checks a minimum block stock setting: length, width, height and quantity must be present and
 * positive, and at least one product must be linked.
 */
package com.renlera.pcp.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.QuantidadeMinimaBlocoEstoque;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.collections.CollectionUtils;

public class QuantidadeMinimaBlocoEstoqueCamposObrigatoriosValidation implements RenleraValidation {

    private QuantidadeMinimaBlocoEstoque quantidade;

    public QuantidadeMinimaBlocoEstoqueCamposObrigatoriosValidation(QuantidadeMinimaBlocoEstoque quantidade) {
        this.quantidade = quantidade;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        // A value fails when it is null or when intValue() gives 0 or less, e.g. 0 or -5; because
        // intValue truncates, a fractional value below 1 would also fail. Non-positive values
        // reuse the not-null error, so the message does not tell a missing value from a zero one.
        if (quantidade.getComprimento() == null || quantidade.getComprimento().intValue() <= 0) {
            result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimento"));
        }
        if (quantidade.getLargura() == null || quantidade.getLargura().intValue() <= 0) {
            result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLargura"));
        }
        if (quantidade.getAltura() == null || quantidade.getAltura().intValue() <= 0) {
            result.addFieldNotNullError("ALTURA", new RenleraComponentId("tfAltura"));
        }
        if (quantidade.getQuantidade() == null || quantidade.getQuantidade().intValue() <= 0) {
            result.addFieldNotNullError("QUANTIDADE", new RenleraComponentId("tfQuantidade"));
        }
        // This message has no component id and names the setting and PRODUTO as its two arguments;
        // both a null and an empty product list fail.
        if (CollectionUtils.isEmpty(quantidade.getProdutos())) {
            result.addError(new RenleraValidationMessage("X_DEVE_POSSUIR_AO_MENOS_UM_Y", new String[] { "QUANTIDADE_MINIMA_DE_BLOCOS_EM_ESTOQUE", "PRODUTO" }));
        }
    }

}
