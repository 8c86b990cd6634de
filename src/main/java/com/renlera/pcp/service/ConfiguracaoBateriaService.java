/*
 * Keeps the number of batteries set for each day. saveAll replaces a missing count with 0 before
 * saving each entry. getConfiguracoes returns one entry per day across an inclusive date range. A
 * day with a stored entry has its count raised to at least the number of batteries already
 * programmed for that day. A day without one gets an unsaved entry with 0 on Saturdays and Sundays
 * and the company's default on other days, or 2 when that parameter is unset.
 */
package com.renlera.pcp.service;

import com.renlera.common.RenleraCRUDDAO;
import com.renlera.common.RenleraCRUDServiceTemplate;
import com.renlera.geral.domain.Empresa;
import com.renlera.parametros.domain.ParametroProducaoCustom;
import com.renlera.parametros.service.ParametroProducaoCustomService;
import com.renlera.pcp.dao.ConfiguracaoBateriaDAO;
import com.renlera.pcp.dao.ProgramacaoProducaoBlocoDAO;
import com.renlera.pcp.domain.ConfiguracaoBateria;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConfiguracaoBateriaService extends RenleraCRUDServiceTemplate<ConfiguracaoBateria> {

	@Resource
	protected ConfiguracaoBateriaDAO configuracaoBateriaDAO;

	@Resource
	protected ProgramacaoProducaoBlocoDAO programacaoProducaoBlocoDAO;

	@Resource
	protected ParametroProducaoCustomService parametroProducaoCustomService;

	@Override
	protected RenleraCRUDDAO<ConfiguracaoBateria> getCRUDDAO() {
		return configuracaoBateriaDAO;
	}

	@Transactional
	public void saveAll(List<ConfiguracaoBateria> configuracoes) {
		for (ConfiguracaoBateria configuracaoBateria : configuracoes) {
			// A null count is stored as 0.
			if (configuracaoBateria.getQuantidadeBaterias() == null) {
				configuracaoBateria.setQuantidadeBaterias(0);
			}
			save(configuracaoBateria);
		}
	}

	public List<ConfiguracaoBateria> getConfiguracoes(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		ParametroProducaoCustom parametroProducaoCustom = parametroProducaoCustomService.get(empresa);
		Integer quantidadePadraoBateriasDiarias = parametroProducaoCustom.getQuantidadePadraoBateriasDiarias();
		if (quantidadePadraoBateriasDiarias == null) {
			quantidadePadraoBateriasDiarias = 2;
		}
		
		List<ConfiguracaoBateria> result = new ArrayList<>();
		// Comparing against dtFinal plus one day makes the end date inclusive: the 1st to the 3rd
		// gives three entries, and a start after the end gives an empty list.
		for (LocalDate dt = dtInicial; dt.isBefore(dtFinal.plusDays(1)); dt = dt.plusDays(1)) {
			ConfiguracaoBateria configuracao = configuracaoBateriaDAO.getConfiguracao(dt);
			if (configuracao == null) {
				// The new entry only fills the list and is not saved here.
				configuracao = new ConfiguracaoBateria();
				configuracao.setDtBateria(dt);
				boolean fimDeSemana = dt.getDayOfWeek() == DateTimeConstants.SATURDAY || dt.getDayOfWeek() == DateTimeConstants.SUNDAY;
				configuracao.setQuantidadeBaterias(fimDeSemana ? 0 : quantidadePadraoBateriasDiarias);
			} else {
				// The stored count is only raised, never lowered; for example, stored 1 with 3
				// programmed returns 3, and that change is not saved here.
				int quantidadeBaterias = programacaoProducaoBlocoDAO.getQuantidadeBaterias(dt);
				if (configuracao.getQuantidadeBaterias() < quantidadeBaterias) {
					configuracao.setQuantidadeBaterias(quantidadeBaterias);
				}
			}
			result.add(configuracao);
		}
		return result;
	}

}
