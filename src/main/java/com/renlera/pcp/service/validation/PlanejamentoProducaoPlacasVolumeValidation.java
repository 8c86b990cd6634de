/*
 * Compares volumes along a plate production plan's tree: a block's descasques must not exceed the
 * block, a descasque's laminas must not exceed the descasque, and a lamina's recortes must not
 * exceed the lamina. Before comparing, it calls refresh methods on the entities, so running it
 * updates the volume values they hold. Each excess adds an error tied to the parent's volume
 * field, with the volumes formatted to three decimals.
 */
package com.renlera.pcp.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.PlanejamentoProducaoBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoDescasqueBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoLaminaBloco;
import com.renlera.pcp.domain.PlanejamentoProducaoPlacas;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.text.DecimalFormat;

public class PlanejamentoProducaoPlacasVolumeValidation implements RenleraValidation {

    private PlanejamentoProducaoPlacas planejamento;

    public PlanejamentoProducaoPlacasVolumeValidation(PlanejamentoProducaoPlacas planejamento) {
        this.planejamento = planejamento;
    }

    @Override
    public void validate(RenleraValidationResult result) {
        // se houve algum erro em outra validação, as validações de volumes
        // podem gerar problemas, portanto não devem ser executadas
        if (result.hasErrors()) {
            return;
        }
        validarVolumesDosDescasques(result);
    }

    /**
     * Every block is processed even after one fails, and the descasque and lamina checks run
     * whatever the block's own comparison found.
     */
    private void validarVolumesDosDescasques(RenleraValidationResult result) {
        for (PlanejamentoProducaoBloco bloco : planejamento.getBlocos()) {

            // Both block totals are recomputed before being read, so the comparison uses values
            // derived from the block's current data.
            bloco.refreshVolumeM3();
            bloco.refreshVolumeDescasquesM3();

            Double volumeBloco = bloco.getVolumeM3();
            Double volumeDescasques = bloco.getVolumeDescasquesM3();

            // The comparison is strict, so equal volumes pass. Example: a block of 1.2 m3 whose
            // descasques total 1.25 gives the arguments sequencia, "1.200" and "1.250", with the
            // decimal separator of the default locale.
            if (volumeDescasques > volumeBloco) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                RenleraValidationMessage error = new RenleraValidationMessage("VOLUME_DOS_DESCASQUES_DO_X_BLOCO_EXCEDE_VOLUME_DO_BLOCO",
                        new RenleraComponentId("tfVolumeM3Bloco", bloco.getSeqComponent()), true,
                        new String[] { bloco.getSequencia().toString(), decimalFormat.format(volumeBloco), decimalFormat.format(volumeDescasques) });
                result.addError(error);
            }

            validarVolumesDasLaminas(bloco, result);
        }
    }

    private void validarVolumesDasLaminas(PlanejamentoProducaoBloco bloco, RenleraValidationResult result) {
        for (PlanejamentoProducaoDescasqueBloco descasque : bloco.getDescasques()) {
            descasque.refreshVolumeLaminasM3();

            // Only the laminas total is refreshed here; the descasque's own volume is read as the
            // entity currently holds it.
            Double volumeDescasque = descasque.getVolumeM3();
            Double volumeLaminas = descasque.getVolumeLaminasM3();

            if (volumeLaminas > volumeDescasque) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                RenleraValidationMessage error = new RenleraValidationMessage("VOLUME_DAS_LAMINAS_EXCEDE_VOLUME_DO_DESCASQUE",
                        new RenleraComponentId("tfVolumeM3Descasque", descasque.getSeqComponent()), true,
                        new String[] { decimalFormat.format(volumeDescasque), decimalFormat.format(volumeLaminas) });
                result.addError(error);
            }

            validarVolumesDasPlacas(descasque, result);
        }
    }

    private void validarVolumesDasPlacas(PlanejamentoProducaoDescasqueBloco descasque, RenleraValidationResult result) {
        for (PlanejamentoProducaoLaminaBloco lamina : descasque.getLaminas()) {
            lamina.refreshVolumeRecortesM3();

            Double volumeLamina = lamina.getVolumeM3();
            Double volumeRecortes = lamina.getVolumeRecortesM3();

            // Unlike the block message, this message and the descasque one carry only the two
            // formatted volumes and no sequencia.
            if (volumeRecortes > volumeLamina) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.000");
                RenleraValidationMessage error = new RenleraValidationMessage("VOLUME_DAS_PLACAS_EXCEDE_VOLUME_DA_LAMINA",
                        new RenleraComponentId("tfVolumeM3Lamina", lamina.getSeqComponent()), true,
                        new String[] { decimalFormat.format(volumeLamina), decimalFormat.format(volumeRecortes) });
                result.addError(error);
            }
        }
    }
}
