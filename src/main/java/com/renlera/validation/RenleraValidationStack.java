package com.renlera.validation;

import java.util.List;

/**
 * Validations run together, in list order, on one result, so a validation can look at the errors
 * of the earlier ones. Then the handler gets the result and throws a RenleraException when it has
 * errors.
 */
public abstract class RenleraValidationStack {

	public abstract RenleraValidationHandler getHandler();

	public abstract List<RenleraValidation> getValidations();

	public void validate() {
		RenleraValidationHandler handler = getHandler();
		RenleraValidationResult result = new RenleraValidationResult();
		for (RenleraValidation validation : getValidations()) {
			handler.prepare(validation);
			validation.validate(result);
		}
		handler.handle(result);
	}

}
