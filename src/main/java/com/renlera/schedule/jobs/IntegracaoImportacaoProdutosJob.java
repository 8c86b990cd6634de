/*
 * Imports products from manually produced spreadsheets, using company 1's integration parameters,
 * and throws a RenleraException when none are configured. integracaoEntradaProdutos performs the
 * import. moverArquivosImportados receives the product import directory along with the result, and
 * the result's error messages become the return value.
 */
package com.renlera.schedule.jobs;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.EmpresaService;
import com.renlera.integracao.produtos.IntegracaoEntradaProdutos;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoImportacaoProdutosJob extends TarefaPeriodicaFile {

	@Resource
	protected EmpresaService empresaService;
	@Resource
	protected ParametroIntegracaoService parametroIntegracaoService;
	@Resource
	protected IntegracaoEntradaProdutos integracaoEntradaProdutos;

	
	public IntegracaoImportacaoProdutosJob() {
		// Fires once an hour, at minute 30 and second 0, rather than at an interval.
		super("0 30 * * * ?", "Importacao de produtos a partir de arquivo(s) excel gerado(s) manualmente.", false);
	}

	@Override
	public String getBeanName() {
		return "integracaoImportacaoProdutosJob";
	}

	@Override
	public String executarTarefa() {
		Empresa empresa = empresaService.get(1);
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		if (parametroIntegracao == null) {
			throw new RenleraException("Parametro integracao nao configurado");
		}
		
		IntegrationFileResult result = integracaoEntradaProdutos.importar(parametroIntegracao);
		// Files are handled in the product import directory only.
		this.moverArquivosImportados(
				parametroIntegracao.getUrlDiretorioImportacaoProdutos(), 
				result);
		// The error messages are returned as the run's result text.
		return result.getErrorMessages();
	}
}
