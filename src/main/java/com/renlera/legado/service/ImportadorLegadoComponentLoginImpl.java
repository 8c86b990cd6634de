/*
 * Login importer. It builds an ApontamentoProducao from a resolved legacy login, saves it, and
 * then closes the scheduled operation if it is still open. Entry and exit come from the login's
 * date and times, or from its duration counted from midnight when either time is missing.
 */
package com.renlera.legado.service;

import com.renlera.legado.domain.LegadoLogin;
import com.renlera.legado.service.loader.LegadoLoader;
import com.renlera.legado.service.loader.LegadoLoaderLogin;
import com.renlera.pcp.domain.ApontamentoProducao;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.service.ApontamentoProducaoService;
import com.renlera.util.BCDateUtils;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.springframework.stereotype.Component;

@Component
public class ImportadorLegadoComponentLoginImpl extends ImportadorLegadoComponent<LegadoLogin> {
	
	@Resource
	protected LegadoLoaderLogin legadoLoginLoader;
	
	@Resource
	protected ApontamentoProducaoService apontamentoProducaoService;
	
	
	@Override
	protected LegadoLogin load(Integer id) {
		return importadorLegadoDAO.loadLogin(id);
	}
	
	@Override
	protected LegadoLoader<LegadoLogin> getLoader() {
		return legadoLoginLoader;
	}
	
	@Override
	protected void createObjetoCorrespondente(LegadoLogin login) {

		ApontamentoProducao apontamentoProducao = new ApontamentoProducao();
		// The apontamento takes the legacy login id as its own id.
		apontamentoProducao.setIdApontamento(login.getId().longValue());
		apontamentoProducao.setOperacaoProgramacao(login.getOperacaoProgramacao());
		// Sector comes from the resolved Programacao, not from the legacy sector code.
		apontamentoProducao.setSetor(login.getProgramacao().getSetorProducao());
		apontamentoProducao.setFuncionario(login.getFuncionario());
		apontamentoProducao.setOperacao(login.getOperacaoProducao());
		apontamentoProducao.setObservacoes(login.getObservacoes());
		apontamentoProducao.setProgramacao(login.getProgramacao());
		apontamentoProducao.setNmUsuarioAlteracao("legado");

		// With both times present, entry and exit are the login date at each time; nothing checks
		// that exit follows entry.
		if ((login.getHrInicial() != null) && (login.getHrFinal() != null)) {
			apontamentoProducao.setDtHrEntrada(login.getDt().toLocalDateTime(login.getHrInicial()));
			apontamentoProducao.setDtHrSaida(login.getDt().toLocalDateTime(login.getHrFinal()));
		} else {
			// Duration path: a null tempoHoras fails at the comparison below by unboxing, and the
			// base class records that as NAO.
			final Integer tempoEmSegundos = BCDateUtils.getTempoEmSegundos(login.getTempoHoras());
			if (login.getTempoHoras() > 0) {
				// Positive hours: entry is 00:00 of the date, and exit is that plus
				// tempoEmSegundos. For example, 1.5 hours gives exit 1.5 hours after midnight.
				apontamentoProducao.setDtHrEntrada(login.getDt().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
				LocalDateTime dtHrSaida = apontamentoProducao.getDtHrEntrada().plusSeconds(tempoEmSegundos);
				apontamentoProducao.setDtHrSaida(dtHrSaida);

			} else {
				// Zero or negative hours: exit is anchored at 00:00 of the date, and entry is exit
				// moved by the negated seconds.
				apontamentoProducao.setDtHrSaida(login.getDt().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
				LocalDateTime dtHrEntrada = apontamentoProducao.getDtHrSaida().plusSeconds(-tempoEmSegundos);
				apontamentoProducao.setDtHrEntrada(dtHrEntrada);
			}
		}
		
		apontamentoProducaoService.save(apontamentoProducao);
		
		OperacaoProgramacao operacaoProgramacao = login.getOperacaoProgramacao();
		// Only an open operation is closed, dated the day of this apontamento's exit. Later logins
		// for it leave that date unchanged.
		if (operacaoProgramacao.getDtEncerramento() == null) {
			LocalDate dtEncerramento = apontamentoProducao.getDtHrSaida().toLocalDate(); // Coloca no mesmo dia da saida do apontamento
			operacaoProgramacao.setDtEncerramentoApontamento(dtEncerramento);
			operacaoProgramacao.setDtEncerramento(dtEncerramento);
			operacaoProgramacao.setResponsavelEncerramento(importadorLegadoDAO.getUsuarioEncerramento());
			importadorLegadoDAO.save(operacaoProgramacao);
		}
		
		
		
	}
	
	@Override
	protected void save(LegadoLogin t) {
		importadorLegadoDAO.save(t);		
	}
	
	@Override
	protected boolean jaFoiImportado(LegadoLogin t) {
		return importadorLegadoDAO.jaFoiImportado(t);
	}
	

}
