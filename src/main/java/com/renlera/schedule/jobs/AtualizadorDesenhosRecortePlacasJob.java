/*
 * Every ten minutes, finds a drawings folder and hands each PDF in it to
 * recortePlacasService.updateDesenho. The folder is not configured directly. It is derived from
 * company 1's integration parameters: the parent of the contacts import directory, plus a fixed
 * subfolder. If the folder is missing, the job logs a warning and returns that message. Otherwise
 * it logs how many files it handled and returns null.
 */
package com.renlera.schedule.jobs;

import com.renlera.exceptions.RenleraException;
import com.renlera.geral.domain.Empresa;
import com.renlera.geral.service.EmpresaService;
import com.renlera.parametros.domain.ParametroIntegracao;
import com.renlera.parametros.service.ParametroIntegracaoService;
import com.renlera.producao.placas.service.RecortePlacasService;

import java.io.File;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AtualizadorDesenhosRecortePlacasJob extends TarefaPeriodica {

	/**
	 * Appended to a path from getAbsolutePath, which has no trailing separator, so the leading
	 * slash is required.
	 */
	public static final String FOLDER_DESENHOS_RECORTE_PLACAS = "/desenhos_recorte_placas/";
	
	@Resource
	private RecortePlacasService recortePlacasService;
	@Resource
	private EmpresaService empresaService;
	@Resource
	private ParametroIntegracaoService parametroIntegracaoService;
	
	public AtualizadorDesenhosRecortePlacasJob() {
		// Quartz-style cron that fires at second 0 of every tenth minute.
		super("0 0/10 * * * ?", "80 - Atualizador de desenhos disponiveis para o recorte de placas", true);
	}

	@Override
	public String getBeanName() {
		return "atualizadorDesenhosRecortePlacasJob";
	}

	@Override
	public String executarTarefa() {
		File diretorioDesenhos = this.getDiretorioDesenhos();
		Logger logger = Logger.getLogger(getClass());

		// nao existe, finaliza
		if (!diretorioDesenhos.exists()) {
			// A missing folder is not treated as an exception. The warning text is also returned
			// as the run's result.
			String message = String.format("Diretorio %s para integracao de desenhos de recorte de placas nao encontrado.", diretorioDesenhos.getAbsolutePath());
			logger.warn(message);
			return message;
		}
		
		// carrega os arquivos do diretorio
		File[] files = diretorioDesenhos.listFiles();
		logger.info(String.format("Diretorio %s para integracao de desenhos de recorte de placas possui %d arquivos.", diretorioDesenhos.getAbsolutePath(), files.length));
		
		int integradosCount = 0;
		for (File arquivo : files) {

			// arquivo valido para desenho?
			if (arquivo.getName().toLowerCase().endsWith(".pdf")) {
				logger.info(String.format("Integrar desenho de recorte de placas: %s", arquivo.getName()));
				recortePlacasService.updateDesenho(arquivo);
				integradosCount++;
			} else {
				logger.info(String.format("Arquivo %s ignorado ao integrar desenhos de recorte de placas", arquivo.getName()));
			}
		}
		
		logger.info(String.format("%d desenhos de recorte de placas integrados", integradosCount));
		// Null signals a normal run. Only the missing-folder case returns text.
		return null;
	}
	
	/**
	 * Example: a contacts directory of "/dados/integracao/contatos" has the parent
	 * "/dados/integracao", which gives "/dados/integracao/desenhos_recorte_placas/". A
	 * RenleraException is thrown when company 1 has no integration parameters.
	 */
	private File getDiretorioDesenhos() {
		Empresa empresa = empresaService.get(1);
		ParametroIntegracao parametroIntegracao = parametroIntegracaoService.get(empresa);
		if (parametroIntegracao == null) {
			throw new RenleraException("Parametro integracao nao configurado");
		}
		
		/* obtem o diretorio base */
		File diretorioIntegracao = new File(parametroIntegracao.getUrlDiretorioImportacaoContatos());
		// Moves up one level from the contacts import path, so the drawings folder sits beside it.
		diretorioIntegracao = diretorioIntegracao.getParentFile();

		/* diretorio dos desenhos */
		File diretorioDesenhos = new File(diretorioIntegracao.getAbsolutePath() + FOLDER_DESENHOS_RECORTE_PLACAS);
		return diretorioDesenhos;
	}
}
