/*
 * Daily at 11:45, closes every active blocks-sector programme that has no open operation left.
 * Active programmes of that sector are fetched by example. Any programme for which
 * hasOperacoesAbertas is true is skipped, and each remaining one is set to inactive and saved
 * individually.
 */
package com.renlera.schedule.jobs;

import com.renlera.enums.AtivoInativo;
import com.renlera.integracao.legado.IntegracaoLegadoDAO;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.domain.SetorProducao;
import com.renlera.pcp.service.ProgramacaoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class InativadorProgramacoesBlocosJob extends TarefaPeriodica {

	@Resource
	protected ProgramacaoService programacaoService;
	@Resource
	protected IntegracaoLegadoDAO integracaoLegadoDAO;
	
	public InativadorProgramacoesBlocosJob() {
		// Fires at second 0, minute 45, hour 11, every day.
		super("0 45 11 * * ?", "70 - Inativador de programacoes de blocos que possuam todas as operacoes encerradas.", true);
	}

	@Override
	public String getBeanName() {
		return "inativadorProgramacoesBlocosJob";
	}

	@Override
	public String executarTarefa() {
		SetorProducao setorBlocos = integracaoLegadoDAO.loadSetorBlocos();

		Programacao example = new Programacao();
		// Only the situation and the sector are set on the example, and they are the intended
		// filters.
		example.setDmSituacao(AtivoInativo.ATIVO);
		example.setSetorProducao(setorBlocos);

		List<Programacao> programacoes = programacaoService.getByExample(example);
		
		for (Programacao programacao : programacoes) {
			
			/* possui alguma operacao em aberto? */
			if (programacao.hasOperacoesAbertas()) {
				continue;
			}
			
			programacao.setDmSituacao(AtivoInativo.INATIVO);
			programacaoService.save(programacao);
		}
		// Returns an empty string, not null, after processing.
		return "";
	}
}
