package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

/**
 * The codes "B" and "E" also appear as literals in HQL (ProgramacaoProducaoBlocoDAO).
 */
public enum SituacaoBloco implements RenleraEnum {
	BLOQUEIRA("B", "BLOQUEIRA"),
	ESTOQUE("E", "ESTOQUE"),
	DESCASQUE("D", "DESCASQUE"),
	LAMINACAO("L", "LAMINACAO"),
	LAMINADO("LD", "LAMINADO");

	private String value;
	private String meaning;
	private String meaningKey;

	SituacaoBloco(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// For example "B - " followed by the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

}
