package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum TipoTreinamento implements RenleraEnum {
	PRATICO("P", "PRATICO"),
	TEORICO("T", "TEORICO");

	private String value;
	private String meaning;
	private String meaningKey;

	TipoTreinamento(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "P - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
