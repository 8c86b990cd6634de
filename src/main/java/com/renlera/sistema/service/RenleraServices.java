package com.renlera.sistema.service;

import com.renlera.sistema.ApplicationBeans;

/**
 * Looks a service up by its bean name.
 */
public class RenleraServices {

	public static <T> T getService(String name) {
		return ApplicationBeans.getBean(name);
	}
}
