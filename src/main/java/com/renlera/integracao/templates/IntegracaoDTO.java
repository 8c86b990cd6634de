package com.renlera.integracao.templates;

/**
 * The data of one spreadsheet row, as read by a {@link DTOFromExcelBuilder}.
 */
public interface IntegracaoDTO {

	/**
	 * @return false for rows that are not to be imported (title, blank or incomplete rows); they
	 *         are skipped without an error
	 */
	boolean isValid();

	/**
	 * @return the row's data as text, for the error messages of the import
	 */
	String toFormattedString();

}
