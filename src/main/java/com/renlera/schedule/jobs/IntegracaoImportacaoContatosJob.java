/*
 * Imports contacts using company 1's integration parameters, and throws a RenleraException when
 * none are configured. integracaoEntradaContatos performs the import. moverArquivosImportados then
 * receives the contacts directory and the result, and the result's error messages are returned.
 * This is the second step of the combined clients-and-contacts job, which reaches it only after
 * the client/supplier step returns blank.
 */
package com.renlera.schedule.jobs;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.EmpresaService;
import com.renlera.integracao.contatos.IntegracaoEntradaContatos;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoImportacaoContatosJob extends TarefaPeriodicaFile {

	@Resource
	protected EmpresaService empresaService;
	@Resource
	protected ParametroIntegracaoService parametroIntegracaoService;
	@Resource
	protected IntegracaoEntradaContatos integracaoEntradaContatos;

	public IntegracaoImportacaoContatosJob() {
		super("0 0/30 * * * ?", "Importacao de contatos a partir de arquivo(s) excel gerado(s) pelo SIGER.", false);
	}

	@Override
	public String getBeanName() {
		return "integracaoImportacaoContatosJob";
	}

	@Override
	public String executarTarefa() {
		Empresa empresa = empresaService.get(1);
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		if (parametroIntegracao == null) {
			throw new RenleraException("Parametro integracao nao configurado");
		}
		
		IntegrationFileResult result = integracaoEntradaContatos.importar(parametroIntegracao);
		// Only the contacts directory is passed. The drawings job derives its folder from this
		// same configured path.
		this.moverArquivosImportados(
				parametroIntegracao.getUrlDiretorioImportacaoContatos(),
				result);
		return result.getErrorMessages();
	}
}
