/*
 * Per-entity data access that RenleraCRUDServiceTemplate calls through getCRUDDAO for every
 * operation.
 */
package com.renlera.common;

import java.io.Serializable;
import java.util.List;

public interface RenleraCRUDDAO<T> {

	T get(Serializable id);

	T get(Serializable id, boolean initialize);

	List<T> queryByExample(T example);

	void save(T bean);

	void delete(T bean);
}
