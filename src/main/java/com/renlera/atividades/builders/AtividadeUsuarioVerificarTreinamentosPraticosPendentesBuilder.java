/*
 * Builds the "check pending practical trainings" activity for a user by overriding hooks of the
 * generic activity builder. getAtividadesPendentes asks the injected training scheduling service
 * one yes/no question about the filter's user and turns the answer into a list with zero or one
 * activity.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarTreinamentosPraticosPendentes;
import com.renlera.rh.service.AgendamentoTreinamentoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarTreinamentosPraticosPendentesBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarTreinamentosPraticosPendentes> {

    @Resource private AgendamentoTreinamentoService agendamentoTreinamentoService;

    @Override
    protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
        // Returns true for every filter, whatever its contents.
        return true;
    }

    @Override
    protected List<AtividadeUsuarioVerificarTreinamentosPraticosPendentes> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
        List<AtividadeUsuarioVerificarTreinamentosPraticosPendentes> result = new ArrayList<>();

        // Only the filter's user is consulted. The usuarioDefault flag and other filter fields are
        // ignored, so the list never holds more than one activity.
        if (this.agendamentoTreinamentoService.usuarioPossuiTreinamentoPraticoPendenteSobSuaResponsabilidade(filter.getUsuario())) {
            result.add(new AtividadeUsuarioVerificarTreinamentosPraticosPendentes());
        }

        return result;
    }

    @Override
    protected boolean executarCasoUsuarioPossuaClientes() {
        // Constant false, regardless of the user.
        return false;
    }
}
