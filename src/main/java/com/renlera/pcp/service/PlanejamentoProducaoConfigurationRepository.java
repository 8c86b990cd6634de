package com.renlera.pcp.service;

import com.renlera.pcp.model.PlanejamentoProducaoConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The kinds of production plan, by key. They are registered at start-up
 * (PlanejamentoProducaoConfigurationRepositoryCustomizer); a later configuration with the same key
 * replaces the earlier one.
 */
@Component
public class PlanejamentoProducaoConfigurationRepository {

	private final Map<Integer, PlanejamentoProducaoConfiguration> configurations = new LinkedHashMap<Integer, PlanejamentoProducaoConfiguration>();

	public void addConfiguration(PlanejamentoProducaoConfiguration configuration) {
		configurations.put(configuration.getKey(), configuration);
	}
}
