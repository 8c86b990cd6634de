package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

/**
 * The code "N" also appears as a literal in HQL (MovimentoEstoque.dmSituacao = 'N').
 */
public enum NormalCancelado implements RenleraEnum {
	NORMAL("N", "NORMAL"),
	CANCELADO("C", "CANCELADO");

	private String value;
	private String meaning;
	private String meaningKey;

	NormalCancelado(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "N - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
