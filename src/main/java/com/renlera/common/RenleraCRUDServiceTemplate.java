package com.renlera.common;

import com.renlera.validation.RenleraValidationHandler;
import com.renlera.validation.RenleraValidationStack;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the CRUD services: each public method of a service runs in a transaction. save runs the
 * service's before-save validation stack, if it has one, before storing the bean.
 */
@Transactional
public abstract class RenleraCRUDServiceTemplate<T> {

	@Resource
	protected RenleraValidationHandler handler;

	protected abstract RenleraCRUDDAO<T> getCRUDDAO();

	protected RenleraValidationStack getBeforeSaveValidationStack(T bean) {
		return null;
	}

	public T get(Serializable id) {
		return getCRUDDAO().get(id);
	}

	/**
	 * @param initialize false to skip the associations the DAO would load
	 */
	public T get(Serializable id, boolean initialize) {
		return getCRUDDAO().get(id, initialize);
	}

	public List<T> getByExample(T example) {
		return getCRUDDAO().queryByExample(example);
	}

	public T save(T bean) {
		RenleraValidationStack stack = getBeforeSaveValidationStack(bean);
		if (stack != null) {
			stack.validate();
		}
		getCRUDDAO().save(bean);
		return bean;
	}

	public void delete(T bean) {
		getCRUDDAO().delete(bean);
	}
}
