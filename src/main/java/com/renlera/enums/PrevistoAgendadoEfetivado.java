package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum PrevistoAgendadoEfetivado implements RenleraEnum {
	PREVISTO("P", "PREVISTO"),
	AGENDADO("A", "AGENDADO"),
	EFETIVADO("E", "EFETIVADO");

	private String value;
	private String meaning;
	private String meaningKey;

	PrevistoAgendadoEfetivado(String value, String meaningKey) {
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
