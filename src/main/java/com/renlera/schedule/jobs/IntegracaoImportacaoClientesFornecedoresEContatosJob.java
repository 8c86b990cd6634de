/*
 * Every thirty minutes, chains the client/supplier import and the contacts import by calling their
 * executarTarefa directly. If either job is already running, the run returns null without going
 * further. A non-blank result from the client/supplier step stops the chain, and that result is
 * returned. Otherwise the contacts import runs and its result is returned.
 */
package com.renlera.schedule.jobs;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class IntegracaoImportacaoClientesFornecedoresEContatosJob extends TarefaPeriodicaFile {

	@Resource
	protected IntegracaoImportacaoClientesFornecedoresJob integracaoImportacaoClientesFornecedoresJob;
	@Resource
	protected IntegracaoImportacaoContatosJob integracaoImportacaoContatosJob;
	
	public IntegracaoImportacaoClientesFornecedoresEContatosJob() {
		super("0 0/30 * * * ?", "10 - Importacao de clientes / fornecedores e seus contatos a partir de arquivo(s) excel gerado(s) pelo SIGER.", true);
	}

	@Override
	public String getBeanName() {
		return "integracaoImportacaoClientesFornecedoresEContatosJob";
	}

	@Override
	public String executarTarefa() {

		String result = null;
		// Skips this run while the client/supplier job is still running.
		if (integracaoImportacaoClientesFornecedoresJob.isRunning()) {
			return null;
		}
		
		result = integracaoImportacaoClientesFornecedoresJob.executarTarefa();
		// Null, empty or whitespace-only results count as success and let contacts proceed. Any
		// other text stops the chain.
		if (StringUtils.isNotBlank(result)) {
			return result;
		}
		
		if (integracaoImportacaoContatosJob.isRunning()) {
			return null;
		}
		
		result = integracaoImportacaoContatosJob.executarTarefa();
		return result;
	}
}
