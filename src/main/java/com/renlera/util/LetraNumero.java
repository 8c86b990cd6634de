package com.renlera.util;

/**
 * Sequence numbers as letters, 1 = "A" to 26 = "Z", as used in descasque numbers such as "123A".
 */
public final class LetraNumero {

	private static final int QUANTIDADE_LETRAS = 26;

	private LetraNumero() {
	}

	/** 1 gives "A", 2 gives "B"; outside 1..26 throws IllegalArgumentException. */
	public static String getLetra(int numero) {
		if (numero < 1 || numero > QUANTIDADE_LETRAS) {
			throw new IllegalArgumentException("Sequencia sem letra: " + numero);
		}
		return String.valueOf((char) ('A' + numero - 1));
	}

	/** "A" gives 1, "B" gives 2; anything but one letter A..Z throws IllegalArgumentException. */
	public static Integer getNumero(String letra) {
		if (letra.length() != 1 || letra.charAt(0) < 'A' || letra.charAt(0) > 'Z') {
			throw new IllegalArgumentException("Letra invalida: " + letra);
		}
		return letra.charAt(0) - 'A' + 1;
	}
}
