/*
 * Checks the required data in a plate production plan by walking its tree: each block, the block's
 * descasques, each descasque's laminas and each lamina's placas. At every level a null measurement
 * or product adds a not-null error whose component id carries the item's seqComponent, so the
 * screen can point to the exact row. A level with no children adds a generic "at least one" error
 * naming parent and child, and that subtree is not visited. Errors are only accumulated; nothing
 * halts the walk.
 */
package com.renlera.pcp.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import org.apache.commons.collections.CollectionUtils;

public class PlanejamentoProducaoPlacasCamposObrigatoriosValidation implements RenleraValidation {

    private PlanejamentoProducaoPlacas planejamento;

    public PlanejamentoProducaoPlacasCamposObrigatoriosValidation(PlanejamentoProducaoPlacas planejamento) {
        this.planejamento = planejamento;
    }

    /**
     * CollectionUtils.isEmpty treats null as empty, so a plan with no blocks at all passes this
     * check without any error.
     */
    @Override
    public void validate(RenleraValidationResult result) {
        if (CollectionUtils.isEmpty(planejamento.getBlocos())) {
            return;
        }

        for (PlanejamentoProducaoBloco bloco : planejamento.getBlocos()) {
            validate(bloco, result);
        }
    }

    /**
     * The private validate overloads are picked by the argument's static type and form the
     * descent; each checks its own fields before recursing into its children.
     */
    private void validate(PlanejamentoProducaoBloco bloco, RenleraValidationResult result) {
        if (bloco.getProduto() == null) {
            result.addFieldNotNullError("PRODUTO", new RenleraComponentId("lkpProdutoBloco.tfIdentificador", bloco.getSeqComponent()));
        }
        if (bloco.getComprimento() == null) {
            result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimentoBloco", bloco.getSeqComponent()));
        }
        if (bloco.getLargura() == null) {
            result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLarguraBloco", bloco.getSeqComponent()));
        }
        if (bloco.getAltura() == null) {
            result.addFieldNotNullError("ALTURA", new RenleraComponentId("tfAlturaBloco", bloco.getSeqComponent()));
        }
        // An empty or null descasques list adds one message with arguments BLOCO and DESCASQUE and
        // no component id; two blocks without descasques therefore add two identical messages.
        if (CollectionUtils.isEmpty(bloco.getDescasques())) {
            RenleraValidationMessage error = new RenleraValidationMessage("X_DEVE_POSSUIR_AO_MENOS_UM_Y",
                    new String[] { "BLOCO", "DESCASQUE" });
            result.addError(error);
        } else {
            for (PlanejamentoProducaoDescasqueBloco descasque : bloco.getDescasques()) {
                validate(descasque, result);
            }
        }
    }

    /**
     * Same pattern one level down: dimensions first, then the lamina list, with DESCASQUE and
     * LAMINA as the message arguments.
     */
    private void validate(PlanejamentoProducaoDescasqueBloco descasque, RenleraValidationResult result) {
        if (descasque.getComprimento() == null) {
            result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimentoDescasque", descasque.getSeqComponent()));
        }
        if (descasque.getLargura() == null) {
            result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLarguraDescasque", descasque.getSeqComponent()));
        }
        if (descasque.getAltura() == null) {
            result.addFieldNotNullError("ALTURA", new RenleraComponentId("tfAlturaDescasque", descasque.getSeqComponent()));
        }
        if (CollectionUtils.isEmpty(descasque.getLaminas())) {
            RenleraValidationMessage error = new RenleraValidationMessage("X_DEVE_POSSUIR_AO_MENOS_UM_Y",
                    new String[] { "DESCASQUE", "LAMINA" });
            result.addError(error);
        } else {
            for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
                validate(lamina, result);
            }
        }
    }

    /**
     * A lamina needs a quantity, three dimensions and at least one placa; the quantity uses the
     * QTDE label, which the placa check also uses.
     */
    private void validate(PlanejamentoProducaoLaminaBloco lamina, RenleraValidationResult result) {
        if (lamina.getQuantidade() == null) {
            result.addFieldNotNullError("QTDE", new RenleraComponentId("tfQuantidadeLamina", lamina.getSeqComponent()));
        }
        if (lamina.getComprimento() == null) {
            result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimentoLamina", lamina.getSeqComponent()));
        }
        if (lamina.getLargura() == null) {
            result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLarguraLamina", lamina.getSeqComponent()));
        }
        if (lamina.getEspessura() == null) {
            result.addFieldNotNullError("ESPESSURA", new RenleraComponentId("tfEspessuraLamina", lamina.getSeqComponent()));
        }
        if (CollectionUtils.isEmpty(lamina.getPlacas())) {
            RenleraValidationMessage error = new RenleraValidationMessage("X_DEVE_POSSUIR_AO_MENOS_UM_Y",
                    new String[] { "LAMINA", "PLACA" });
            result.addError(error);
        } else {
            for (PlanejamentoProducaoPlacaBloco placa : lamina.getPlacas()) {
                validate(placa, result);
            }
        }
    }

    /**
     * Placas are the leaves: only units per lamina and product are checked, and both use the
     * placa's seqComponent so errors from different placas stay distinct.
     */
    private void validate(PlanejamentoProducaoPlacaBloco placa, RenleraValidationResult result) {
        if (placa.getUnidadesPorLamina() == null) {
            result.addFieldNotNullError("QTDE", new RenleraComponentId("tfUnidadesPorLamina", placa.getSeqComponent()));
        }
        if (placa.getProduto() == null) {
            result.addFieldNotNullError("PRODUTO", new RenleraComponentId("lkpProdutoPlaca.tfIdentificador", placa.getSeqComponent()));
        }
    }

}
