package com.renlera.schedule.jobs;

import com.renlera.i18n.DefaultMessages;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;

/**
 * A periodic task that imports the spreadsheet files of a directory and then moves the files it
 * imported out of it, so the next run does not import them again. Files it could not read stay
 * where they are (they are tried again next time).
 */
public abstract class TarefaPeriodicaFile extends TarefaPeriodica {

	/** Sub-folder of the import directory that receives the imported files. */
	public static final String PASTA_ARQUIVOS_IMPORTADOS = "importados";

	protected TarefaPeriodicaFile(String cronExpression, String descricao, boolean agendamentoAutomatico) {
		super(cronExpression, descricao, agendamentoAutomatico);
	}

	/**
	 * Moves the imported files of the directory into its sub-folder "importados".
	 */
	protected void moverArquivosImportados(String diretorio, IntegrationFileResult result) {
		if (StringUtils.isBlank(diretorio)) {
			return;
		}
		moverArquivosImportados(diretorio, new File(diretorio, PASTA_ARQUIVOS_IMPORTADOS).getPath(), result);
	}

	/**
	 * Moves the imported files of diretorioOrigem into diretorioDestino (made when missing). The
	 * customers/suppliers job passes the contacts directory, so that the same workbooks are read
	 * next by the contacts import. A file whose name is already taken in the destination gets the
	 * date and time appended to its name. A file that cannot be moved is reported in the result.
	 */
	protected void moverArquivosImportados(String diretorioOrigem, String diretorioDestino, IntegrationFileResult result) {
		if (StringUtils.isBlank(diretorioOrigem) || result.getArquivosImportados().isEmpty()) {
			return;
		}
		File origem = new File(diretorioOrigem).getAbsoluteFile();
		if (StringUtils.isBlank(diretorioDestino)) {
			result.addErrorMessage(DefaultMessages.get("NAO_FOI_POSSIVEL_MOVER_OS_ARQUIVOS_IMPORTADOS_DE_X_DIRETORIO_DE_DESTINO_NAO_CONFIGURADO", true, origem.getPath()));
			return;
		}
		File destino = new File(diretorioDestino).getAbsoluteFile();
		if (destino.equals(origem)) {
			return;
		}
		for (File arquivo : result.getArquivosImportados()) {
			if (!origem.equals(arquivo.getAbsoluteFile().getParentFile()) || !arquivo.isFile()) {
				continue;
			}
			File arquivoDestino = getArquivoDestino(destino, arquivo.getName());
			try {
				Files.createDirectories(destino.toPath());
				Files.move(arquivo.toPath(), arquivoDestino.toPath());
				Logger.getLogger(getClass()).info(String.format("Arquivo %s movido para %s", arquivo.getPath(), arquivoDestino.getPath()));
			} catch (IOException e) {
				Logger.getLogger(getClass()).error(String.format("Erro ao mover o arquivo %s para %s", arquivo.getPath(), arquivoDestino.getPath()), e);
				result.addErrorMessage(DefaultMessages.get("NAO_FOI_POSSIVEL_MOVER_O_ARQUIVO_X_PARA_Y_Z", true, arquivo.getPath(), arquivoDestino.getPath(), String.valueOf(e)));
			}
		}
	}

	/**
	 * The file of that name in the directory, or, when taken, "nome_yyyyMMdd_HHmmss[_n].ext".
	 */
	private File getArquivoDestino(File destino, String nome) {
		File arquivo = new File(destino, nome);
		if (!arquivo.exists()) {
			return arquivo;
		}
		int ponto = nome.lastIndexOf('.');
		String base = ponto > 0 ? nome.substring(0, ponto) : nome;
		String extensao = ponto > 0 ? nome.substring(ponto) : "";
		String sufixo = "_" + LocalDateTime.now().toString("yyyyMMdd_HHmmss");
		arquivo = new File(destino, base + sufixo + extensao);
		for (int i = 2; arquivo.exists(); i++) {
			arquivo = new File(destino, base + sufixo + "_" + i + extensao);
		}
		return arquivo;
	}

}
