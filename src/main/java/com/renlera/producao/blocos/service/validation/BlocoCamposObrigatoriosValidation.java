/*
 * Checks that the required fields of a block to produce are filled and adds one not-null error for
 * each field that is missing. Each error pairs a message key with the id of the screen component
 * ending in "Produzir". Every check runs, so all missing fields are reported together instead of
 * stopping at the first.
 */
package com.renlera.producao.blocos.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.Bloco;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class BlocoCamposObrigatoriosValidation implements RenleraValidation {

	/**
	 * Must be non-null; it is read only when validate runs.
	 */
	private Bloco bloco;

    /**
     * The same suffix appears literally in each component id that validate uses.
     */
    public static final String COMPONENTS_POSFIXO = "Produzir";

    public BlocoCamposObrigatoriosValidation(Bloco bloco) {
        this.bloco = bloco;
    }

    /**
     * Only null is tested, so values such as zero or negative dimensions pass. Lookup fields point
     * at their tfIdentificador sub-component.
     */
    @Override
    public void validate(RenleraValidationResult result) {
        if (bloco.getBateria() == null) {
        	result.addFieldNotNullError("BATERIA", new RenleraComponentId("lkpBateriaProduzir.tfIdentificador"));
        }

        if (bloco.getNumeroBloco() == null) {
        	result.addFieldNotNullError("NUMERO", new RenleraComponentId("tfNumeroBlocoProduzir"));
        }

        if (bloco.getNumeroBloqueira() == null) {
        	result.addFieldNotNullError("BLOQUEIRA", new RenleraComponentId("tfNumeroBloqueiraProduzir"));
        }

        if (bloco.getProduto() == null) {
        	result.addFieldNotNullError("PRODUTO", new RenleraComponentId("lkpProdutoProduzir.tfIdentificador"));
        }

        if (bloco.getComprimento() == null) {
        	result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimentoProduzir"));
        }

        if (bloco.getLargura() == null) {
        	result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLarguraProduzir"));
        }

        if (bloco.getAltura() == null) {
        	result.addFieldNotNullError("ALTURA", new RenleraComponentId("tfAlturaProduzir"));
        }

        // The volume is checked only for presence and is not compared with the dimensions.
        if (bloco.getVolumeM3() == null) {
        	result.addFieldNotNullError("VOLUME", new RenleraComponentId("tfVolumeProduzir"));
        }

        if (bloco.getFormula() == null) {
        	result.addFieldNotNullError("FORMULA", new RenleraComponentId("lkpFormulaProduzir.tfIdentificador"));
        }

        // These last four checks use abbreviated message keys.
        if (bloco.getTempoMistura() == null) {
        	result.addFieldNotNullError("TEMPO_MISTURA_ABREVIADO", new RenleraComponentId("tfTempoMisturaProduzir"));
        }

        if (bloco.getTemperaturaAmbiente() == null) {
        	result.addFieldNotNullError("TEMPERATURA_AMBIENTE_ABREVIADO", new RenleraComponentId("tfTemperaturaAmbienteProduzir"));
        }

        if (bloco.getTemperaturaIso() == null) {
        	result.addFieldNotNullError("TEMPERATURA_ISO_ABREVIADO", new RenleraComponentId("tfTemperaturaIsoProduzir"));
        }

        if (bloco.getTemperaturaPoliol() == null) {
        	result.addFieldNotNullError("TEMPERATURA_POLIOL_ABREVIADO", new RenleraComponentId("tfTemperaturaPoliolProduzir"));
        }
    }

}
