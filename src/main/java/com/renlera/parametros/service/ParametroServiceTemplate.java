package com.renlera.parametros.service;

import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.dao.ParametroDAOTemplate;
import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the services over the parameters of a company: each public method runs in a
 * transaction. save runs the service's save validation stack, if it has one, before storing the
 * parameter.
 */
@Transactional
public abstract class ParametroServiceTemplate<T> {

	@Resource
	protected RenleraValidationHandler handler;

	protected abstract ParametroDAOTemplate<T> getParametroDAO();

	/**
	 * No validation unless a subclass supplies a stack.
	 */
	protected RenleraValidationStack getSaveValidationStack(T parametro) {
		return null;
	}

	/**
	 * Gives null when the company has no parameter row.
	 */
	public T get(Empresa empresa) {
		return getParametroDAO().get(empresa);
	}

	public T save(T parametro) {
		RenleraValidationStack stack = getSaveValidationStack(parametro);
		if (stack != null) {
			stack.validate();
		}
		getParametroDAO().save(parametro);
		return parametro;
	}

}
