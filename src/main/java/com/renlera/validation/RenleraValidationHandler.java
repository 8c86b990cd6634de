package com.renlera.validation;

import com.renlera.exceptions.RenleraException;

import javax.annotation.Resource;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * Prepares and judges the validations of a RenleraValidationStack.
 */
@Component
public class RenleraValidationHandler {

	@Resource
	private AutowireCapableBeanFactory beanFactory;

	/**
	 * Stacks create their validations with new; this fills the @Resource fields they declare
	 * (services, DAO).
	 */
	public void prepare(RenleraValidation validation) {
		beanFactory.autowireBean(validation);
	}

	/**
	 * Throws a RenleraException carrying the messages of the result when it has errors.
	 */
	public void handle(RenleraValidationResult result) {
		if (result.hasErrors()) {
			throw new RenleraException(result.getErrors());
		}
	}

}
