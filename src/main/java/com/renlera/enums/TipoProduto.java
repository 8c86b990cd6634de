package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

/**
 * No product type is named anywhere in the code, so no constant is declared yet: until the
 * installation's types are added here, getFromValue finds none.
 */
public enum TipoProduto implements RenleraEnum {
	;

	private String value;
	private String meaning;
	private String meaningKey;

	TipoProduto(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// The code, " - " and the text for the key; cached on first call.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

	/**
	 * The constant whose code equals the text exactly, or null for null or any other text.
	 * ProdutoBuilder records an error for null, which rejects the spreadsheet row.
	 */
	public static TipoProduto getFromValue(String value) {
		for (TipoProduto tipoProduto : values()) {
			if (tipoProduto.value.equals(value)) {
				return tipoProduto;
			}
		}
		return null;
	}

}
