/*
 * Rejects saving a plate production plan that drops a block-need entry which already has a bloco
 * assigned, by throwing a RenleraException instead of adding an error to the validation result.
 */
package com.renlera.pcp.service.validation;

import com.renlera.config.database.DAO;
import com.renlera.exceptions.RenleraException;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.util.BCHibernateUtils;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

import java.util.List;

import javax.annotation.Resource;

public class PlanejamentoProducaoExclusaoNecessidadeBlocosValidation implements RenleraValidation {

    private PlanejamentoProducaoPlacas planejamento;

    @Resource
    protected DAO dao;

    public PlanejamentoProducaoExclusaoNecessidadeBlocosValidation(PlanejamentoProducaoPlacas planejamento) {
        this.planejamento = planejamento;
    }

    /*
     * Não pode ser excluída uma necessidade de bloco que já esteja associada a um bloco.
     * Somente as necessidades sem bloco associado podem ser removidas.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void validate(RenleraValidationResult result) {
        // Only entries returned by getDeletedItens for the blocks collection are examined; a
        // deleted entry whose bloco is null passes without any message.
        List<PlanejamentoProducaoBloco> deletedItens = BCHibernateUtils.getDeletedItens(planejamento.getBlocos());
        for (PlanejamentoProducaoBloco deletedPlanejamento : deletedItens) {
            if (deletedPlanejamento.getBloco() != null) {
            	// Throwing ends the validation at the first offending entry, so later deleted
            	// entries are not examined and only this entry's sequencia appears in the message,
            	// e.g. 3 becomes "3".
            	throw RenleraException.getI18nInstance("PLANEJAMENTO_X_NAO_PODE_SER_EXCLUIDO_POIS_FOI_LIBERADO", true, new String[]{deletedPlanejamento.getSequencia().toString()});
            }
        }
    }

}
