package com.renlera.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.renlera.enums.RenleraEnum;

/**
 * Writes "propriedade in (...)" conditions with the values inline, binding no parameters.
 * Numbers go as they are, enums as their quoted codes and anything else as quoted text. With no
 * value the condition is "1 = 0": still valid HQL, and it matches nothing.
 */
public final class BCHQLUtils {

	private static final String CONDICAO_VAZIA = "1 = 0";

	private BCHQLUtils() {
	}

	/** ("clie.id", [1, 2]) gives "clie.id in (1, 2)"; ("bloco.dmSituacao", [enums]) gives "bloco.dmSituacao in ('A', 'L')". */
	public static String createInCommand(String propriedade, Collection<?> valores) {
		List<String> literais = new ArrayList<>();
		for (Object valor : valores) {
			literais.add(toLiteral(valor));
		}
		return createInCommand(propriedade, literais);
	}

	/**
	 * The values are split on commas, trimmed and the empty ones skipped. Numeric values are
	 * written as numbers and must parse as one; the others are quoted: ("form.id", "3, 7", true)
	 * gives "form.id in (3, 7)".
	 */
	public static String createInCommand(String propriedade, String valores, boolean numerico) {
		List<String> literais = new ArrayList<>();
		for (String valor : StringUtils.split(valores, ',')) {
			String texto = StringUtils.trim(valor);
			if (StringUtils.isEmpty(texto)) {
				continue;
			}
			literais.add(numerico ? new BigDecimal(texto).toPlainString() : toTexto(texto));
		}
		return createInCommand(propriedade, literais);
	}

	private static String createInCommand(String propriedade, List<String> literais) {
		if (literais.isEmpty()) {
			return CONDICAO_VAZIA;
		}
		return propriedade + " in (" + StringUtils.join(literais, ", ") + ")";
	}

	private static String toLiteral(Object valor) {
		if (valor instanceof Number) {
			return new BigDecimal(valor.toString()).toPlainString();
		}
		if (valor instanceof RenleraEnum) {
			return toTexto(((RenleraEnum) valor).getValue());
		}
		return toTexto(String.valueOf(valor));
	}

	/** Quoted HQL string literal; a quote inside is doubled. */
	private static String toTexto(String valor) {
		return "'" + valor.replace("'", "''") + "'";
	}
}
