package com.renlera.sistema;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the application context once Spring has started, for objects the container creates
 * itself (the servlet) and for look-ups of a bean by name.
 */
@Component
public class ApplicationBeans implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	/**
	 * Fills the @Resource fields of an object that Spring did not create.
	 */
	public static void autowireBean(Object bean) {
		applicationContext.getAutowireCapableBeanFactory().autowireBean(bean);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		return (T) applicationContext.getBean(name);
	}
}
