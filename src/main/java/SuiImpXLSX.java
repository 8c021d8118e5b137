/*
 * Opens an .xlsx file as an XSSFWorkbook and passes it to SuiImpXLS, whose methods then read it
 * with the same rules; the file stream is closed once the workbook is built.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads an .xlsx workbook; the same reading rules as SuiImpXLS.
 */
public class SuiImpXLSX extends SuiImpXLS {

	public SuiImpXLSX(String fileName) throws IOException {
		super(readXLSX(fileName));
	}

	private static Workbook readXLSX(String fileName) throws IOException {
		try (InputStream in = new FileInputStream(fileName)) {
			return new XSSFWorkbook(in);
		}
	}
}
