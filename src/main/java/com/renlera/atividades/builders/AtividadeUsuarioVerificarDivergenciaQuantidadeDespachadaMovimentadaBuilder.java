/*
 * Produces one activity that bundles every divergence between dispatched and moved quantities for
 * the filter's company. Users pass only if ConfiguracaoResponsabilidadeUsuarioService grants them
 * the matching responsibility type. The divergences come from
 * DivergenciaQuantidadeDespachadaMovimentadaService, and the client hook answers false.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.estoque.domain.DivergenciaQuantidadeDespachadaMovimentada;
import com.renlera.estoque.domain.DivergenciaQuantidadeDespachadaMovimentadaFilter;
import com.renlera.estoque.service.DivergenciaQuantidadeDespachadaMovimentadaService;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentadaBuilder
		extends
		DefaultAtividadeUsuarioBuilder<AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada> {

	@Resource
	private DivergenciaQuantidadeDespachadaMovimentadaService divergenciaQuantidadeDespachadaMovimentadaService;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		// Unlike a fixed true, this check depends on the user's configuration granting this
		// specific responsibility type.
		TipoResponsabilidadeUsuarioEnum tipoResponsabilidade = TipoResponsabilidadeUsuarioEnum.VERIFICAR_DIVERGENCIAS_ENTRE_QUANTIDADES_DESPACHADAS_E_QUANTIDADES_MOVIMENTADAS_EM_PROGRAMACOES;
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(
				filter.getUsuario(), tipoResponsabilidade);
	}

	@Override
	protected List<AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada> getAtividadesPendentes(
			AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		// Only the company is set on the service filter, so the divergences are not narrowed by
		// user; every other filter field keeps its default.
		DivergenciaQuantidadeDespachadaMovimentadaFilter filterDivergencias = new DivergenciaQuantidadeDespachadaMovimentadaFilter();
		filterDivergencias.setEmpresa(filter.getEmpresa());
		List<DivergenciaQuantidadeDespachadaMovimentada> divergencias = divergenciaQuantidadeDespachadaMovimentadaService
				.getDivergencias(filterDivergencias);
		List<AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada> result = new ArrayList<AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada>();
		// All divergences go into a single activity rather than one per divergence, and with zero
		// divergences the returned list is empty. Example: three divergences give a list of size
		// one wrapping all three.
		if (divergencias.size() > 0) {
			result.add(new AtividadeUsuarioVerificarDivergenciaQuantidadeDespachadaMovimentada(
					divergencias));
		}
		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}
}
