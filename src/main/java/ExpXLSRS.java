/*
 * Streams a JDBC result set directly into a new .xlsx workbook using POI's SXSSF API. The
 * constructor registers with Sui and QryMon, writes a Sui-Meta sheet and a header row from cLabel,
 * then writes one sheet row per result row. It stops when the result set ends, when the
 * Sui.GetRows limit is reached, or when the query monitor reports the query killed. For each
 * column, the type code in cType decides through ChkNum and FixDec whether createCell writes an
 * int, a decimal or text. At the end it records the row count and whether the result set is
 * complete, closes the result set, makes its closing calls to Sui, and then saves the file or
 * saves and opens it.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/** Will collect data from the result set and create the Excel file. **/

class ExpXLSRS {// Excel Result Set

	/**
	 * RunIt's query ID, as last returned by Sui.ConcQueries. It is passed back on each later call
	 * and is the key used with QryMon.GetKilled.
	 */
	private int QryId;
	/**
	 * Set for each numeric cell before createCell runs. It is true only for DECIMAL, NUMERIC, DOUBLE
	 * and REAL columns and selects the decimal format over the integer one.
	 */
	private boolean dec = false;
	/**
	 * Counts the data rows written, starting at 0, and is compared with the Sui.GetRows limit.
	 */
	private int RowCnt;
	private Integer Inx = 0;

	/**
	 * Builds the Excel Spreadsheet
	 * 
	 * @param result
	 *            The resultset from the jdbc
	 * @param qry
	 *            The query text
	 * @param fn
	 *            The name to give the file
	 * @param dat
	 *            The timestamp
	 * @param Col
	 *            The number of columns
	 * @param cLabel
	 *            The column labels
	 * @param cType
	 *            Column types, jdbc numeral.
	 * @param qx
	 *            RunIt's query ID
	 */
	ExpXLSRS(ResultSet result, String qry, String fn, String dat, int Col,
			String[] cLabel, int[] cType, int qx) throws Exception {
		// The kill state is read once before any row is fetched, so a query that is already killed
		// produces only the meta sheet and the headers.
		QryId = Sui.ConcQueries("F", qx);
		QryMon qm = Sui.Getqm();
		boolean killed = qm.GetKilled(QryId);
		Row row = null;
		CellStyle csNum = null, csInt = null, csChar = null, csChar2 = null, cs2 = null;
		SXSSFSheet sheet = null, meta = null;
		Font f1 = null, f2 = null;
		DataFormat fo = null, fon = null;
		SXSSFWorkbook wb = null;

		try { // Excel handling -------------------------------------
			// If any setup step fails, the error is only reported and the constructor carries on
			// with whatever objects were created.
			wb = new SXSSFWorkbook(100);
			sheet = wb.createSheet("Sui-Export");
			meta = wb.createSheet("Sui-Meta");
			csNum = wb.createCellStyle();
			csInt = wb.createCellStyle();
			cs2 = wb.createCellStyle();
			csChar = wb.createCellStyle(); // For left aligned char
			csChar2 = wb.createCellStyle();
			csChar2.setWrapText(true);

			cs2.setVerticalAlignment(VerticalAlignment.BOTTOM);
			csChar.setAlignment(HorizontalAlignment.LEFT);
			csNum.setAlignment(HorizontalAlignment.RIGHT);
			csInt.setAlignment(HorizontalAlignment.RIGHT);

			f1 = wb.createFont();
			f2 = wb.createFont();
			Font f3 = wb.createFont();
			fo = wb.createDataFormat();
			fon = wb.createDataFormat();

			f1.setFontName("Courier");
			f2.setFontName("Courier");
			f3.setFontName("Courier");

			Row rowm = meta.createRow(0);
			createCell(wb, rowm, (short) 0, false, true,
					"Spreadsheet created by", cs2, f1, f2, fon);
			createCell(wb, rowm, (short) 1, false, false, "Sui 0.72",
					csChar, f1, f2, fon);

			rowm = meta.createRow(1);
			createCell(wb, rowm, (short) 0, false, true, "Created at", cs2, f1,
					f2, fon);
			createCell(wb, rowm, (short) 1, false, false, dat, csChar, f1, f2,
					fon);

			rowm = meta.createRow(2);
			createCell(wb, rowm, (short) 0, false, true, "Driver", cs2, f1, f2,
					fon);
			createCell(wb, rowm, (short) 1, false, false, Sui.GetDriv(),
					csChar, f1, f2, fon);

			rowm = meta.createRow(3);
			createCell(wb, rowm, (short) 0, false, true, "URL", cs2, f1, f2,
					fon);
			createCell(wb, rowm, (short) 1, false, false, Sui.Geturl(), csChar,
					f1, f2, fon);

			rowm = meta.createRow(4);
			createCell(wb, rowm, (short) 0, false, true, "Userid", cs2, f1, f2,
					fon);
			createCell(wb, rowm, (short) 1, false, false, Sui.GetUid(),
					csChar, f1, f2, fon);

			rowm = meta.createRow(5);
			createCell(wb, rowm, (short) 0, false, true, "SQL-Stmt", cs2, f1,
					f2, fon);
			f3.setFontName("Courier New");
			// This keeps the text under Excel's limit of 32,767 characters per cell.
			if (qry.length() > 32000)
				qry = qry.substring(0, 32000);

			createCell(wb, rowm, (short) 1, false, false, qry, csChar2, f3, f3,
					fon);

			meta.setColumnWidth(0, 7500);
			meta.setColumnWidth(1, 25000);

			row = sheet.createRow(0);
		} catch (Exception e) {
			e.printStackTrace();
			Sui.SetMsg("Create Excel WB failed 1 " + e.toString(), "E", "E");
		} // wb block

		fn = fn + ".xlsx";
		for (int i = 0; i < Col; i++)
			createCell(wb, row, (short) i, false, true, cLabel[i], cs2, f1, f2,
					fon);

		/** processes the result set into one record at a time while... ***/

		int i = 1;
		int maxRows = Sui.GetRows();
		System.out.println("Maxrows = " + maxRows);

		// The limit test runs after result.next(), so when the limit is reached one more row is
		// fetched but not written. A maxRows of 0 means no limit; with maxRows 500 the loop stops
		// once RowCnt reaches 500.
		while (result.next() && (RowCnt < maxRows || maxRows == 0) && !killed) {

			RowCnt++;
			row = sheet.createRow(i++);
			for (int c = 0; c < Col; c++) {
				try {
					String val = result.getString(c + 1);
					// SQL NULL becomes ? and is always written as text, even in numeric columns.
					if (val == null)
						val = "?";
					if (ChkNum(cType[c]) && !val.equals("?")) {
						// DECIMAL, NUMERIC, DOUBLE and REAL get the decimal format; every other
						// ChkNum type takes the integer path.
						if (cType[c] == java.sql.Types.DECIMAL || cType[c] == java.sql.Types.NUMERIC
								|| cType[c] == java.sql.Types.DOUBLE || cType[c] == java.sql.Types.REAL) {
							dec = true;
							val = FixDec(val);
						} else
							dec = false;
						if (dec)
							createCell(wb, row, (short) c, true, false, val,
									csNum, f1, f2, fo);
						else
							createCell(wb, row, (short) c, true, false, val,
									csInt, f1, f2, fo);
					} else
						createCell(wb, row, (short) c, false, false, val,
								csChar, f1, f2, fon);
				} catch (SQLException g) {
					// A column that cannot be read as a string gets ?? and the rest of the row is
					// still written.
					createCell(wb, row, (short) c, true, false, "??", csChar,
							f1, f2, fon);
				}
			} // from loop

			// The kill state is checked again after each row, so a kill request ends the export
			// between rows.
			killed = qm.GetKilled(QryId);

		} // from loop

		/** and then do some re-formatting and the final (closing) stuff **/

		for (i = 0; i < Col; i++)
			if (Col < 50) {
				// Only tables with fewer than 50 columns are autosized, and each column must be
				// tracked before it is sized.
				sheet.trackColumnForAutoSizing(i);
				sheet.autoSizeColumn(i);
			}; // for + if

		try {
			/*
			 * Report out relevant singular fields only
			 */
			Row rowm = meta.createRow(6);
			createCell(wb, rowm, (short) 0, false, true, "Result set status",
					cs2, f1, f2, fon);
			// Reaching the row limit or a kill is reported as a partial result set; otherwise, and
			// always with a limit of 0 and no kill, it is a full one.
			if ((RowCnt >= maxRows && maxRows != 0) || killed)
				createCell(wb, rowm, (short) 1, false, false,
						"partial result set", csChar, f1, f2, fon);
			else
				createCell(wb, rowm, (short) 1, false, false,
						"full result set", csChar, f1, f2, fon);

			rowm = meta.createRow(7);
			createCell(wb, rowm, (short) 0, false, true, "Report rows", cs2, f1,
					f2, fon);
			createCell(wb, rowm, (short) 1, false, false, Integer.toString(RowCnt),
					csChar2, f1, f2, fon);

		} catch (Exception e) {
			e.printStackTrace();
			Sui.SetMsg("Create Excel WBA failed " + e.toString(), "E", "E");
		} // wb block

		try {

			// An SQLException here is ignored, and if close throws, the three ConcQueries calls
			// after it are skipped.
			result.close();
			QryId = Sui.ConcQueries("F", QryId);
			QryId = Sui.ConcQueries("R", QryId);
			QryId = Sui.ConcQueries("C", QryId);

		} catch (SQLException e) {
		}
		; // from try-catch

		if ((RowCnt >= maxRows && maxRows != 0) || killed)
			Sui.SetMsg("Report only contain a subset of actual result set",
					"E", "I");

		// When SUI.LAUNCHXLS is Y, RunXLS both saves and opens the file; otherwise the file is
		// only saved here.
		if (Sui.GetAppProp("SUI.LAUNCHXLS", "N").trim().equals("Y"))
			RunXLS(wb, fn);
		else {
			try {
				try (FileOutputStream fileOut = new FileOutputStream(fn)) {
					wb.write(fileOut);
				}
				Sui.SetMsg("XLS file " + fn + " skapad", "E", "I");
			} catch (IOException e) {
				Sui.SetMsg("Error writing Excel file " + e.toString(), "E", "E");
			}
		}
		wb.dispose(); // deletes the temporary files of the streamed rows

	} // Constructor class

	/**
	 * Creates one cell and sets up the shared style passed in, so the alignment, format and font
	 * set here apply to every cell that uses that style. For numeric cells, the dec field rather
	 * than a parameter chooses between integer and decimal handling. Header cells get the bold
	 * font f2.
	 */
	private void createCell(Workbook wb, Row row, short column, // Creates a cell
															// for a sheet or a
															// header row
			boolean num, boolean header, String val, CellStyle cs, Font f1,
			Font f2, DataFormat fo) {

		Cell cell = row.createCell(column);
		if (!header) {
			f1.setBold(false);
			f1.setFontHeightInPoints((short) 10);

			if (num) {
				cs.setVerticalAlignment(VerticalAlignment.TOP);
				cs.setAlignment(HorizontalAlignment.RIGHT);
				if (!dec) {
					try {

						// The whole trimmed text must parse as an int: "42" becomes 42 with format
						// 0, while "123.4", values beyond int range or timestamp text are stored
						// as text instead.
						cell.setCellValue(Integer.valueOf(val.trim()).intValue());
						cs.setDataFormat(fo.getFormat("0"));
						cell.setCellStyle(cs);
						cell.setCellType(CellType.NUMERIC);

					} catch (Exception za) {
						cell.setCellValue(val);

					} // try
				} // if not decimal

				if (dec) {
					try {
						// The text goes through BigDecimal to a double and is shown with three
						// decimals, so 12.5 displays as 12.500. Text that does not parse is stored
						// as text.
						BigDecimal Dec = new BigDecimal(val);
						cell.setCellValue(Dec.doubleValue());
						cs.setDataFormat(fo.getFormat("# ##0.000"));
						cell.setCellStyle(cs);
					} catch (Exception za) {
						cell.setCellValue(val);
					} // try
				}

			} else {
				cs.setAlignment(HorizontalAlignment.LEFT);
				cell.setCellValue(val.trim());
			}; // is num?
			cs.setFont(f1);
		} else {
			f2.setBold(true);
			f2.setFontHeightInPoints((short) 10);
			cs.setAlignment(HorizontalAlignment.LEFT);
			cs.setFont(f2);
			cell.setCellValue(val);

		}; // header ?

		cell.setCellStyle(cs);

	} // Meth

	/**
	 * Writes the workbook to fn before running the launch command, so the file exists when the
	 * command opens it. If the write fails, the launch is skipped.
	 */
	private void RunXLS(Workbook wb, String fn) {

		try {

			String ExcelExec = "";
			try (FileOutputStream fileOut = new FileOutputStream(fn)) {
				wb.write(fileOut);
			}
			ExcelExec = Sui.GetAppProp("SUI.XLSLAUNCHCMD",
					"cmd /c start").trim()
					+ " " + fn;

			Runtime.getRuntime().exec(ExcelExec);
		} catch (IOException e) {
			Sui.SetMsg("Error writing Excel file " + e.toString(), "E", "E");
		}

	} // method

	/**
	 * Rewrites a zero in scientific form with exponent 7, 8 or 9 as plain decimals, so "0E-8"
	 * becomes "0.00000000". Other values pass through unchanged, including "0E-10", whose fourth
	 * character is 1.
	 */
	private String FixDec(String val) {
		String fixed = val.toString();
		if (fixed.length() >= 4)
			if (fixed.substring(0, 3).equals("0E-")) {
				if (fixed.substring(3, 4).equals("7"))
					fixed = "0.0000000";
				if (fixed.substring(3, 4).equals("8"))
					fixed = "0.00000000";
				if (fixed.substring(3, 4).equals("9"))
					fixed = "0.000000000";
			}
		return fixed;
	} // Method

	/**
	 * Returns true for the types sent down the numeric path, which include binary, LONGVARCHAR,
	 * TIME, TIMESTAMP and OTHER; values that do not parse end up as right-aligned text. It also
	 * clears dec.
	 */
	private boolean ChkNum(int tp) { // Checks if this column type is exported as a number
		dec = false;

		switch (tp) {
		case java.sql.Types.TINYINT:
		case java.sql.Types.BIGINT:
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.REAL:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.TIME:
		case java.sql.Types.TIMESTAMP:
		case java.sql.Types.OTHER:
			return true;
		}; // case

		return false;

	} // Method

} // Class ExpXLSRS
