/*
 * Each document kind has a two-digit stored code and a message key. The codes run from "01" to
 * "09" in declaration order.
 */
package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum TipoDocumento implements RenleraEnum {
	/**
	 * DocumentoBuilderRecebimentoMaterial stamps this constant on its documents.
	 * DocumentoBuilderRequisicaoEstoque uses REQUISICAO_ESTOQUE. Changing a code here changes what
	 * those documents store.
	 */
	RECEBIMENTO_MATERIAL("01", "RECEBIMENTO_DE_MATERIAL"),
	INSPECAO_FISICA_RECEBIMENTO_DE_BOBINAS("02", "INSPECAO_FISICA_DO_RECEBIMENTO_DE_BOBINAS"),
	INSPECAO_FISICA_RECEBIMENTO_DE_TAMBORES("03", "INSPECAO_FISICA_DO_RECEBIMENTO_DE_TAMBORES"),
	PRODUCAO_DE_BLOCOS("04", "PRODUCAO_DE_BLOCOS"),
	PRODUCAO_DE_PLACAS_NA_LAMINACAO("05", "PRODUCAO_DE_PLACAS_NA_LAMINACAO"),
	PRODUCAO_DE_PLACAS_NO_RECORTE("06", "PRODUCAO_DE_PLACAS_NO_RECORTE"),
	REQUISICAO_ESTOQUE("07", "REQUISICAO_DE_ESTOQUE"),
	TRANSFORMACAO_DE_MATERIAIS("08", "TRANSFORMACAO_DE_MATERIAIS"),
	DESMEMBRAMENTO_LOTES("09", "DESMEMBRAMENTO_DE_LOTES");

	private String value;
	private String meaning;
	private String meaningKey;

	TipoDocumento(String value, String meaningKey) {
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
