package com.renlera.i18n;

import java.util.ResourceBundle;

/**
 * Texts of the program by key, from the bundle messages.properties. A key missing from the bundle
 * is returned as it is.
 * <p>
 * Texts with arguments have placeholders: the standalone capital letters X, Y, Z and W. The first
 * argument fills the first placeholder of the text, the second the second, and so on.
 */
public final class DefaultMessages {

	private static final String BUNDLE = "messages";

	private static final String PLACEHOLDERS = "XYZW";

	private DefaultMessages() {
	}

	public static String get(String key) {
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE);
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}

	/**
	 * Same as get(key, false, args): the arguments are keys too, and each is replaced by its text
	 * (a value that is not a key stays as it is).
	 */
	public static String get(String key, String[] args) {
		return get(key, false, args);
	}

	/**
	 * @param literal true when the arguments are values used as they are (numbers, codes, names);
	 *        false when they are message keys, replaced by their texts
	 * @param args the values of the placeholders, in the order the placeholders appear in the text
	 */
	public static String get(String key, boolean literal, String... args) {
		String text = get(key);
		if (args == null || args.length == 0) {
			return text;
		}
		String[] values = args;
		if (!literal) {
			values = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				values[i] = args[i] == null ? null : get(args[i]);
			}
		}
		return fill(text, values);
	}

	private static String fill(String text, String[] values) {
		StringBuilder result = new StringBuilder(text.length());
		int next = 0;
		for (int i = 0; i < text.length(); i++) {
			if (next < values.length && isPlaceholder(text, i)) {
				result.append(values[next++]);
			} else {
				result.append(text.charAt(i));
			}
		}
		return result.toString();
	}

	private static boolean isPlaceholder(String text, int i) {
		return PLACEHOLDERS.indexOf(text.charAt(i)) >= 0
				&& (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))
				&& (i == text.length() - 1 || !Character.isLetterOrDigit(text.charAt(i + 1)));
	}

}
