package com.renlera.integracao.templates;

import com.renlera.components.wrappers.ExcelWrapper;

import org.apache.poi.ss.usermodel.Row;

/**
 * Reads one spreadsheet row into a DTO.
 */
public interface DTOFromExcelBuilder<D extends IntegracaoDTO> {

	D buildDTO(ExcelWrapper excel, Row row);

}
