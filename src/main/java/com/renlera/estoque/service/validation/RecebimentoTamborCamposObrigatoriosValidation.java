/*
 * Checks the fields required for a RecebimentoTambor: situation, product, receipt date and time,
 * manufacturing and expiry dates, supplier lote, and positive quantities. Each check is
 * independent, and every failure adds its own error to the same result with the id of the screen
 * component.
 */
package com.renlera.estoque.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.estoque.domain.RecebimentoTambor;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.lang3.StringUtils;

public class RecebimentoTamborCamposObrigatoriosValidation implements RenleraValidation {

    private RecebimentoTambor recebimentoTambor;

    public RecebimentoTamborCamposObrigatoriosValidation(RecebimentoTambor recebimentoTambor) {
        this.recebimentoTambor = recebimentoTambor;
    }

    @Override
    public void validate(RenleraValidationResult result) {

        // Only presence is checked for the situation and the dates. The order of the manufacturing
        // and expiry dates is not compared.
        if (recebimentoTambor.getDmSituacao() == null) {
            result.addFieldNotNullError("SITUACAO", new RenleraComponentId("cobDmSituacao"));
        }
        if (recebimentoTambor.getProduto() == null) {
            result.addFieldNotNullError("PRODUTO", new RenleraComponentId("lkpProduto.tfIdentificador"));
        }
        if (recebimentoTambor.getDtRecebimento() == null) {
            result.addFieldNotNullError("DATA", new RenleraComponentId("dfDtRecebimento"));
        }
        if (recebimentoTambor.getHrRecebimento() == null) {
            result.addFieldNotNullError("HORA", new RenleraComponentId("dfHrRecebimento"));
        }
        if (recebimentoTambor.getDtFabricacao() == null) {
            result.addFieldNotNullError("FABRICACAO", new RenleraComponentId("dfDtFabricacao"));
        }
        if (recebimentoTambor.getDtValidade() == null) {
            result.addFieldNotNullError("VALIDADE", new RenleraComponentId("dfDtValidade"));
        }
        // StringUtils.isEmpty rejects only null and "", so a supplier lote made only of spaces
        // passes this check.
        if (StringUtils.isEmpty(recebimentoTambor.getTxLoteFornecedor())) {
            result.addFieldNotNullError("LOTE_FORNECEDOR", new RenleraComponentId("tfTxLoteFornecedor"));
        }
        // The drum count must be a positive integer. Null, 0 and negative counts give the same
        // missing-field error.
        if (recebimentoTambor.getQuantidadeTambores() == null || recebimentoTambor.getQuantidadeTambores().intValue() <= 0) {
            result.addFieldNotNullError("QTDE_TAMBORES", new RenleraComponentId("tfQuantidadeTambores"));
        }
        // The unit quantity and the total quantity must each be above 0.0. Each is checked on its
        // own, so the total is not compared with drum count times unit quantity.
        if (recebimentoTambor.getQuantidadeUnitaria() == null || recebimentoTambor.getQuantidadeUnitaria() <= 0d) {
            result.addFieldNotNullError("QTDE_UNIT", new RenleraComponentId("tfQuantidadeUnitaria"));
        }
        if (recebimentoTambor.getQuantidadeTotal() == null || recebimentoTambor.getQuantidadeTotal() <= 0d) {
            result.addFieldNotNullError("QTDE_TOTAL", new RenleraComponentId("tfQuantidadeTotal"));
        }
    }
}
