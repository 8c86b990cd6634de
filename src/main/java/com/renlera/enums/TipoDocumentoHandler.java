/*
 * Holds only the stored codes "G" and "E". toString keeps the plain constant name.
 */
package com.renlera.enums;

public enum TipoDocumentoHandler implements RenleraEnum {
	GERACAO("G"),
	EXCLUSAO("E");

	private String value;

	TipoDocumentoHandler(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
