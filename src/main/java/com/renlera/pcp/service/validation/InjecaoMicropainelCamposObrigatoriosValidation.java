/*
 * Checks an InjecaoMicropainel for ten required values (three dimensions, temperature, density,
 * date, time and the three dm-prefixed values), adding one not-null error per missing value to the
 * result, with the component id of the matching field.
 */
package com.renlera.pcp.service.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.pcp.domain.InjecaoMicropainel;
import com.renlera.validation.RenleraValidation;
import com.renlera.validation.RenleraValidationResult;

public class InjecaoMicropainelCamposObrigatoriosValidation implements RenleraValidation {
	
	private InjecaoMicropainel injecao;
	
	public InjecaoMicropainelCamposObrigatoriosValidation(InjecaoMicropainel injecao) {
		this.injecao = injecao;
	}

	/**
	 * Every check runs whatever earlier ones found, so a completely empty record produces ten
	 * errors in this fixed order; the first argument is a label key such as PRENSA_FRIA, while the
	 * component id names the field, such as cobDmPrensaFria.
	 */
	@Override
	public void validate(RenleraValidationResult result) {
		if (injecao.getComprimento() == null) {
			result.addFieldNotNullError("COMPRIMENTO", new RenleraComponentId("tfComprimento"));
		}
		if (injecao.getLargura() == null) {
			result.addFieldNotNullError("LARGURA", new RenleraComponentId("tfLargura"));
		}
		if (injecao.getEspessura() == null) {
			result.addFieldNotNullError("ESPESSURA", new RenleraComponentId("tfEspessura"));
		}
		if (injecao.getTemperatura() == null) {
			result.addFieldNotNullError("TEMPERATURA", new RenleraComponentId("tfTemperatura"));
		}
		if (injecao.getDensidade() == null) {
			result.addFieldNotNullError("DENSIDADE", new RenleraComponentId("tfDensidade"));
		}
		if (injecao.getData() == null) {
			result.addFieldNotNullError("DATA", new RenleraComponentId("dfData"));
		}
		if (injecao.getHora() == null) {
			result.addFieldNotNullError("HORA", new RenleraComponentId("dfHora"));
		}
		// The three dm-prefixed values are checked only for null; any non-null value passes.
		if (injecao.getDmJanela() == null) {
			result.addFieldNotNullError("JANELA", new RenleraComponentId("cobDmJanela"));
		}
		if (injecao.getDmPrensaFria() == null) {
			result.addFieldNotNullError("PRENSA_FRIA", new RenleraComponentId("cobDmPrensaFria"));
		}
		if (injecao.getDmPrimeiraPeca() == null) {
			result.addFieldNotNullError("PRIMEIRA_PECA", new RenleraComponentId("cobDmPrimeiraPeca"));
		}
		
	}

}
