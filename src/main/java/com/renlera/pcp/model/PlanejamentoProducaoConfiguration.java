package com.renlera.pcp.model;

import java.io.Serializable;

/**
 * One kind of production plan: its key, the client view strategy that edits it and the bean name
 * of the service that loads and saves it.
 */
public class PlanejamentoProducaoConfiguration implements Serializable {

	private final int key;
	private final String clientViewStrategyClassName;
	private final String serviceBeanName;

	public PlanejamentoProducaoConfiguration(int key, String clientViewStrategyClassName, String serviceBeanName) {
		this.key = key;
		this.clientViewStrategyClassName = clientViewStrategyClassName;
		this.serviceBeanName = serviceBeanName;
	}

	public int getKey() {
		return key;
	}

	public String getClientViewStrategyClassName() {
		return clientViewStrategyClassName;
	}

	public String getServiceBeanName() {
		return serviceBeanName;
	}
}
