import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;

/**
 * Reads an .xls workbook (sheets, rows and columns 0 based). Numbers come back as plain SQL literal
 * text (3, 2.5), dates and other cells as their displayed text, missing and blank cells as null.
 * SuiImpXLSX does the same for .xlsx.
 */
public class SuiImpXLS {

	private final Workbook wb;
	private final DataFormatter fmt = new DataFormatter();

	public SuiImpXLS(String fileName) throws IOException {
		this(readXLS(fileName));
	}

	SuiImpXLS(Workbook w) {
		wb = w;
		fmt.setUseCachedValuesForFormulaCells(true);
	}

	private static Workbook readXLS(String fileName) throws IOException {
		try (InputStream in = new FileInputStream(fileName)) {
			return new HSSFWorkbook(in);
		}
	}

	public int GetNoOfSheets() {
		return wb.getNumberOfSheets();
	}

	/** Number of cells in the header row 0; 0 for a sheet that does not exist. */
	public int GetNoOfCols(int sheet) {
		if (sheet >= wb.getNumberOfSheets()) return 0;
		Row r = wb.getSheetAt(sheet).getRow(0);
		return r == null ? 0 : r.getLastCellNum();
	}

	/** Index of the last row, so a loop from 1 to it inclusive reads every data row. */
	public int GetNoOfRows(int sheet) {
		return wb.getSheetAt(sheet).getLastRowNum();
	}

	public String GetData(int sheet, int col, int row) {
		Cell c = getCell(sheet, col, row);
		if (c == null) return null;
		if (isNumeric(c)) return NumberToTextConverter.toText(c.getNumericCellValue());
		String tx = fmt.formatCellValue(c);
		return tx.isEmpty() ? null : tx;
	}

	public boolean isNumeric(int sheet, int col, int row) {
		Cell c = getCell(sheet, col, row);
		return c != null && isNumeric(c);
	}

	private static boolean isNumeric(Cell c) {
		CellType t = c.getCellType() == CellType.FORMULA ? c.getCachedFormulaResultType() : c.getCellType();
		return t == CellType.NUMERIC && !DateUtil.isCellDateFormatted(c);
	}

	private Cell getCell(int sheet, int col, int row) {
		if (sheet >= wb.getNumberOfSheets()) return null;
		Row r = wb.getSheetAt(sheet).getRow(row);
		return r == null ? null : r.getCell(col);
	}
}
