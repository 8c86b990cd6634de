/*
 * Reports at most one pending activity telling the filter's user that training evaluations under
 * their responsibility are waiting. Every user passes the responsibility check, and
 * AvaliacaoTreinamentoService alone decides whether anything is pending.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes;
import com.renlera.rh.service.AvaliacaoTreinamentoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentesBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes> {

	@Resource
	private AvaliacaoTreinamentoService avaliacaoTreinamentoService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return true;
	}

	@Override
	protected List<AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		// The result is either empty or holds one marker object built with no data, so the number
		// of pending evaluations is not carried into the activity.
		List<AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes> result = new ArrayList<>();
		if (avaliacaoTreinamentoService
				.usuarioPossuiAvaliacoesPendentesSobSuaResponsabilidade(filter
						.getUsuario())) {
			result.add(new AtividadeUsuarioVerificarAvaliacoesTreinamentoPendentes());
		}
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
