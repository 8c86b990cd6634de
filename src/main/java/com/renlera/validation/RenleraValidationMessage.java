package com.renlera.validation;

import com.renlera.components.RenleraComponentId;
import com.renlera.i18n.DefaultMessages;

import java.io.Serializable;

/**
 * A validation message: its key in the DefaultMessages bundle, the arguments of its placeholders
 * (X, Y, Z...) and, when given, the screen component it refers to. Without the literal flag the
 * arguments are keys too (e.g. {"LIBERACAO", "ITEM"}); with literal = true they are values used as
 * they are.
 */
public class RenleraValidationMessage implements Serializable {

	private String key;
	private RenleraComponentId componentId;
	private boolean literal;
	private String[] args;

	public RenleraValidationMessage(String key, String... args) {
		this(key, null, false, args);
	}

	public RenleraValidationMessage(String key, RenleraComponentId componentId, String... args) {
		this(key, componentId, false, args);
	}

	public RenleraValidationMessage(String key, boolean literal, String... args) {
		this(key, null, literal, args);
	}

	public RenleraValidationMessage(String key, RenleraComponentId componentId, boolean literal, String... args) {
		this.key = key;
		this.componentId = componentId;
		this.literal = literal;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public RenleraComponentId getComponentId() {
		return componentId;
	}

	public String[] getArgs() {
		return args;
	}

	/**
	 * @return the text of the message, with its placeholders filled
	 */
	public String getMessage() {
		return DefaultMessages.get(key, literal, args);
	}

	@Override
	public String toString() {
		return getMessage();
	}

}
