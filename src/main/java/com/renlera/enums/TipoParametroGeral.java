package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum TipoParametroGeral implements RenleraEnum {
	COMPRAS("C", "COMPRAS"),
	INDUSTRIAL("I", "INDUSTRIAL");

	private String value;
	private String meaning;
	private String meaningKey;

	TipoParametroGeral(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "C - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
