/*
 * Defines the reasons a block release can be flagged, each pairing a two-digit code with a message
 * key. The display text is built on first use from the code and the message returned by
 * DefaultMessages, then kept for every later call. Ordering comparisons use declaration order, not
 * the code strings.
 */
package com.renlera.enums;

import com.renlera.i18n.DefaultMessages;

public enum TipoLiberacaoBloco implements RenleraEnum {
	TEMPERATURA_ISO_FORA_DO_RANGE("01", "TEMPERATURA_ISO_FORA_DO_RANGE"),
	TEMPERATURA_POLIOL_FORA_DO_RANGE("02", "TEMPERATURA_POLIOL_FORA_DO_RANGE"),
	TEMPO_CURA_BLOQUEIRA("03", "TEMPO_DE_CURA_EM_BLOQUEIRA_INFERIOR_AO_PREVISTO_NA_FORMULA"),
	QUANTIDADE_MATERIA_PRIMA_INFERIOR_AO_LIMITE("04", "QUANTIDADE_DE_MATERIA_PRIMA_INFERIOR_AO_LIMITE"),
	QUANTIDADE_MATERIA_PRIMA_SUPERIOR_AO_LIMITE("05", "QUANTIDADE_DE_MATERIA_PRIMA_SUPERIOR_AO_LIMITE"),
	GANHO_EM_MATERIA_PRIMA_SUPERIOR_AO_LIMITE("06", "GANHO_EM_LOTE_DE_MATERIA_PRIMA_SUPERIOR_AO_LIMITE"),
	PERDA_EM_MATERIA_PRIMA_SUPERIOR_AO_LIMITE("07", "PERDA_EM_LOTE_DE_MATERIA_PRIMA_SUPERIOR_AO_LIMITE"),
	DENSIDADE_REAL_INFERIOR_A_MINIMA("08", "DENSIDADE_REAL_INFERIOR_A_MINIMA"),
	DENSIDADE_REAL_SUPERIOR_A_MAXIMA("09", "DENSIDADE_REAL_SUPERIOR_A_MAXIMA"),

	/**
	 * The codes jump from "09" to "20", but compareTo works on declaration position, so this
	 * constant simply follows DENSIDADE_REAL_SUPERIOR_A_MAXIMA.
	 */
	TEMPO_CURA_ESTOQUE("20", "TEMPO_DE_CURA_EM_ESTOQUE_INFERIOR_AO_PREVISTO_NA_FORMULA"),
	DENSIDADE_LAMINAS_SUPERIOR_A_MAXIMA("21", "DENSIDADE_DAS_LAMINAS_SUPERIOR_A_MAXIMA"),
	DENSIDADE_LAMINAS_INFERIOR_A_MINIMA("22", "DENSIDADE_DAS_LAMINAS_INFERIOR_A_MINIMA");

	private String value;
	private String meaning;
	private String meaningKey;

	TipoLiberacaoBloco(String value, String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		// The result is cached in meaning, so it reflects the messages as they were on the first
		// call; for example the first constant yields "01 - " followed by the message for its key.
		if (this.meaning == null) {
			this.meaning = this.value + " - " + DefaultMessages.get(this.meaningKey);
		}
		return this.meaning;
	}

	public String getDescricao() {
		return this.toString();
	}

	/**
	 * Compares by declaration order: TEMPO_CURA_ESTOQUE.isAfterOrEquals(TEMPO_CURA_BLOQUEIRA) is
	 * true, and any constant compared with itself is true.
	 */
	public boolean isAfterOrEquals(TipoLiberacaoBloco other) {
		return this.compareTo(other) >= 0;
	}

}
