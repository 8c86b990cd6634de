package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

/**
 * The code "E" also appears as a literal in HQL (dmSentido = 'E'); every other code counts as
 * an outflow there.
 */
public enum EntradaSaida implements RenleraEnum {
	ENTRADA("E", "ENTRADA"),
	SAIDA("S", "SAIDA");

	private String value;
	private String meaning;
	private String meaningKey;

	EntradaSaida(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "E - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
