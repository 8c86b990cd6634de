/*
 * Two constants stored by the codes "01" and "02"; with no toString override they print as their
 * names.
 */
package com.renlera.enums;

public enum OperacaoAritmetica implements RenleraEnum {
	SOMAR("01"),
	SUBTRAIR("02");

	private String value;

	OperacaoAritmetica(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
