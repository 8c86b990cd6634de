/*
 * Imports clients and suppliers using company 1's integration parameters, and throws a
 * RenleraException when none are configured. integracaoEntradaClientesFornecedores performs the
 * import. The result, together with the client/supplier and contacts directories, goes to
 * moverArquivosImportados, and the result's error messages are returned. The combined
 * clients-and-contacts job calls this as its first step and uses a non-blank return as its signal
 * to stop.
 */
package com.renlera.schedule.jobs;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.EmpresaService;
import com.renlera.integracao.clientesFornecedores.IntegracaoEntradaClientesFornecedores;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoImportacaoClientesFornecedoresJob extends TarefaPeriodicaFile {

	@Resource
	protected EmpresaService empresaService;
	@Resource
	protected ParametroIntegracaoService parametroIntegracaoService;
	@Resource
	protected IntegracaoEntradaClientesFornecedores integracaoEntradaClientesFornecedores;

	
	public IntegracaoImportacaoClientesFornecedoresJob() {
		// Built with false as the third argument, like the contacts and products jobs, whereas the
		// jobs with numbered descriptions pass true.
		super("0 0/30 * * * ?", "Importacao de clientes / fornecedores a partir de arquivo(s) excel gerado(s) pelo SIGER.", false);
	}

	@Override
	public String getBeanName() {
		return "integracaoImportacaoClientesFornecedoresJob";
	}

	@Override
	public String executarTarefa() {
		Empresa empresa = empresaService.get(1);
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		if (parametroIntegracao == null) {
			throw new RenleraException("Parametro integracao nao configurado");
		}
		
		IntegrationFileResult result = integracaoEntradaClientesFornecedores.importar(parametroIntegracao);
		// Unlike the contacts and products jobs, this passes two directories: the client/supplier
		// import folder and the contacts folder.
		this.moverArquivosImportados(
				parametroIntegracao.getUrlDiretorioImportacaoClientesFornecedores(), 
				parametroIntegracao.getUrlDiretorioImportacaoContatos(),
				result);
		// This string is what the combined job checks with isNotBlank to decide whether contacts
		// run next.
		return result.getErrorMessages();
	}
}
