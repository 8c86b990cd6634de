package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

/**
 * The codes "S" and "N" also appear as literals in HQL.
 */
public enum SimNao implements RenleraEnum {
	SIM("S", "SIM"),
	NAO("N", "NAO");

	private String value;
	private String meaning;
	private String meaningKey;

	SimNao(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "S - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

	/**
	 * The constant whose code equals the text exactly ("S" or "N"), or null for null or any
	 * other text. InjecaoMicropainel parses device strings with it, and a null flag is then
	 * reported by its required-field validation.
	 */
	public static SimNao getFromValue(String value) {
		for (SimNao simNao : values()) {
			if (simNao.value.equals(value)) {
				return simNao;
			}
		}
		return null;
	}

}
