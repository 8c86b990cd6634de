package com.renlera.components.wrappers;

import com.renlera.exceptions.RenleraException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * A workbook file (.xls or .xlsx) opened for reading. The file is read whole on open and released
 * at once, so it may be moved while the workbook is in use.
 */
public class ExcelFileWrapper {

	public static final String MODO_LEITURA = "r";

	private final File file;
	private Workbook workbook;
	private ExcelWrapper wrapper;

	public ExcelFileWrapper(File file) {
		this.file = file;
	}

	/**
	 * Opens the file for reading.
	 */
	public void open() {
		open(MODO_LEITURA);
	}

	/**
	 * @param modo "r", the one mode there is
	 */
	public void open(String modo) {
		try (InputStream in = new FileInputStream(file)) {
			workbook = WorkbookFactory.create(in);
		} catch (IOException | RuntimeException e) {
			throw new RenleraException(String.format("Nao foi possivel abrir o arquivo excel %s: %s", file.getAbsolutePath(), e.getMessage()));
		}
		wrapper = new ExcelWrapper(workbook);
	}

	public ExcelWrapper getWrapper() {
		return wrapper;
	}

	/**
	 * Writes the open workbook, with the values set through the wrapper, back over its file.
	 */
	public void save() {
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		} catch (IOException e) {
			throw new RenleraException(String.format("Nao foi possivel gravar o arquivo excel %s: %s", file.getAbsolutePath(), e.getMessage()));
		}
	}

	/**
	 * Releases the workbook. Does nothing when not open.
	 */
	public void close() {
		if (workbook == null) {
			return;
		}
		try {
			workbook.close();
		} catch (IOException e) {
			throw new RenleraException(String.format("Nao foi possivel fechar o arquivo excel %s: %s", file.getAbsolutePath(), e.getMessage()));
		} finally {
			workbook = null;
			wrapper = null;
		}
	}

}
