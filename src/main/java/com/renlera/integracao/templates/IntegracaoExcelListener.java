package com.renlera.integracao.templates;

import com.renlera.components.wrappers.ExcelFileWrapper;

/**
 * Told by an {@link IntegracaoEntradaExcelTemplate} before and after the rows of each file are
 * imported (the file is open in both).
 */
public interface IntegracaoExcelListener {

	void beforeIntegracao(ExcelFileWrapper excelFile);

	void afterIntegracao(ExcelFileWrapper excelFile);

}
