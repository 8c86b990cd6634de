package com.renlera.components.wrappers;

import com.renlera.util.BCDateUtils;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.joda.time.LocalDate;

/**
 * Typed reading and writing of the cells of a workbook (.xls or .xlsx).
 * <p>
 * Every read gives null for a missing row, a missing or blank cell and an empty text. Formula cells
 * give their result, computed again after a {@link #setValue(Row, int, Object)}. The number reads
 * also accept a cell holding the number as text ("12", "12,5"); a text that is not a number (a
 * header, a code letter) gives null, so the row is left for the DTO's isValid to judge.
 */
public class ExcelWrapper {

	private static final String[] FORMATOS_DATA = { "dd/MM/yyyy", "yyyy-MM-dd" };

	private final Workbook workbook;
	private final FormulaEvaluator evaluator;
	private final DataFormatter formatter = new DataFormatter();

	public ExcelWrapper(Workbook workbook) {
		this.workbook = workbook;
		this.evaluator = workbook.getCreationHelper().createFormulaEvaluator();
	}

	public Sheet getSheetAt(int index) {
		return workbook.getSheetAt(index);
	}

	/**
	 * @return the index of the last row of the sheet (callers loop with <code>i &lt;= count</code>)
	 */
	public int getRowsCountAt(int sheetIndex) {
		return workbook.getSheetAt(sheetIndex).getLastRowNum();
	}

	public String getString(Row row, int col) {
		Cell cell = getCell(row, col);
		if (cell == null) {
			return null;
		}
		CellValue value = getValue(cell);
		if (value == null) {
			return null;
		}
		String text;
		switch (value.getCellType()) {
		case NUMERIC:
			if (cell.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
				text = formatter.formatCellValue(cell);
			} else {
				text = toText(value.getNumberValue());
			}
			break;
		case BOOLEAN:
			text = String.valueOf(value.getBooleanValue());
			break;
		case STRING:
			text = value.getStringValue();
			break;
		default:
			text = null;
		}
		return StringUtils.trimToNull(text);
	}

	public Double getDouble(Row row, int col) {
		Cell cell = getCell(row, col);
		if (cell == null) {
			return null;
		}
		CellValue value = getValue(cell);
		if (value == null) {
			return null;
		}
		if (value.getCellType() == CellType.NUMERIC) {
			return value.getNumberValue();
		}
		if (value.getCellType() == CellType.STRING) {
			return toDouble(value.getStringValue());
		}
		return null;
	}

	public Integer getInteger(Row row, int col) {
		Double value = getDouble(row, col);
		return value != null ? Integer.valueOf((int) Math.round(value)) : null;
	}

	public Long getLong(Row row, int col) {
		Double value = getDouble(row, col);
		return value != null ? Long.valueOf(Math.round(value)) : null;
	}

	/**
	 * A date cell, or a text in dd/MM/yyyy or yyyy-MM-dd; any other text gives null.
	 */
	public LocalDate getLocalDate(Row row, int col) {
		Cell cell = getCell(row, col);
		if (cell == null) {
			return null;
		}
		CellValue value = getValue(cell);
		if (value == null) {
			return null;
		}
		if (value.getCellType() == CellType.NUMERIC) {
			if (cell.getCellType() == CellType.NUMERIC) {
				return LocalDate.fromDateFields(cell.getDateCellValue());
			}
			return LocalDate.fromDateFields(DateUtil.getJavaDate(value.getNumberValue()));
		}
		if (value.getCellType() == CellType.STRING) {
			String text = StringUtils.trimToNull(value.getStringValue());
			if (text == null) {
				return null;
			}
			for (String formato : FORMATOS_DATA) {
				try {
					return BCDateUtils.parseLocalDate(text, formato);
				} catch (IllegalArgumentException e) {
					// tenta o proximo formato
				}
			}
		}
		return null;
	}

	/**
	 * Writes a value into the cell, creating it when absent: numbers, texts, booleans, joda dates;
	 * null blanks the cell. The formulas of the workbook are computed again on the next read.
	 */
	public void setValue(Row row, int col, Object value) {
		Cell cell = row.getCell(col);
		if (cell == null) {
			cell = row.createCell(col);
		}
		if (value == null) {
			cell.setBlank();
		} else if (value instanceof Number) {
			cell.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			cell.setCellValue((Boolean) value);
		} else if (value instanceof LocalDate) {
			cell.setCellValue(((LocalDate) value).toDate());
		} else {
			cell.setCellValue(value.toString());
		}
		evaluator.clearAllCachedResultValues();
	}

	private Cell getCell(Row row, int col) {
		if (row == null || col < 0) {
			return null;
		}
		return row.getCell(col);
	}

	/**
	 * The value of the cell, the result for a formula; null when blank.
	 */
	private CellValue getValue(Cell cell) {
		CellValue value;
		if (cell.getCellType() == CellType.FORMULA) {
			value = avaliar(cell);
		} else {
			switch (cell.getCellType()) {
			case NUMERIC:
				value = new CellValue(cell.getNumericCellValue());
				break;
			case STRING:
				value = new CellValue(cell.getStringCellValue());
				break;
			case BOOLEAN:
				value = CellValue.valueOf(cell.getBooleanCellValue());
				break;
			default:
				value = null;
			}
		}
		if (value == null || value.getCellType() == CellType.BLANK || value.getCellType() == CellType.ERROR) {
			return null;
		}
		return value;
	}

	/**
	 * The result of a formula; when POI cannot compute it (a function it lacks, a link to another
	 * file), the result Excel saved with the file.
	 */
	private CellValue avaliar(Cell cell) {
		try {
			return evaluator.evaluate(cell);
		} catch (RuntimeException e) {
			switch (cell.getCachedFormulaResultType()) {
			case NUMERIC:
				return new CellValue(cell.getNumericCellValue());
			case STRING:
				return new CellValue(cell.getStringCellValue());
			case BOOLEAN:
				return CellValue.valueOf(cell.getBooleanCellValue());
			default:
				return null;
			}
		}
	}

	/**
	 * Integral numbers without decimals (codes, documents, CEP: 12345678 and not 1.2345678E7).
	 */
	private String toText(double number) {
		return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
	}

	private Double toDouble(String text) {
		String numero = StringUtils.trimToNull(text);
		if (numero == null) {
			return null;
		}
		if (numero.indexOf(',') >= 0 && numero.indexOf('.') < 0) {
			numero = numero.replace(',', '.');
		}
		try {
			return new BigDecimal(numero).doubleValue();
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
