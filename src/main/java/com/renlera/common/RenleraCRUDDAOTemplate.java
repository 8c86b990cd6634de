/*
 * Turns the CRUD contract into calls on the shared DAO bean, with getBeanClazz naming the entity
 * for loading and for the generated HQL.
 */
package com.renlera.common;

import com.renlera.config.database.DAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Plain CRUD over one entity class. A loaded bean goes through initialize, where a subclass loads
 * the associations its callers read.
 */
public abstract class RenleraCRUDDAOTemplate<T> implements RenleraCRUDDAO<T> {

	@Resource
	protected DAO dao;

	protected abstract Class<T> getBeanClazz();

	protected void initialize(T bean) {
	}

	@Override
	public T get(Serializable id) {
		// Associations are loaded by default; pass false to skip them.
		return get(id, true);
	}

	@Override
	public T get(Serializable id, boolean initialize) {
		T bean = dao.get(getBeanClazz(), id);
		// A missing id gives null without calling initialize.
		if (bean != null && initialize) {
			initialize(bean);
		}
		return bean;
	}

	@Override
	public List<T> queryByExample(T example) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		// Conditions built from the example follow the fixed 1=1 clause, their values collected
		// into params in placeholder order.
		hql.append(" from ").append(getBeanClazz().getName()).append(" bean where 1=1 ");
		hql.append(dao.createWhere(getBeanClazz(), example, "bean", params));
		List<T> result = dao.query(getBeanClazz(), hql.toString(), params.toArray());
		// Every result is initialized, one pass per bean.
		for (T bean : result) {
			initialize(bean);
		}
		return result;
	}

	@Override
	public void save(T bean) {
		dao.save(bean);
	}

	@Override
	public void delete(T bean) {
		dao.delete(bean);
	}
}
