/*
 * Every ten minutes, applies purchase-requisition item maintenance using company 1's integration
 * parameters, and throws a RenleraException when none are configured. The injected integration
 * runs the import, and moverArquivosImportados handles the item-requisition directory with the
 * result. This job returns the result's toString(), not its error messages.
 */
package com.renlera.schedule.jobs;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.EmpresaService;
import com.renlera.integracao.compras.IntegracaoManutencaoItemRequisicaoCompraMaterial;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class IntegracaoManutencaoItemRequisicaoCompraMaterialJob extends TarefaPeriodicaFile {

	@Resource
	protected IntegracaoManutencaoItemRequisicaoCompraMaterial integracao;
	@Resource
	protected EmpresaService empresaService;
	@Resource
	protected ParametroIntegracaoService parametroIntegracaoService;
	
	public IntegracaoManutencaoItemRequisicaoCompraMaterialJob() {
		// Fires at second 0 of every tenth minute, the same cadence as the drawings job.
		super("0 0/10 * * * ?", "20 - Manutencao de itens de requisicao de compra de materiais a partir de arquivo(s) excel gerado(s) pelo SIGER.", true);
	}

	@Override
	public String getBeanName() {
		return "integracaoManutencaoItemRequisicaoCompraMaterialJob";
	}

	@Override
	public String executarTarefa() {
		Empresa empresa = empresaService.get(1);
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		if (parametroIntegracao == null) {
			throw new RenleraException("Parametro integracao nao configurado");
		}
		
		IntegrationFileResult result = integracao.importar(parametroIntegracao);
		// Uses the item-requisition maintenance directory, which is the only folder passed.
		this.moverArquivosImportados(
				parametroIntegracao.getUrlDiretorioManutencaoItemRequisicaoMaterial(),
				result);
		// This job returns result.toString(), whereas the other file jobs return
		// getErrorMessages().
		return result.toString();
	}
}
