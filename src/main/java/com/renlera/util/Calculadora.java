package com.renlera.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on BigDecimal, rounded half-up to the given number of decimals and returned
 * as Double. A null operand counts as zero (a lot with no balance yet subtracts from 0), except in
 * a division: without both operands it throws NullPointerException, and with a zero divisor
 * ArithmeticException (a block not weighed yet has no density; its callers catch that and leave
 * the density empty).
 */
public final class Calculadora {

	private Calculadora() {
	}

	/** a + b, e.g. somar(0.1, 0.2, 3) gives 0.3. */
	public static Double somar(Number a, Number b, int casasDecimais) {
		return arredondar(toBigDecimal(a).add(toBigDecimal(b)), casasDecimais);
	}

	/** a - b. */
	public static Double subtrair(Number a, Number b, int casasDecimais) {
		return arredondar(toBigDecimal(a).subtract(toBigDecimal(b)), casasDecimais);
	}

	/** a x b. */
	public static Double multiplicar(Number a, Number b, int casasDecimais) {
		return arredondar(toBigDecimal(a).multiply(toBigDecimal(b)), casasDecimais);
	}

	/** a / b, e.g. dividir(9000, 3600, 2) gives 2.5. */
	public static Double dividir(Number a, Number b, int casasDecimais) {
		if (a == null || b == null) {
			throw new NullPointerException("Divisao sem um dos operandos");
		}
		return toBigDecimal(a).divide(toBigDecimal(b), casasDecimais, RoundingMode.HALF_UP).doubleValue();
	}

	/** The value rounded to the given decimals. */
	public static Double arredondar(Number valor, int casasDecimais) {
		return arredondar(toBigDecimal(valor), casasDecimais);
	}

	/**
	 * The value rounded to the nearest multiple of incremento, then to precisao decimals: 12.37
	 * with increment 0.05 and precision 2 gives 12.35.
	 */
	public static Double arredondar(Number valor, Number incremento, int precisao) {
		BigDecimal passo = toBigDecimal(incremento);
		BigDecimal multiplos = toBigDecimal(valor).divide(passo, 0, RoundingMode.HALF_UP);
		return arredondar(multiplos.multiply(passo), precisao);
	}

	/** comprimento x largura. */
	public static Double calcularArea(Number comprimento, Number largura, int casasDecimais) {
		return multiplicar(comprimento, largura, casasDecimais);
	}

	/** comprimento x largura x altura. */
	public static Double calcularVolume(Number comprimento, Number largura, Number altura, int casasDecimais) {
		BigDecimal volume = toBigDecimal(comprimento).multiply(toBigDecimal(largura)).multiply(toBigDecimal(altura));
		return arredondar(volume, casasDecimais);
	}

	/** peso / volume, e.g. 1.5 m3 weighing 30 kg gives 20. */
	public static Double calcularDensidade(Number volume, Number peso, int casasDecimais) {
		return dividir(peso, volume, casasDecimais);
	}

	private static Double arredondar(BigDecimal valor, int casasDecimais) {
		return valor.setScale(casasDecimais, RoundingMode.HALF_UP).doubleValue();
	}

	private static BigDecimal toBigDecimal(Number valor) {
		if (valor == null) {
			return BigDecimal.ZERO;
		}
		if (valor instanceof BigDecimal) {
			return (BigDecimal) valor;
		}
		// Through the decimal text, so 0.1 stays 0.1 instead of its binary expansion.
		return new BigDecimal(valor.toString());
	}
}
