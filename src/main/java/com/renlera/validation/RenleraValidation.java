package com.renlera.validation;

/**
 * One validation rule. It adds the errors it finds to the result it is given.
 */
public interface RenleraValidation {

	void validate(RenleraValidationResult result);

}
