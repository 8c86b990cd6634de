package com.renlera.apontamento.service;

import com.renlera.apontamento.domain.Apontamento;
import com.renlera.apontamento.domain.ApontamentoFuncionarioDTO;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.Programacao;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Login and logout of an employee: closing the apontamento in course and opening the next one are
 * done together.
 */
@Service
@Transactional
public class ApontamentoFacade {

	@Resource
	private ApontamentoService apontamentoService;

	/**
	 * Loads the associations of the apontamento (the employee; for an ApontamentoProducao its
	 * operation, programação and sector). Accepts null.
	 */
	public void initialize(Apontamento apontamento) {
		apontamentoService.initialize(apontamento);
	}

	/**
	 * Closes apontamentoEncerramento (dtHrSaida now) and opens apontamentoAbertura for the DTO's
	 * employee (dtHrEntrada now), whichever of them is set. An ApontamentoProducao opened with only
	 * its operation and programação gets the programação's operation and sector.
	 */
	public void save(ApontamentoFuncionarioDTO dto) {
		LocalDateTime agora = new LocalDateTime();

		Apontamento apontamentoEncerramento = dto.getApontamentoEncerramento();
		if (apontamentoEncerramento != null) {
			apontamentoEncerramento.setDtHrSaida(agora);
			apontamentoEncerramento.setNmUsuarioAlteracao(dto.getNmUsuarioAlteracao());
			apontamentoService.save(apontamentoEncerramento);
		}

		Apontamento apontamentoAbertura = dto.getApontamentoAbertura();
		if (apontamentoAbertura != null) {
			apontamentoAbertura.setFuncionario(dto.getFuncionario());
			apontamentoAbertura.setDtHrEntrada(agora);
			apontamentoAbertura.setNmUsuarioAlteracao(dto.getNmUsuarioAlteracao());
			if (apontamentoAbertura instanceof ApontamentoProducao) {
				completarApontamentoProducao((ApontamentoProducao) apontamentoAbertura);
			}
			apontamentoService.save(apontamentoAbertura);
		}
	}

	private void completarApontamentoProducao(ApontamentoProducao apontamento) {
		Programacao programacao = apontamento.getProgramacao();
		if (programacao == null) {
			return;
		}
		if (apontamento.getOperacaoProgramacao() == null) {
			apontamento.setOperacaoProgramacao(programacao.getOperacao(apontamento.getOperacao()));
		}
		if (apontamento.getSetor() == null) {
			apontamento.setSetor(programacao.getSetorProducao());
		}
	}
}
