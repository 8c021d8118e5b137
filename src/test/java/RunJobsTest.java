/*
 * Drives the application's SQL jobs end to end against an in-memory Derby database. One setup
 * creates the tables, a sleeping function and a procedure, then points the application at the
 * database and at a temporary export folder. Helpers take a snapshot of the open windows before an
 * action and poll for a new showing window of a given class. They also answer option panes, find
 * buttons or menu items by text, and read private fields by reflection. Clicks are posted to the
 * event queue and then synced with an empty event-thread task, so a modal dialog never blocks the
 * test thread. Idle waits for the application's thread group to empty before results are checked.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of running SQL from the main window and of the result window, on Derby embedded.
 */
public class RunJobsTest {
	/**
	 * create=true makes the in-memory database on first connection, and it lasts as long as the
	 * JVM.
	 */
	static final String URL = "jdbc:derby:memory:runjobs;create=true";
	/**
	 * It is static, so every test in the class shares one export folder.
	 */
	@TempDir
	static Path dir;

	/** Derby function APP.NAP(MS): sleeps, so a query runs long enough to be cancelled. */
	public static int nap(int ms) throws InterruptedException {
		// Derby calls this once per row, so 40 ms per row of a join with SYS.SYSCOLUMNS keeps a
		// query running long enough to be cancelled.
		Thread.sleep(ms);
		return ms;
	}

	@BeforeAll
	static void Db() throws Exception {
		SuiTest.Start();
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE APP.EMP (ID INT, NAME VARCHAR(30), DOC CLOB)");
			// With IDs 1 to 3 and names Bo, Al and Cy, later checks can predict a descending name
			// sort (Cy first) and an ID sum of 6.
			s.execute("INSERT INTO APP.EMP VALUES (1, 'Bo', '<a><b>x</b></a>'), (2, 'Al', 'y'), (3, 'Cy', 'z')");
			s.execute("CREATE TABLE APP.LOG (A INT)");
			s.execute("CREATE FUNCTION APP.NAP(MS INT) RETURNS INT PARAMETER STYLE JAVA NO SQL LANGUAGE JAVA"
					+ " EXTERNAL NAME 'RunJobsTest.nap'");
			// The procedure is bound to a static method of ParseSQLTest; a test expects 21 in to
			// give 42 out.
			s.execute("CREATE PROCEDURE APP.TWICE(IN A INT, OUT B INT) PARAMETER STYLE JAVA"
					+ " LANGUAGE JAVA NO SQL EXTERNAL NAME 'ParseSQLTest.twice'");
		}
		SuiTest.OnEdt(() -> {
			SuiTest.UseUrl(URL);
		});
		Sui.PutAppProp("SUI.DEFSUIEPATH", dir.toString());
		Sui.PutAppProp("SUI.LAUNCHXLS", "N");
	}

	static Set<Window> Now() {
		return new HashSet<>(Arrays.asList(Window.getWindows()));
	}

	/** The first showing window of class c that was not open before. */
	static <T extends Window> T Await(Class<T> c, Set<Window> before) throws Exception {
		// Up to 300 polls of 100 ms each, about 30 s, before failing.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing() && !before.contains(w))
					return c.cast(w);
			Thread.sleep(100);
		}
		// fail throws, and its generic return type lets the call stand as the method's result.
		return fail("no " + c.getSimpleName());
	}

	/** Runs sql from the editor as the toolbar's Run does. */
	static void Editor(String sql, String mode) throws Exception {
		SuiTest.OnEdt(() -> {
			Sui.setSQL(sql);
			Sui.RunQry(mode);
		});
	}

	static QueryRep Run(String sql, String mode) throws Exception {
		Set<Window> b = Now();
		Editor(sql, mode);
		// The snapshot is taken before the run, so the window awaited is the one this query opens.
		return Await(QueryRep.class, b);
	}

	static void Idle() throws Exception {
		// Waits up to about 30 s while any thread of the application's group is alive. On timeout
		// it returns without failing.
		for (int i = 0; i < 300 && Sui.GetTg().activeCount() > 0; i++)
			Thread.sleep(100);
	}

	static Object Field(Object o, String name) throws Exception {
		// getDeclaredField searches only the runtime class, not its superclasses.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static JTable Table(Window r) throws Exception {
		return (JTable) Field(r, "table");
	}

	/** The button or menu item with this text (or tool tip) anywhere under root, menus included. */
	static AbstractButton Item(Container root, String text) {
		// A JMenu's items sit in its popup, so getMenuComponents is used for menus. The search is
		// depth-first and matches the trimmed text, or the exact tool tip.
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText().trim())
					|| text.equals(((AbstractButton) c).getToolTipText())))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton b = Item((Container) c, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Clicks without waiting for a modal dialog the click opens. */
	static void Click(AbstractButton b) throws Exception {
		// invokeLater keeps a modal dialog opened by the click from blocking this thread. The
		// empty task then returns once the click has been handled, or once a modal dialog's nested
		// event loop has pumped past it.
		SwingUtilities.invokeLater(b::doClick);
		SuiTest.OnEdt(() -> { });
	}

	/** Clicks and returns the window of class c the click opens. */
	static <T extends Window> T Opens(Class<T> c, AbstractButton item) throws Exception {
		Set<Window> b = Now();
		Click(item);
		return Await(c, b);
	}

	static void Sel(JTable t, int row, int col) throws Exception {
		// No toggle and no extend, so only this cell is selected.
		SuiTest.OnEdt(() -> t.changeSelection(row, col, false, false));
	}

	/** Answers the next option pane (dialog or internal frame) with v and returns its message. */
	static String Answer(Object v) throws Exception {
		// Searches the components of every window for a showing option pane, polling for up to
		// about 30 s. Setting its value closes the dialog that shows it.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				for (Component c : ParseSQLTest.All(w))
					if (c instanceof JOptionPane && c.isShowing()) {
						JOptionPane p = (JOptionPane) c;
						SuiTest.OnEdt(() -> p.setValue(v));
						return String.valueOf(p.getMessage());
					}
			Thread.sleep(100);
		}
		return fail("no option pane");
	}

	static JTextField Text(Window w, int n) {
		// The nth text field in the order ParseSQLTest.All lists them.
		return (JTextField) ParseSQLTest.All(w).stream().filter(c -> c instanceof JTextField).skip(n).findFirst().get();
	}

	static String Clip() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	static int Count(String sql) throws Exception {
		// A separate connection sees only committed changes, so the count shows what the
		// application committed. It reads the first column of the first row.
		try (Connection c = DriverManager.getConnection(URL); ResultSet r = c.createStatement().executeQuery(sql)) {
			r.next();
			return r.getInt(1);
		}
	}

	@Test
	void editorScriptGivesOneWindowPerResultAndUpdatesAsk() throws Exception {
		// The include file supplies a whole condition, fx.txt supplies the inside of a quoted IN
		// list, and id.txt supplies a value at the very end of the script.
		Path inc = Files.writeString(dir.resolve("inc.sql"), "ID IN (1, 3)");
		Path fx = Files.writeString(dir.resolve("fx.txt"), "Al','Cy");
		Path id = Files.writeString(dir.resolve("id.txt"), "2");
		Set<Window> b = Now();
		Editor("SET SCHEMA APP;\nSELECT ID FROM EMP WHERE <include>" + inc + "</include>;\n"
				+ "SELECT NAME FROM EMP WHERE NAME IN ('#FILX=" + fx + ";');\nSELECT ID FROM EMP WHERE NAME = '&nm';\n"
				+ "SELECT NAME FROM EMP WHERE ID = #FILX=" + id, "S"); // #FILX= last: nothing after the name
		// The &nm substitution variable opens a SymbRes dialog, which is answered with Cy.
		SymbRes sr = Await(SymbRes.class, b);
		SuiTest.OnEdt(() -> {
			Text(sr, 0).setText("Cy");
			Item(sr.getContentPane(), "OK").doClick();
		});
		Idle();
		java.util.List<Integer> rows = new java.util.ArrayList<>();
		for (Window w : Window.getWindows())
			if (w instanceof QueryRep && !b.contains(w))
				rows.add(Table(w).getRowCount());
		java.util.Collections.sort(rows);
		// Expected counts: IN (1, 3) gives 2, NAME IN ('Al','Cy') gives 2, NAME = 'Cy' gives 1,
		// and ID = 2 gives 1, sorted to 1, 1, 2, 2.
		assertEquals(java.util.List.of(1, 1, 2, 2), rows, "include, #FILX=, &nm and last #FILX= windows");

		// an update asks: Cancel rolls back, OK commits
		Editor("INSERT INTO APP.LOG VALUES (1)", "S");
		// The prompt reports the affected row count. Cancel must leave the table empty.
		assertTrue(Answer(JOptionPane.CANCEL_OPTION).contains("1 row"));
		Idle();
		assertEquals(0, Count("SELECT COUNT(*) FROM APP.LOG"));
		// Running the editor again repeats the same INSERT, and this time it is confirmed.
		SuiTest.OnEdt(() -> Sui.RunQry("S"));
		Answer(JOptionPane.OK_OPTION);
		Idle();
		assertEquals(1, Count("SELECT COUNT(*) FROM APP.LOG"));
	}

	@Test
	void runItBCommitsWhatItRuns() throws Exception {
		// run() is called directly, so the statement runs on the test thread.
		new RunItB("CREATE TABLE APP.RUNB (A INT)").run(); // nothing starts this thread class yet
		// The count succeeds only if the CREATE is visible from another connection. An empty new
		// table counts 0.
		assertEquals(0, Count("SELECT COUNT(*) FROM APP.RUNB"));
	}

	@Test
	void runsToXlsxCsvAndInsertsOnClipboard() throws Exception {
		// The folder is emptied so the file counts below cover only this test's output.
		for (File f : dir.toFile().listFiles())
			f.delete();
		Editor("SELECT ID, NAME FROM APP.EMP ORDER BY ID;\nSELECT NAME FROM APP.EMP WHERE ID = 3", "F"); // within one second
		Editor("SELECT ID, NAME FROM APP.EMP ORDER BY ID", "G");
		Idle();
		String[] csv = dir.toFile().list((d, n) -> n.matches("t\\d{6}_\\d+\\.CSV"));
		String[] xlsx = dir.toFile().list((d, n) -> n.matches("t\\d{6}_\\d+\\.xlsx"));
		// Three files in total: one CSV from mode G and two xlsx files from mode F, one per
		// SELECT.
		assertEquals(java.util.List.of(3, 1, 2), java.util.List.of(dir.toFile().list().length, csv.length, xlsx.length),
				Arrays.toString(dir.toFile().list()));
		// The CSV header quotes column names and ends each line with a comma. The ID name arrives
		// padded as "ID ".
		assertTrue(Files.readString(dir.resolve(csv[0])).contains("'ID ','NAME',\n1,'Bo',"));
		Set<String> rows = new HashSet<>();
		for (String x : xlsx)
			try (XSSFWorkbook wb = new XSSFWorkbook(dir.resolve(x).toFile())) {
				// Records the last row index and the first data cell of each sheet. The three-row
				// ID sheet reads "3 1.0" because ID is stored as a number, and the one-row NAME
				// sheet reads "1 Cy".
				rows.add(wb.getSheetAt(0).getLastRowNum() + " " + wb.getSheetAt(0).getRow(1).getCell(0));
			}
		assertEquals(Set.of("3 1.0", "1 Cy"), rows, "each SELECT in its own file");

		InsStmt is = new InsStmt("SELECT ID, NAME FROM APP.EMP WHERE ID = 1");
		SuiTest.OnEdt(() -> {
			Text(is, 0).setText("APP");
			Text(is, 1).setText("COPY");
			Item(is.getContentPane(), "OK").doClick();
		});
		Idle();
		// Built from a SQL string rather than a table, the INSERT keeps the padded column name "ID
		// ".
		assertEquals("BATCH=YES;\nINSERT INTO APP.COPY (ID ,NAME) VALUES (1,'Bo');\n", Clip());

		// fractions of DOUBLE and NUMERIC are numbers; a killed export is a partial result set
		for (File f : dir.toFile().listFiles())
			f.delete();
		// Joining with SYS.SYSCOLUMNS and calling NAP(40) on every row makes the export slow
		// enough to cancel while it fetches.
		Editor("SELECT ID / 2E0, CAST(ID / 2.0 AS NUMERIC(5,2)), APP.NAP(40) FROM APP.EMP, SYS.SYSCOLUMNS", "F");
		int slot = FetchingSlot();
		Thread.sleep(300);
		Sui.CancelStmt(slot);
		Idle();
		// The folder holds only the cancelled export's workbook. The first row after the header
		// must hold numeric cells, and the Sui-Meta sheet marks the result as partial.
		try (XSSFWorkbook wb = new XSSFWorkbook(dir.resolve(dir.toFile().list()[0]).toFile())) {
			org.apache.poi.ss.usermodel.Row r = wb.getSheetAt(0).getRow(1);
			assertEquals("NUMERIC NUMERIC", r.getCell(0).getCellType() + " " + r.getCell(1).getCellType());
			assertEquals("partial result set", wb.getSheet("Sui-Meta").getRow(6).getCell(1).getStringCellValue());
		}
	}

	/** The monitor slot of the running NAP query once it is fetching, or -1 after 15 s. */
	static int FetchingSlot() throws InterruptedException {
		int slot = -1;
		// Polls every 50 ms for up to 300 rounds and scans monitor slots 0 to 99. The last
		// matching slot in a round wins, and the loop ends after the first round that finds one.
		for (int i = 0; i < 300 && slot < 0; i++, Thread.sleep(50))
			for (int s = 0; s < 100; s++)
				if ("F".equals(QryMon.GetQueryStatus(s)) && String.valueOf(QryMon.QryString[s]).contains("NAP"))
					slot = s;
		return slot;
	}

	@Test
	void lobQueryWritesFilesThatLaunchFileOpens() throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE APP.ITEMS (ID INT, DOC CLOB, PIC BLOB)");
			// Row 2 has NULL in both LOB columns.
			s.execute("INSERT INTO APP.ITEMS VALUES (1, '<a><b>x</b></a>', CAST(X'4849' AS BLOB)), (2, NULL, NULL)");
		}
		Sui.PutAppProp("SUI.DEFSUIEPATH", ""); // as a preferences OK leaves it: the working folder
		try {
			Set<Window> b = Now();
			// Mode "%" writes LOB values to files and shows their paths in the cells.
			new RunSql("SELECT ID, DOC, PIC FROM APP.ITEMS ORDER BY ID", "%");
			QueryRep r = Await(QueryRep.class, b);
			JTable t = Table(r);
			String cell = (String) t.getValueAt(0, 1), pic = (String) t.getValueAt(0, 2);
			// A cell reads "<ClobFile=" followed by the path and ">"; with the export path empty,
			// the path lies under the working folder.
			assertTrue(cell.startsWith("<ClobFile=" + new File("").getAbsolutePath() + File.separator), cell);
			// substring(10, length - 1) strips the 10-character prefix and the closing ">".
			assertEquals("<a><b>x</b></a>", Files.readString(Path.of(cell.substring(10, cell.length() - 1))));
			assertEquals("? ?", t.getValueAt(1, 1) + " " + t.getValueAt(1, 2), "NULL LOBs");
			Sel(t, 0, 2);
			// Launch File sits in the cell popup and acts on the selected BLOB cell.
			BlobPan bp = Opens(BlobPan.class, Item((Container) Field(r, "popa"), "Launch File"));
			JTextField suff = (JTextField) Field(bp, "T_Suff");
			SuiTest.OnEdt(() -> suff.setText("bin"));
			Click(Item(bp.getContentPane(), "OK"));
			String f = pic.substring(10, pic.length() - 1);
			// The file is written again under the suffix typed in the dialog, replacing the
			// extension after the last dot.
			assertEquals("HI", Files.readString(Path.of(f.substring(0, f.lastIndexOf('.')) + ".bin")));
			SuiTest.OnEdt(bp::dispose);
		} finally {
			// Restored in finally, so later tests export into the temporary folder again.
			Sui.PutAppProp("SUI.DEFSUIEPATH", dir.toString());
		}
	}

	@Test
	void monitorCancelAndStopAllEndRunningQueries() throws Exception {
		// Runs the same slow query twice, cancelling once from the monitor window and once with
		// the main frame's stop-all item.
		for (String how : new String[] { "monitor", "stop all" }) {
			Editor("SELECT APP.NAP(40) FROM SYS.SYSCOLUMNS", "S");
			int slot = FetchingSlot();
			assertTrue(slot >= 0, "query fetching");
			if (how.equals("monitor")) {
				Set<Window> b = Now();
				SuiTest.OnEdt(() -> Sui.Getqm().ShowQryMon());
				QueryRep mon = Await(QueryRep.class, b);
				JTable t = Table(mon);
				// The slot's start key matches the first column of its monitor row, which is how
				// the row to cancel is found.
				String key = Sui.Getqm().GetStartKey(slot);
				SuiTest.OnEdt(() -> {
					for (int i = 0; i < t.getRowCount(); i++)
						if (key.equals(t.getValueAt(i, 0)))
							t.changeSelection(i, 0, false, false);
				});
				// The monitor's own query entry must already be complete, so the only running
				// query left is the NAP query.
				for (int s = 0; s < 100; s++)
					assertFalse("Query Monitor".equals(QryMon.QryString[s]) && !"C".equals(QryMon.GetQueryStatus(s)), "monitor row ends");
				Click(Item(mon, "Cancel Query"));
				assertFalse(ParseSQLTest.All(mon).stream().anyMatch(c -> c instanceof JOptionPane), "no 'cancel failed'");
				SuiTest.OnEdt(mon::dispose);
			} else
				Click(Item(Sui.getFrame(), "Cancel all executing queries"));
			Idle();
			// The cancelled slot must end with status E and Derby's cancel message.
			assertEquals("E", QryMon.GetQueryStatus(slot), how);
			assertEquals("Query canceled by user request", QryMon.ErrString[slot], how);
		}
	}

	@Test
	void procedureOutParametersShowInTheirWindow() throws Exception {
		Set<Window> b = Now();
		// JDBC call escape syntax, with ? as the OUT parameter.
		Editor("{call APP.TWICE(21, ?)}", "S");
		Answer(JOptionPane.OK_OPTION); // a call may change data: it asks like an update
		QueryRep r = Await(QueryRep.class, b);
		assertEquals("SP Output parameters", r.getTitle());
		// Row 0, column 1 holds the OUT value, 21 doubled.
		assertEquals("42", Table(r).getValueAt(0, 1));
	}

	@Test
	void resultWindowJobs() throws Exception {
		Sui.PutAppProp("SUI.MAXROWS", ""); // left empty in the preferences: the default limit
		QueryRep r = Run("SELECT ID, NAME, CAST(DOC AS VARCHAR(40)) AS DOC FROM APP.EMP ORDER BY ID", "S");
		JTable t = Table(r);
		// pop holds the column actions (sort, hide, filter), and popa holds the cell actions (show
		// cell, build insert, launch file).
		Container pop = (Container) Field(r, "pop"), popa = (Container) Field(r, "popa");
		// sort on NAME, then hide ID and filter NAME while it is hidden
		Sel(t, 0, 1);
		// Rows now read Cy, Bo, Al, which is the order the copy and transpose steps below rely on.
		Click(Item(pop, "Sort data Descending"));
		assertEquals("Cy", t.getValueAt(0, 1));
		Sel(t, 0, 0);
		Click(Item(pop, "Hide Column"));
		assertEquals("NAME", t.getColumnName(0).trim());
		Sel(t, 0, 0);
		FilterDef fd = Opens(FilterDef.class, Item(pop, "Apply Filter"));
		SuiTest.OnEdt(() -> {
			Text(fd, 0).setText("Bo");
			Item(fd.getContentPane(), "OK").doClick();
		});
		assertEquals(1, t.getRowCount());
		Click(Item(r, "Remove All filters"));
		assertEquals(3, t.getRowCount());
		Click(Item(pop, "Undo hide column"));
		assertEquals(3, t.getColumnCount());
		// column information of ID
		Sel(t, 0, t.convertColumnIndexToView(0));
		Click(Item(pop, "Column Information"));
		// 1 + 2 + 3 gives a sum of 6.
		assertTrue(Answer(JOptionPane.OK_OPTION).contains("Sum                       :  6.0"));
		// copy, transpose with next and previous
		Sel(t, 2, 0);
		Click(Item(r, "Copy"));
		assertTrue(Clip().contains("Al"), Clip());
		Sel(t, 1, 0);
		QueryRep tr = Opens(QueryRep.class, Item(r, "Transpose Row"));
		// The transposed window lists columns as rows, so NAME's view position gives its row.
		int nm = t.convertColumnIndexToView(1);
		assertEquals("Bo", Table(tr).getValueAt(nm, 1));
		// Next moves from Bo to the following row, Al, and Previous returns to Bo.
		QueryRep nx = Opens(QueryRep.class, Item(tr, "Next row"));
		assertEquals("Al", Table(nx).getValueAt(nm, 1));
		assertEquals("Bo", Table(Opens(QueryRep.class, Item(nx, "Previous row"))).getValueAt(nm, 1));
		// a right button press on a cell opens its popup: the trigger comes with the press here
		Sel(t, 1, t.convertColumnIndexToView(2));
		java.awt.Rectangle cr = t.getCellRect(1, t.convertColumnIndexToView(2), true);
		// popupTrigger is true on the press, so the table shows its popup without a release.
		SuiTest.OnEdt(() -> t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
				java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cr.x + 2, cr.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3)));
		assertTrue(popa.isVisible(), "cell popup");
		// show a cell, Format XML
		ShowCol sc = Opens(ShowCol.class, Item(popa, "Show cell data"));
		Click(Item(sc.getContentPane(), "Format XML"));
		JTextArea ta = (JTextArea) Field(sc, "TeArea");
		assertTrue(ta.getText().contains("\n"), ta.getText());
		// Build Insert from the shown rows
		InsStmt is = Opens(InsStmt.class, Item(popa, "Build Insert"));
		SuiTest.OnEdt(() -> Item(is.getContentPane(), "OK").doClick());
		// One BATCH line plus one INSERT for each of the three shown rows.
		assertEquals(4, Clip().split("\n").length, Clip());
		// show SQL, list columns, zoom
		assertTrue(((JTextArea) Field(Opens(ShowSQL.class, Item(r, "Show SQL Statement")), "TeArea")).getText().contains("FROM APP.EMP"));
		// One row per result column.
		assertEquals(3, Table(Opens(QueryRep.class, Item(r, "List Columns"))).getRowCount());
		int f = t.getFont().getSize();
		Click(Item(r, "Increase Font"));
		assertEquals(f + 1, t.getFont().getSize());
		// export CSV through the file dialog, XLS into the export folder
		for (File x : dir.toFile().listFiles())
			x.delete();
		// The file chooser sits inside the Export dialog; approving the name "out" produces
		// out.csv.
		JFileChooser fc = (JFileChooser) ParseSQLTest.All(Opens(JDialog.class, Item(r, "Export"))).stream()
				.filter(c -> c instanceof JFileChooser).findFirst().get();
		SuiTest.OnEdt(() -> {
			fc.setSelectedFile(dir.resolve("out").toFile());
			fc.approveSelection();
		});
		Click(Item(r, "Exp XLS"));
		assertEquals(4, Files.readAllLines(dir.resolve("out.csv")).size() - 1);
		// a file clicked in the dialog, then Cancel: nothing is written
		Files.writeString(dir.resolve("out.csv"), "keep");
		JFileChooser fc2 = (JFileChooser) ParseSQLTest.All(Opens(JDialog.class, Item(r, "Export"))).stream()
				.filter(c -> c instanceof JFileChooser).findFirst().get();
		SuiTest.OnEdt(() -> {
			fc2.setSelectedFile(dir.resolve("out.csv").toFile());
			fc2.cancelSelection();
		});
		// Flushes the events queued by the cancel before the file is read back.
		SuiTest.OnEdt(() -> { });
		assertEquals("keep", Files.readString(dir.resolve("out.csv")));
		assertEquals(1, dir.toFile().list((d, n) -> n.endsWith(".xlsx")).length);
		// page setup (the page dialog, or "No print service found." without a printer), then the preview
		Click(Item(Opens(JDialog.class, Item(r, "Page Setup")), "OK"));
		JDialog pv = Opens(JDialog.class, Item(r, "Print Preview"));
		assertTrue(ParseSQLTest.All(pv).stream().anyMatch(c -> c instanceof PrintPreviewer));
		// hide NAME, sort the columns by name, undo the hide: NAME comes back
		Sel(t, 0, t.convertColumnIndexToView(1));
		Click(Item(pop, "Hide Column"));
		Click(Item(pop, "Sort columns Ascending"));
		Sel(t, 0, 0);
		Click(Item(pop, "Undo hide column"));
		assertTrue(t.convertColumnIndexToView(1) >= 0, "NAME shown again");
		// the window's close box closes it and leaves the event thread running
		SuiTest.OnEdt(() -> r.dispatchEvent(new java.awt.event.WindowEvent(r, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertFalse(r.isDisplayable());
		// a panel with nine application options
		Path ap = Path.of(Sui.GetHome(), "appl.pro");
		StringBuilder o = new StringBuilder();
		for (int i = 0; i < 9; i++)
			o.append("SUI.APPL.NINE.O." + i + "=Option " + i + "\nSUI.APPL.NINE.Q." + i + "=SELECT ID FROM APP.EMP\n");
		Files.writeString(ap, o);
		try {
			Sui.LoadProp();
		} finally {
			// The properties file is deleted right after loading, so other tests never read it.
			Files.delete(ap);
		}
		assertNotNull(Item((Container) Field(Run("[PANEL=NINE]SELECT ID FROM APP.EMP", "S"), "popa"), "Option 8"));
	}

	@Test
	void applicationOptionsFromApplPro() throws Exception {
		Path ap = Path.of(Sui.GetHome(), "appl.pro");
		// &ID takes the ID of the selected row: row 1 holds ID 2, so the option's query returns
		// Al.
		Files.writeString(ap, "SUI.APPL.EMPS.O.0=Name of id\nSUI.APPL.EMPS.Q.0=SELECT NAME FROM APP.EMP WHERE ID = &ID\n");
		try {
			Sui.LoadProp();
		} finally {
			Files.delete(ap);
		}
		Sui.PutAppProp("SUI.DEFSUIEPATH", dir.toString());
		Sui.PutAppProp("SUI.LAUNCHXLS", "N");
		QueryRep r = Run("[PANEL=EMPS]SELECT ID FROM APP.EMP ORDER BY ID", "S");
		JTable t = Table(r);
		Sel(t, 1, 0);
		assertEquals("Al", Table(Opens(QueryRep.class, Item((Container) Field(r, "popa"), "Name of id"))).getValueAt(0, 0));
	}
}
