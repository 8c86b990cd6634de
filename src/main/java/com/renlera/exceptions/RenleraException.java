package com.renlera.exceptions;

import com.renlera.validation.RenleraValidationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Business error shown to the user. When it comes from a validation (or from getI18nInstance) it
 * carries the messages; getMessage() gives their texts, one per line.
 */
public class RenleraException extends RuntimeException {

	private List<RenleraValidationMessage> errors = new ArrayList<RenleraValidationMessage>();

	public RenleraException() {
		super();
	}

	public RenleraException(String message) {
		super(message);
	}

	public RenleraException(List<RenleraValidationMessage> errors) {
		super(getTexto(errors));
		this.errors.addAll(errors);
	}

	/**
	 * @param key message key of DefaultMessages
	 */
	public static RenleraException getI18nInstance(String key) {
		return new RenleraException(Collections.singletonList(new RenleraValidationMessage(key)));
	}

	/**
	 * @param literal true when the args are values used as they are; false when they are message
	 *        keys themselves
	 * @param args fill the placeholders of the message (X, Y, Z...) in order
	 */
	public static RenleraException getI18nInstance(String key, boolean literal, String... args) {
		return new RenleraException(Collections.singletonList(new RenleraValidationMessage(key, literal, args)));
	}

	public List<RenleraValidationMessage> getErrors() {
		return errors;
	}

	private static String getTexto(List<RenleraValidationMessage> errors) {
		StringBuilder texto = new StringBuilder();
		for (RenleraValidationMessage error : errors) {
			if (texto.length() > 0) {
				texto.append('\n');
			}
			texto.append(error.getMessage());
		}
		return texto.toString();
	}

}
