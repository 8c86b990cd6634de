package com.renlera.validation;

import com.renlera.components.RenleraComponentId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The errors gathered by the validations of a stack (or of an import).
 */
public class RenleraValidationResult implements Serializable {

	/** "The field X is required"; X gets the field label, itself a message key. */
	public static final String CAMPO_OBRIGATORIO = "CAMPO_X_EH_OBRIGATORIO";

	private List<RenleraValidationMessage> errors = new ArrayList<RenleraValidationMessage>();

	public void addError(RenleraValidationMessage error) {
		errors.add(error);
	}

	/**
	 * @param message a message key or a ready text (a text that is not a key is shown as it is)
	 */
	public void addError(String message) {
		errors.add(new RenleraValidationMessage(message));
	}

	public void addErrors(List<RenleraValidationMessage> errors) {
		this.errors.addAll(errors);
	}

	public void addFieldNotNullError(String fieldKey, RenleraComponentId componentId) {
		errors.add(new RenleraValidationMessage(CAMPO_OBRIGATORIO, componentId, fieldKey));
	}

	public void addNotNullError(String fieldKey) {
		errors.add(new RenleraValidationMessage(CAMPO_OBRIGATORIO, fieldKey));
	}

	public List<RenleraValidationMessage> getErrors() {
		return errors;
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

}
