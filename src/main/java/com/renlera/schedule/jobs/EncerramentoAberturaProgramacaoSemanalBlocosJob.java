/*
 * Every Friday at midnight, closes the current weekly blocks programme and opens the next one. The
 * current programme is the active Programacao that contains production operation 17; it is
 * switched to inactive and saved. A new programme is then built from legacy-loaded company, client
 * and sector, with every approval set to yes, a description naming the week-based year and week,
 * and five production operations looked up by code. It is saved in one call.
 */
package com.renlera.schedule.jobs;

import com.renlera.config.database.DAO;
import com.renlera.enums.AtivoInativo;
import com.renlera.enums.SimNao;
import com.renlera.enums.TipoProgramacao;
import com.renlera.integracao.legado.IntegracaoLegadoDAO;
import com.renlera.pcp.domain.OperacaoProgramacao;
import com.renlera.pcp.domain.Programacao;
import com.renlera.pcp.service.OperacaoProducaoService;
import com.renlera.pcp.service.ProgramacaoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;

@Service
public class EncerramentoAberturaProgramacaoSemanalBlocosJob extends TarefaPeriodica {

	/**
	 * A programme counts as the weekly blocks programme when it holds this production operation
	 * id.
	 */
	private static final int ID_OPERACAO_PRODUCAO_ABASTECIMENTO_DE_TANQUES = 17;
	
	@Resource
	protected DAO dao;
	@Resource
	protected ProgramacaoService programacaoService;
	@Resource
	protected IntegracaoLegadoDAO integracaoLegadoDAO;
	@Resource
	protected OperacaoProducaoService operacaoProducaoService;
	
	public EncerramentoAberturaProgramacaoSemanalBlocosJob() {
		// Fires at second 0, minute 0, hour 0, on every Friday, with any day of the month.
		super("0 0 0 ? * FRI", "40 - Encerramento / criacao da programacao semanal de blocos", true);
	}

	@Override
	public String getBeanName() {
		return "encerramentoAberturaProgramacaoSemanalBlocosJob";
	}

	@Override
	public String executarTarefa() {
		// Closing runs before creating, so the lookup finds the programme from the previous week
		// rather than the one about to be saved.
		this.inativarProgramacaoAtual();
		this.criarNovaProgramacao();
		
		return null;
	}
	
	private void inativarProgramacaoAtual() {
		Programacao programacaoSemanal = this.queryProgramacaoSemanalBlocos();
		// With no active match there is nothing to close, but a new programme is still created.
		if (programacaoSemanal == null) {
			return;
		}
		
		programacaoSemanal.setDmSituacao(AtivoInativo.INATIVO);
		programacaoService.save(programacaoSemanal);
	}

	/**
	 * Localizar programacao atual por conter ABASTECIMENTO DE TANQUES (OP 17) 
	 * */
	private Programacao queryProgramacaoSemanalBlocos() {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select prog from Programacao prog ");
		hql.append(" where prog.dmSituacao = ? ");
		// Positional parameters must follow the order of the "?" markers: ATIVO first, then the
		// operation id.
		params.add(AtivoInativo.ATIVO);
		
		hql.append(" and exists ( ");
		hql.append("  select 1 from OperacaoProgramacao oppr ");
		hql.append("  where oppr.programacao.id = prog.id ");
		hql.append("  and oppr.operacaoProducao.id = ? ");
		params.add(ID_OPERACAO_PRODUCAO_ABASTECIMENTO_DE_TANQUES);
		hql.append(" ) ");
		
		// The query is expected to match a single active programme.
		return (Programacao)dao.uniqueResult(hql.toString(), params.toArray());
	}

	private void criarNovaProgramacao() {
		// Opening date is the run date, so the description reflects the week in which the job
		// fires.
		LocalDate dtAbertura = new LocalDate();
		
		Programacao programacao = new Programacao();
		programacao.setEmpresa(integracaoLegadoDAO.loadEmpresaBulltrade());
		programacao.setCliente(integracaoLegadoDAO.loadClienteBulltrade());
		// The same legacy client serves both as the programme's client and as its billing client.
		programacao.setClienteFaturamento(integracaoLegadoDAO.loadClienteBulltrade());
		programacao.setSetorProducao(integracaoLegadoDAO.loadSetorBlocos());
		programacao.setDmTipoProgramacao(TipoProgramacao.NORMAL);
		programacao.setDtAbertura(dtAbertura);
		programacao.setDmSituacao(AtivoInativo.ATIVO);
		programacao.setDmAprovacaoFinanceira(SimNao.SIM);
		programacao.setDmAprovacaoFiscal(SimNao.SIM);
		programacao.setDmAprovacaoTecnica(SimNao.SIM);
		programacao.setDmNecessitaDespacho(SimNao.NAO);
		// Marks records written by this scheduled run rather than by a user.
		programacao.setNmUsuarioAlteracao("job");

		// Year padded to four digits and week to two, e.g. week 5 gives ".../05". Both come from
		// the week-based year, so a Friday on 1 January 2021 gives "2020/53".
		String txDescricao = String.format("PROD DE BLOCOS %04d/%02d", dtAbertura.getWeekyear(), dtAbertura.getWeekOfWeekyear());
		programacao.setTxDescricao(txDescricao);
		
		/* adicionar operacoes de producao */
		programacao.add(this.createOperacaoProgramacao("BL05"));
		programacao.add(this.createOperacaoProgramacao("BL25"));
		programacao.add(this.createOperacaoProgramacao("BL30"));
		programacao.add(this.createOperacaoProgramacao("BL35"));
		programacao.add(this.createOperacaoProgramacao("BL40"));
		
		programacaoService.save(programacao);
	}

	/**
	 * New operations start unblocked, with zero for both quantities, and are stamped with the same
	 * "job" user.
	 */
	private OperacaoProgramacao createOperacaoProgramacao(String cdOperacaoProducao) {
		OperacaoProgramacao operacaoProgramacao = new OperacaoProgramacao();
		operacaoProgramacao.setOperacaoProducao(operacaoProducaoService.getByCdOperacao(cdOperacaoProducao));
		operacaoProgramacao.setDmBloqueadaPrincipal(SimNao.NAO);
		operacaoProgramacao.setDmBloqueadaSecundaria(SimNao.NAO);
		operacaoProgramacao.setQuantidadePrincipal(0d);
		operacaoProgramacao.setQuantidadeSecundaria(0d);
		operacaoProgramacao.setNmUsuarioAlteracao("job");
		return operacaoProgramacao;
	}
}
