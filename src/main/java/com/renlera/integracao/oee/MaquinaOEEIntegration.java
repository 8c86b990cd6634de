/*
 * Spring component with save and delete hooks for a Maquina; both method bodies are empty, so
 * calls have no effect.
 */
package com.renlera.integracao.oee;

import com.renlera.manutencao.domain.Maquina;

import org.springframework.stereotype.Component;

@Component
public class MaquinaOEEIntegration {

	public void save(Maquina maquina) {
	}

	public void delete(Maquina maquina) {
	}
	
}
