package com.renlera.util;

import com.renlera.components.wrappers.ExcelFileWrapper;
import com.renlera.components.wrappers.ExcelWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the spreadsheet importers: reads the first sheet of a workbook row by row, the first row
 * being the header. The subclass handles each data row in {@link #processar(ExcelWrapper, Row)},
 * and may prepare and finish the run in {@link #beforeProcessamento(String)} and
 * {@link #afterProcessamento()}. Values the subclass writes into the rows are saved back into the
 * file at the end.
 */
public abstract class ProcessadorExcelTemplate {

	/**
	 * Processes the workbook at the given path (e.g. "/dados/recebimentos.xlsx") in one transaction.
	 * Blank rows are skipped.
	 */
	@Transactional
	public void processar(String urlArquivo) {
		ExcelFileWrapper excelFile = new ExcelFileWrapper(new File(urlArquivo));
		excelFile.open();
		try {
			beforeProcessamento(urlArquivo);

			ExcelWrapper excel = excelFile.getWrapper();
			Sheet sheet = excel.getSheetAt(0);
			for (int i = 1; i <= sheet.getLastRowNum(); i++) {
				Row row = sheet.getRow(i);
				if (!isVazia(row)) {
					processar(excel, row);
				}
			}

			afterProcessamento();

			excelFile.save();
		} finally {
			excelFile.close();
		}
	}

	/**
	 * Called before the first row, with the path of the workbook.
	 */
	public void beforeProcessamento(String urlArquivo) {
	}

	/**
	 * Handles one data row of the sheet.
	 */
	public abstract void processar(ExcelWrapper excel, Row row);

	/**
	 * Called after the last row.
	 */
	public void afterProcessamento() {
	}

	/**
	 * Opens, in append mode, the error log beside the workbook: "lote.xlsx" and "lote.XLS" both
	 * give "lote-erros.txt". A log that cannot be created stops the import.
	 */
	protected PrintWriter abrirArquivoErros(String urlArquivo) {
		String logFileName = urlArquivo.replace(".xlsx", "-erros.txt");
		if (logFileName.equals(urlArquivo)) {
			logFileName = urlArquivo.replaceFirst("(?i)\\.xlsx?$", "") + "-erros.txt";
		}
		try {
			return new PrintWriter(new FileOutputStream(new File(logFileName), true));
		} catch (FileNotFoundException e) {
			throw new IllegalStateException("Nao foi possivel criar o arquivo de erros", e);
		}
	}

	private boolean isVazia(Row row) {
		if (row == null) {
			return true;
		}
		for (Cell cell : row) {
			if (cell.getCellType() != CellType.BLANK
					&& !(cell.getCellType() == CellType.STRING && cell.getStringCellValue().trim().isEmpty())) {
				return false;
			}
		}
		return true;
	}
}
