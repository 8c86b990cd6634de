package com.renlera.integracao.templates;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.components.wrappers.ExcelWrapper;
import com.renlera.i18n.DefaultMessages;
import com.renlera.parametros.domain.AbstractParametroIntegracao;
import com.renlera.schedule.jobs.IntegrationFileResult;
import com.renlera.validation.RenleraValidationMessage;
import com.renlera.validation.RenleraValidationResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Imports the spreadsheet files (.xls, .xlsx) of a directory, oldest first: each row of the sheet
 * {@link #getSheetIndex()} becomes a DTO ({@link #getDTOFromExcelBuilder()}); a valid DTO becomes
 * beans ({@link #getBeanFromDTOBuilder()}), each saved with {@link #save(Object)}.
 * <p>
 * Each row is built and saved in a transaction of its own, so a row that fails is rolled back and
 * reported while the others are kept. The builder gets a new validation result per row; its
 * messages are reported, and the beans it still returns are saved. Rows whose DTO is not valid
 * (titles, blank rows, rows of another layout) are skipped without a message.
 */
public abstract class IntegracaoEntradaExcelTemplate<D extends IntegracaoDTO, B> {

	private final List<IntegracaoExcelListener> listeners = new ArrayList<IntegracaoExcelListener>();

	@Resource
	private PlatformTransactionManager transactionManager;

	public abstract String getUrlDiretorioImportacao(AbstractParametroIntegracao parametroIntegracao);

	public abstract int getSheetIndex();

	public abstract DTOFromExcelBuilder<D> getDTOFromExcelBuilder();

	public abstract BeanFromDTOBuilder<D, B> getBeanFromDTOBuilder();

	public abstract void save(B bean);

	public void addListener(IntegracaoExcelListener listener) {
		listeners.add(listener);
	}

	/**
	 * Imports every spreadsheet file of the directory of the parameters.
	 *
	 * @return the files read to the end (to be moved away by the job) and the error messages
	 */
	public IntegrationFileResult importar(AbstractParametroIntegracao parametroIntegracao) {
		IntegrationFileResult result = new IntegrationFileResult();

		String urlDiretorio = getUrlDiretorioImportacao(parametroIntegracao);
		File diretorio = StringUtils.isBlank(urlDiretorio) ? null : new File(urlDiretorio);
		if (diretorio == null || !diretorio.isDirectory()) {
			result.addErrorMessage(DefaultMessages.get("DIRETORIO_DE_IMPORTACAO_X_NAO_ENCONTRADO", true, urlDiretorio));
			return result;
		}

		for (File arquivo : getArquivos(diretorio)) {
			importar(arquivo, parametroIntegracao, result);
		}
		return result;
	}

	/**
	 * The .xls and .xlsx files of the directory, oldest first (a newer export updates over an
	 * older one).
	 */
	private List<File> getArquivos(File diretorio) {
		File[] arquivos = diretorio.listFiles(arquivo -> arquivo.isFile()
				&& (arquivo.getName().toLowerCase().endsWith(".xls") || arquivo.getName().toLowerCase().endsWith(".xlsx")));
		if (arquivos == null) {
			return new ArrayList<File>();
		}
		List<File> result = new ArrayList<File>(Arrays.asList(arquivos));
		result.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
		return result;
	}

	/**
	 * A file that cannot be opened or read is reported and left out of the imported files.
	 */
	private void importar(File arquivo, AbstractParametroIntegracao parametroIntegracao, IntegrationFileResult result) {
		Logger.getLogger(getClass()).info("Importando o arquivo " + arquivo.getPath());
		ExcelFileWrapper excelFile = new ExcelFileWrapper(arquivo);
		try {
			excelFile.open();
			try {
				for (IntegracaoExcelListener listener : listeners) {
					listener.beforeIntegracao(excelFile);
				}

				ExcelWrapper excel = excelFile.getWrapper();
				Sheet sheet = excel.getSheetAt(getSheetIndex());
				DTOFromExcelBuilder<D> dtoBuilder = getDTOFromExcelBuilder();
				for (int i = Math.max(sheet.getFirstRowNum(), 0); i <= excel.getRowsCountAt(getSheetIndex()); i++) {
					Row row = sheet.getRow(i);
					if (row != null) {
						importar(arquivo, excel, row, dtoBuilder, parametroIntegracao, result);
					}
				}

				for (IntegracaoExcelListener listener : listeners) {
					listener.afterIntegracao(excelFile);
				}
			} finally {
				excelFile.close();
			}
			result.addArquivoImportado(arquivo);
		} catch (RuntimeException e) {
			Logger.getLogger(getClass()).error("Erro ao importar o arquivo " + arquivo.getPath(), e);
			result.addErrorMessage(DefaultMessages.get("NAO_FOI_POSSIVEL_IMPORTAR_O_ARQUIVO_X_Y", true, arquivo.getName(), ExceptionUtils.getRootCauseMessage(e)));
		}
	}

	private void importar(File arquivo, ExcelWrapper excel, Row row, DTOFromExcelBuilder<D> dtoBuilder,
			AbstractParametroIntegracao parametroIntegracao, IntegrationFileResult result) {
		String nrLinha = String.valueOf(row.getRowNum() + 1);
		RenleraValidationResult validationResult = new RenleraValidationResult();
		D dto = null;
		try {
			dto = dtoBuilder.buildDTO(excel, row);
			if (dto == null || !dto.isValid()) {
				return;
			}
			final D dtoLinha = dto;
			getTransactionTemplate().executeWithoutResult(status -> {
				List<B> beans = getBeanFromDTOBuilder().build(dtoLinha, parametroIntegracao, validationResult);
				if (beans != null) {
					for (B bean : beans) {
						save(bean);
					}
				}
			});
		} catch (RuntimeException e) {
			Logger.getLogger(getClass()).error(String.format("Erro ao importar a linha %s do arquivo %s", nrLinha, arquivo.getPath()), e);
			String linha = dto != null ? dto.toFormattedString() : "";
			result.addErrorMessage(DefaultMessages.get("ARQUIVO_X_LINHA_Y_Z", true, arquivo.getName(), nrLinha,
					DefaultMessages.get("ERRO_AO_IMPORTAR_X_Y", true, linha, ExceptionUtils.getRootCauseMessage(e))));
		}
		for (RenleraValidationMessage error : validationResult.getErrors()) {
			result.addErrorMessage(DefaultMessages.get("ARQUIVO_X_LINHA_Y_Z", true, arquivo.getName(), nrLinha, error.getMessage()));
		}
	}

	private TransactionTemplate getTransactionTemplate() {
		TransactionTemplate transactionTemplate = new TransactionTemplate(transactionManager);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return transactionTemplate;
	}

}
