package com.renlera.schedule.jobs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * What an import of spreadsheet files did: the files it imported (read to the end, even when some
 * rows had errors; the job moves these away) and the error messages, one per row or file.
 */
public class IntegrationFileResult {

	private final List<File> arquivosImportados = new ArrayList<File>();
	private final List<String> mensagensErro = new ArrayList<String>();

	public void addArquivoImportado(File arquivo) {
		arquivosImportados.add(arquivo);
	}

	public List<File> getArquivosImportados() {
		return arquivosImportados;
	}

	public void addErrorMessage(String mensagem) {
		mensagensErro.add(mensagem);
	}

	/**
	 * @return the error messages, one a line; empty when there were none
	 */
	public String getErrorMessages() {
		return StringUtils.join(mensagensErro, "\n");
	}

	/**
	 * The files imported and the errors; empty when there was nothing to import.
	 */
	@Override
	public String toString() {
		StringBuilder texto = new StringBuilder();
		if (!arquivosImportados.isEmpty()) {
			texto.append("Arquivo(s) importado(s):");
			for (File arquivo : arquivosImportados) {
				texto.append(' ').append(arquivo.getName());
			}
		}
		if (!mensagensErro.isEmpty()) {
			if (texto.length() > 0) {
				texto.append('\n');
			}
			texto.append(getErrorMessages());
		}
		return texto.toString();
	}

}
