/*
 * Exports the rows of a JTable to a new .xlsx workbook through Apache POI's streaming SXSSF API.
 * The constructor builds a file name from the current time and writes a Sui-Meta sheet with
 * connection details and the SQL text. It then writes a Sui-Export sheet with a bold header row
 * and one row per table row, styling each cell through createCell. After saving, the file is
 * either opened by RunXLS or named in a Sui.SetMsg message, depending on SUI.LAUNCHXLS. Failures
 * are reported through Sui.SetMsg or a dialog and are not thrown.
 */
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Export to Excel using the new format xlsx *
 */

class ExpXLS { // Class -----------------------------------------------------

	ExpXLS(JTable table, Container Rcont, String Sql) {
		String dat = null;
		String fn = "";
		int Col = table.getColumnCount();
		int Row = table.getRowCount();

		try {
			Date dt = new Date(System.currentTimeMillis());
			dat = dt.toString();
			// Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so these substrings are the
			// hours, minutes and seconds; a time of 14:03:27 gives t140327.xlsx.
			fn = "t" + dat.substring(11, 13) + dat.substring(14, 16)
					+ dat.substring(17, 19);
			fn = fn + ".xlsx";
			try {
				File fp = new File(Sui.GetDefEPath());
				System.out.println(fp.toString());
				// The name is joined to the default export path only when that path is an existing
				// directory. Otherwise the bare name resolves against the working directory.
				if (fp.isDirectory())
					fn = new File(fp, fn).toString();
				System.out.println(fn);
			} catch (Exception ea) {
				System.out.println(ea.toString());

			}
		} catch (Exception e) {
			Sui.SetMsg("Create file name failed " + e.toString(), "E", "E");
		};

		try { // Excel handling ----------------------------------

			// The streaming workbook keeps at most 100 rows in memory and flushes older rows to
			// temporary storage, so large tables do not have to fit in the heap.
			SXSSFWorkbook wb = new SXSSFWorkbook(100);
			SXSSFSheet sheet = wb.createSheet("Sui-Export");
			SXSSFSheet meta = wb.createSheet("Sui-Meta");
			CellStyle csNum = wb.createCellStyle();
			CellStyle cs2 = wb.createCellStyle();
			CellStyle csChar = wb.createCellStyle(); // For left aligned char
			CellStyle csChar2 = wb.createCellStyle();
			csChar2.setWrapText(true);

			Font f1 = wb.createFont();
			Font f2 = wb.createFont();

			f1.setFontName("Courier");
			f2.setFontName("Courier");

			// Each meta row pairs a bold label in column 0 with its value in column 1.
			Row rowm = meta.createRow(0);
			createCell(rowm, (short) 0, false, true, "Spreadsheet created by",
					cs2, f1, f2);
			createCell(rowm, (short) 1, false, false, "Sui 0.68A", csChar,
					f1, f2);

			rowm = meta.createRow(1);
			createCell(rowm, (short) 0, false, true, "Created at", cs2, f1, f2);
			createCell(rowm, (short) 1, false, false, dat, csChar, f1, f2);

			rowm = meta.createRow(2);
			createCell(rowm, (short) 0, false, true, "Driver", cs2, f1, f2);
			createCell(rowm, (short) 1, false, false, Sui.GetDriv(), csChar,
					f1, f2);

			rowm = meta.createRow(3);
			createCell(rowm, (short) 0, false, true, "URL", cs2, f1, f2);
			createCell(rowm, (short) 1, false, false, Sui.Geturl(), csChar, f1,
					f2);

			rowm = meta.createRow(4);
			createCell(rowm, (short) 0, false, true, "Userid", cs2, f1, f2);
			createCell(rowm, (short) 1, false, false, Sui.GetUid(), csChar, f1,
					f2);

			rowm = meta.createRow(5);
			createCell(rowm, (short) 0, false, true, "SQL-Stmt", cs2, f1, f2);
			// This keeps the text under Excel's limit of 32,767 characters per cell.
			if (Sql.length() > 32000)
				Sql = Sql.substring(0, 32000);

			createCell(rowm, (short) 1, false, false, Sql, csChar2, f1, f2);

			meta.setColumnWidth(0, 7500);
			meta.setColumnWidth(1, 15000);

			// Row 0 holds the column names, and table row i goes to sheet row i + 1.
			Row row = sheet.createRow(0);
			for (int i = 0; i < Col; i++)
				createCell(row, (short) i, false, true, table
						.getColumnName(i), cs2, f1, f2);

			for (int i = 0; i < Row; i++) {
				row = sheet.createRow(i + 1);
				for (int j = 0; j < Col; j++) {

					String x = table.getValueAt(i, j).toString();
					// The ? placeholder becomes an empty cell. String columns are written as text,
					// and every other column class takes the numeric path in createCell.
					if (x.trim().equals("?"))
						x = ""; // Remove question marks
					if ("java.lang.String".equals(table.getColumnClass(j)
							.getName().trim())) {
						createCell(row, (short) j, false, false, x, csChar, f1,
								f2);
					} else if ("java.math.BigDecimal".equals(table
							.getColumnClass(j).getName().trim())) {
						createCell(row, (short) j, true, false, x, csNum, f1,
								f2);
					} else
						createCell(row, (short) j, true, false, x, csNum, f1,
								f2);
					if (i == 10)
						System.out.println("Class= "
								+ table.getColumnClass(j).getName().trim());
				} // for j
			} // for i

			// Only tables with fewer than 50 columns are autosized, and SXSSF needs each column to
			// be tracked before autoSizeColumn can size it.
			for (int i = 0; i < Col; i++)
				if (Col < 50) {
					sheet.trackColumnForAutoSizing(i);
					sheet.autoSizeColumn(i);
				}; // for + if

			try (FileOutputStream fileOut = new FileOutputStream(fn)) {
				wb.write(fileOut);
			} catch (IOException e) {
				String emsg = e.toString();
				System.out.println(emsg);
				JOptionPane.showInternalMessageDialog(Rcont, emsg,
						"Error writing Excel file",
						JOptionPane.WARNING_MESSAGE);
			}
			wb.dispose(); // deletes the temporary files of the streamed rows
		} catch (Exception e) {
			Sui.SetMsg("Create Excel WB failed " + e.toString(), "E", "E");
		}; // Excel try-catch

		// SUI.LAUNCHXLS defaults to N, which only posts a message naming the file; Y opens the
		// saved file through RunXLS.
		if (Sui.GetAppProp("SUI.LAUNCHXLS", "N").trim().equals("Y"))
			RunXLS(fn);
		else
			Sui.SetMsg("XLSX file " + fn + " skapad", "E", "I");

	} // Class Constructor

	/**
	 * Creates one cell and sets up the style passed in. Styles and fonts are shared workbook
	 * objects, so the alignment, format and font set here change every cell that already uses the
	 * same style. Each kind of cell therefore depends on always receiving the same settings.
	 */
	private void createCell(Row row, short column, boolean num, // Create a cell
			boolean header, String x, CellStyle cs, Font f1, Font f2) {

		Cell cell = row.createCell(column);
		if (!header) {
			f1.setFontHeightInPoints((short) 10);
			if (num) {
				cs.setAlignment(HorizontalAlignment.RIGHT);
				cs.setDataFormat((short) 0);
				try {
					// The cell holds an int only when the whole text parses: "42" becomes the
					// number 42, while "3.5" or a value beyond int range is stored as text.
					int Inx = Integer.parseInt(x);
					cell.setCellValue(Inx);
				} catch (Exception z) {
					cell.setCellValue(x);
				}
			} else {
				cs.setAlignment(HorizontalAlignment.LEFT);
				cell.setCellValue(x.trim() );
			}; // is num?

			f1.setBold(false);
			cs.setFont(f1);
		} else {
			f2.setBold(true);
			f2.setFontHeightInPoints((short) 10);
			cs.setAlignment(HorizontalAlignment.LEFT);
			cs.setFont(f2);
			cell.setCellValue(x);
		}; // if Header

		cell.setCellStyle(cs);

	} // private Method

	/**
	 * Runs the command from SUI.XLSLAUNCHCMD, defaulting to cmd /c start, with the file name
	 * appended. Runtime.exec splits this string on whitespace.
	 */
	private void RunXLS(String fn) {

		try {
			String ExcelExec = "";

			ExcelExec = Sui.GetAppProp("SUI.XLSLAUNCHCMD",
					"cmd /c start").trim()
					+ " " + fn;

			Runtime.getRuntime().exec(ExcelExec);
		} catch (IOException e) {
			String emsg = e.toString();
			Sui.SetMsg("Error writing Excel file " + emsg, "E", "E");
		}
	}

} // Class EXPXLS
