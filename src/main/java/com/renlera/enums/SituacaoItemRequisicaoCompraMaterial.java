/*
 * Each item situation gets a two-digit stored code and a message key. getValue returns the code,
 * and toString puts the key's text after the code.
 */
package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum SituacaoItemRequisicaoCompraMaterial implements RenleraEnum {
	/**
	 * The codes are zero-padded text, so "01" and "1" are different values wherever they are
	 * stored or compared.
	 */
	EM_APROVACAO("01", "EM_APROVACAO"),
	AGUARDANDO_EMISSAO("02", "AGUARDANDO_EMISSAO_DA_ORDEM_DE_COMPRA"),
	AGUARDANDO_RECEBIMENTO("03", "AGUARDANDO_RECEBIMENTO"),
	RECEBIDO_PARCIALMENTE("04", "RECEBIDO_PARCIALMENTE"),
	RECEBIDO("05", "RECEBIDO"),
	CANCELADO("06", "CANCELADO");

	private String value;
	private String meaning;
	private String meaningKey;

	SituacaoItemRequisicaoCompraMaterial(String value, String meaningKey) {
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
