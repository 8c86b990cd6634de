/*
 * Gives the two expiry-control choices the stored codes "01" and "02", each with a message key.
 * getValue returns the code, and toString joins the code with its translated text.
 */
package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum TipoControleVencimento implements RenleraEnum {
	SEM_CONTROLE("01", "SEM_CONTROLE_DE_VENCIMENTO"),
	COM_CONTROLE("02", "COM_CONTROLE_DE_VENCIMENTO");

	private String value;
	private String meaning;
	private String meaningKey;

	TipoControleVencimento(String value, String meaningKey) {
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
