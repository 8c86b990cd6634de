/*
 * Once dependency injection is done, registers with the repository a planning configuration
 * numbered 8 that pairs a plates view strategy class name with a service bean name.
 */
package com.renlera.pcp.service;

import com.renlera.pcp.model.PlanejamentoProducaoConfiguration;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class PlanejamentoProducaoConfigurationRepositoryCustomizer {

	@Resource
	protected PlanejamentoProducaoConfigurationRepository planejamentoProducaoConfigurationRepository;

	@PostConstruct
	public void setup() {
		// The third argument equals the default Spring bean name of
		// PlanejamentoProducaoPlacasService, which is annotated @Service with no explicit name.
		planejamentoProducaoConfigurationRepository
				.addConfiguration(new PlanejamentoProducaoConfiguration(8, "com.renlera.client.pcp.planejamentoProducao.placas.PlanejamentoProducaoViewStrategyPlacas",
						"planejamentoProducaoPlacasService"));
	}

}
