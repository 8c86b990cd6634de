package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.pcp.domain.PlanejamentoProducao;

/**
 * Base of the services of the production plans of a programação. The client finds the service of
 * each kind of plan by its bean name (PlanejamentoProducaoConfigurationRepository).
 */
public abstract class PlanejamentoProducaoService<T extends PlanejamentoProducao> extends RenleraCRUDServiceTemplate<T> {

}
