/*
 * Gives one activity to print the production preventive maintenance register, only during the last
 * days of each month. No query is made: the list depends only on today's date. Responsibility
 * comes from the IMPRIMIR_REGISTRO_MANUTENCAO_PREVENTIVA_PRODUCAO setting.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao;
import com.renlera.config.database.DAO;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;
import com.renlera.util.BCDateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducaoBuilder
		extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao> {

	@Resource
	protected DAO dao;
	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter atividadeUsuarioFilter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(atividadeUsuarioFilter.getUsuario(),
				TipoResponsabilidadeUsuarioEnum.IMPRIMIR_REGISTRO_MANUTENCAO_PREVENTIVA_PRODUCAO);
	}

	@Override
	protected List<AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao> getAtividadesPendentes(AtividadeUsuarioFilter atividadeUsuarioFilter,
			boolean isResponsavelDefault) {

		List<AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao> result = new ArrayList<>();

		LocalDate hoje = new LocalDate();

		LocalDate fim = BCDateUtils.getUltimoDiaMes(hoje);
		// With fim on 30 April, inicio is 22 April. The activity shows from the 22nd through the
		// 30th, and the list is empty on earlier days.
		LocalDate inicio = fim.minusDays(8);

		if (hoje.isBefore(inicio)) {
			return result;
		}

		// The single activity carries only its deadline, the end date at 17:18.
		AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao atividade = new AtividadeUsuarioImprimirRegistroManutencaoPreventivaProducao();
		atividade.setPrazoAtividade(fim.toLocalDateTime(new LocalTime(17, 18, 0)));
		result.add(atividade);

		return result;
	}

	@Override
	protected boolean executarCasoUsuarioPossuaClientes() {
		return false;
	}

}
