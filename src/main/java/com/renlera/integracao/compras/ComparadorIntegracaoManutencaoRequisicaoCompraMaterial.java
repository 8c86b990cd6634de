/*
 * Implements both IntegracaoExcelListener hooks with empty bodies, so registering it, as the item
 * requisition maintenance import does, adds no behavior to a run.
 */
package com.renlera.integracao.compras;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.integracao.templates.IntegracaoExcelListener;

import org.springframework.stereotype.Component;

@Component
public class ComparadorIntegracaoManutencaoRequisicaoCompraMaterial implements IntegracaoExcelListener {

    @Override
    public void beforeIntegracao(ExcelFileWrapper excelFile) {
    }

    @Override
    public void afterIntegracao(ExcelFileWrapper excelFile) {
    }

}
