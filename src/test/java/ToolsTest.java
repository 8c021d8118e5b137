import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test makes its own inputs (temp files or a named in-memory Derby database), so no test
 * relies on another or on run order.
 */
class ToolsTest {

	@Test
	void formSQL2ParsesReportsErrorsAndNull() {
		// The expected text shows the formatter upper-casing keywords, adding AS before the alias
		// x, and keeping both the quoted literal's case and the final semicolon.
		FormSQL2 ok = new FormSQL2("select a, b from s.t x where x.n = 'Smith';");
		assertTrue(ok.DoParse());
		assertEquals("SELECT a, b FROM s.t AS x WHERE x.n = 'Smith';", ok.GetFormatSQL());

		// A SELECT with no column list must make DoParse return false and leave an error message,
		// not throw.
		FormSQL2 bad = new FormSQL2("select from where");
		assertFalse(bad.DoParse());
		assertFalse(bad.GetErrorMsg().isEmpty());

		FormSQL2 none = new FormSQL2(null); // nothing selected in the editor
		assertFalse(none.DoParse());
		assertFalse(none.GetErrorMsg().isEmpty());
	}

	/** Header ID, NAME, PRICE; rows (1, O'Brien, 2.5) and (2, blank, 3). */
	private static String writeSheet(Workbook wb, Path file) throws Exception {
		// Takes the Workbook type so one layout serves both .xls (HSSF) and .xlsx (XSSF); it
		// closes the workbook after writing, so the caller gets only the path.
		Sheet sh = wb.createSheet("S");
		Row h = sh.createRow(0);
		h.createCell(0).setCellValue("ID");
		h.createCell(1).setCellValue("NAME");
		h.createCell(2).setCellValue("PRICE");
		Row r1 = sh.createRow(1);
		r1.createCell(0).setCellValue(1);
		r1.createCell(1).setCellValue("O'Brien");
		r1.createCell(2).setCellValue(2.5);
		Row r2 = sh.createRow(2);
		r2.createCell(0).setCellValue(2);
		// The cell exists but is blank, so the readers must give null here, while row 9 below has
		// no cell at all.
		r2.createCell(1).setBlank();
		r2.createCell(2).setCellValue(3);
		try (OutputStream out = new FileOutputStream(file.toFile())) {
			wb.write(out);
		}
		wb.close();
		return file.toString();
	}

	@Test
	void spreadsheetReadersGiveLiteralsAndNullForBlank(@TempDir Path dir) throws Exception {
		// SuiImpXLSX fits in a SuiImpXLS array, so it is a subtype, and the loop puts both formats
		// through the same checks.
		SuiImpXLS[] readers = {
				new SuiImpXLS(writeSheet(new HSSFWorkbook(), dir.resolve("t.xls"))),
				new SuiImpXLSX(writeSheet(new XSSFWorkbook(), dir.resolve("t.xlsx"))) };
		for (SuiImpXLS s : readers) {
			assertEquals(1, s.GetNoOfSheets());
			assertEquals(3, s.GetNoOfCols(0));
			assertEquals(0, s.GetNoOfCols(3)); // ImpXLS asks before it checks the sheet count
			assertEquals(2, s.GetNoOfRows(0)); // last row index: ImpXLS loops 1..2 inclusive
			// GetData takes (sheet, column, row); the double 1 comes back as "1", not "1.0", while
			// 2.5 keeps its decimals.
			assertEquals("1", s.GetData(0, 0, 1));
			assertEquals("2.5", s.GetData(0, 2, 1));
			assertTrue(s.isNumeric(0, 2, 1));
			assertEquals("O'Brien", s.GetData(0, 1, 1));
			assertFalse(s.isNumeric(0, 1, 1));
			assertNull(s.GetData(0, 1, 2)); // blank cell
			assertFalse(s.isNumeric(0, 1, 2));
			assertNull(s.GetData(0, 3, 0)); // past the header: ends ImpXLS's column count
			assertNull(s.GetData(0, 0, 9)); // missing row
		}
	}

	@Test
	void copyDirFromAFolderWithoutSeparatorAndFileSuffOfFourLetters(@TempDir Path dir) throws Exception {
		Path src = java.nio.file.Files.createDirectories(dir.resolve("src"));
		java.nio.file.Files.writeString(src.resolve("a.pro"), "x");
		// CopyDir takes source, target and suffix; the filter below expects the copy's name to
		// start with "a.pro." and then carry something more.
		new CopyDir(src.toString(), dir.toString(), ".pro");
		assertEquals(1, dir.toFile().list((d, n) -> n.startsWith("a.pro.")).length);
		assertTrue(new FileSuff("xlsx", null).accept(new java.io.File("a.xlsx")));
	}

	@Test
	void remLineNoDropsLeadingNumbers() {
		// The result is read back through a static getter, so the constructor leaves it in shared
		// static state.
		new RemLineNo("10 SELECT A\n20 FROM T");
		// "10 SELECT A" becomes "SELECT A \n": the number and its space go, and each line ends in
		// a space and a newline.
		assertEquals("SELECT A \nFROM T \n", RemLineNo.getRemLineNo());
	}

	@Test
	void createDDLIsAcceptedByDerbyAndInsertNamesMatch() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:derby:memory:toolsddl;create=true")) {
			Statement st = c.createStatement();
			st.execute("CREATE TABLE APP.S (ID INTEGER, D DOUBLE, B BOOLEAN)");
			st.execute("INSERT INTO APP.S VALUES (1, 2.5, TRUE)");
			// The self-join yields two columns named ID and an unnamed expression, which drives
			// CreateDDL's naming: ID_DUP1 and COL1.
			ResultSet rs = st.executeQuery("SELECT a.ID, b.ID, a.D, a.B, a.ID+1 FROM APP.S a, APP.S b");
			ResultSetMetaData md = rs.getMetaData();
			CreateDDL ddl = new CreateDDL();
			// The arguments are table then schema, which the INSERT below targets as CP.T.
			String create = ddl.CreateTBLDDL(md, "T", "CP");
			c.createStatement().execute(create); // DOUBLE(15) / BOOLEAN(1) were rejected

			// the INSERT as RunDerby.cpTable builds it
			String cols = "", qs = "";
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// The first column gets a space and later ones a comma, hence the leading space in
				// the expected list.
				String k = i > 1 ? "," : " ";
				cols = cols.concat(k).concat(ddl.getColNm(i));
				qs = qs.concat(k).concat("?");
			}
			assertEquals(" ID,ID_DUP1,D,B,COL1", cols);
			PreparedStatement ins = c.prepareStatement("Insert into CP.T \n (" + cols + ")  Values  (" + qs + ") ");
			while (rs.next()) {
				for (int i = 1; i <= md.getColumnCount(); i++) ins.setObject(i, rs.getObject(i));
				ins.addBatch();
			}
			ins.executeBatch();
			ResultSet got = c.createStatement().executeQuery("SELECT D, B, COL1 FROM CP.T");
			assertTrue(got.next());
			assertEquals(2.5, got.getDouble(1));
			assertTrue(got.getBoolean(2));
			// COL1 holds a.ID+1, so 1 + 1 = 2.
			assertEquals(2, got.getInt(3));
		}
	}
}
