/*
 * Enum of four inspection outcomes stored and compared by the two-digit codes "01" to "04";
 * toString shows the code plus the message text for its key.
 */
package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum AguardandoAprovadoReprovadoRestrito implements RenleraEnum {
	/**
	 * The key differs from the constant name: AGUARDANDO looks up AGUARDANDO_INSPECAO.
	 */
	AGUARDANDO("01", "AGUARDANDO_INSPECAO"),
	APROVADO("02", "APROVADO"),
	REPROVADO("03", "REPROVADO"),
	APROVADO_COM_RESTRICOES("04", "APROVADO_COM_RESTRICOES");

	private String value;
	private String meaning;
	private String meaningKey;

	AguardandoAprovadoReprovadoRestrito(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "01 - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
