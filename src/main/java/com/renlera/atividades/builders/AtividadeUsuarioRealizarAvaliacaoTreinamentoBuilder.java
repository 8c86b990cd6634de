/*
 * Turns the training evaluations that AvaliacaoTreinamentoService returns for the filter's user
 * into "perform training evaluation" activities, one activity per evaluation and in the service's
 * order. No query is written here. Which evaluations count as pending is left entirely to
 * getAvaliacoes. Every user is treated as responsible.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioRealizarAvaliacaoTreinamento;
import com.renlera.rh.domain.AvaliacaoTreinamento;
import com.renlera.rh.service.AvaliacaoTreinamentoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * @see AtividadeUsuarioRealizarAvaliacaoTreinamento
 */
@Component
public class AtividadeUsuarioRealizarAvaliacaoTreinamentoBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioRealizarAvaliacaoTreinamento> {
	
	@Resource
	private AvaliacaoTreinamentoService avaliacaoTreinamentoService;
	
    @Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioRealizarAvaliacaoTreinamento> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		// When the service returns an empty list, the loop adds nothing and an empty activity list
		// is returned.
		List<AvaliacaoTreinamento> avaliacoes = avaliacaoTreinamentoService.getAvaliacoes(filter.getUsuario());
		List<AtividadeUsuarioRealizarAvaliacaoTreinamento> result = new ArrayList<>();
		
		for (AvaliacaoTreinamento avaliacaoTreinamento : avaliacoes) {
			result.add(new AtividadeUsuarioRealizarAvaliacaoTreinamento(avaliacaoTreinamento));
		}
		
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
	
}
