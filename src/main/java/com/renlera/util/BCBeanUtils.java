package com.renlera.util;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public final class BCBeanUtils {

	private BCBeanUtils() {
	}

	/**
	 * A deep copy made by serializing the bean, so the bean and everything it references must be
	 * Serializable. Hibernate proxies already loaded are copied as their entities.
	 */
	public static Object clone(Object bean) {
		return SerializationUtils.clone((Serializable) bean);
	}
}
