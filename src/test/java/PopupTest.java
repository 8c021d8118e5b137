/*
 * Drives the jobs of the editor's popup menu and the query tree's file popup against an in-memory
 * Derby database. Each test builds a QryPop as the editor or tree does and clicks one item. It
 * then waits, through Until, for what the job leaves behind: a shown window, an export file,
 * clipboard text, the status line or a row count. Connect prepares the table, the connection and
 * an emptied export folder before each test, and Close disposes every shown window except the main
 * frame. The static ok thread answers the option panes that jobs raise.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the editor's popup menu and of a file's popup in the query tree, on Derby.
 */
class PopupTest {

	/**
	 * With create=true the first connection creates the database; it lives in memory for the rest
	 * of the JVM, so later tests find the same table.
	 */
	static final String URL = "jdbc:derby:memory:popup;create=true";
	static final String Q = "SELECT ID, NAME FROM APP.P ORDER BY ID";
	static final String DIR = new File("target/popup").getAbsolutePath();
	/**
	 * Static because the lambdas given to OnEdt cannot assign a local; Click and Popup set it on
	 * the event thread and read it afterwards.
	 */
	static JPopupMenu pop;
	static Thread ok;

	@BeforeEach
	void Connect() throws Exception {
		SuiTest.Start();
		try (Connection c = DriverManager.getConnection(URL)) {
			// The table is made only when missing, since the memory database outlives a test; its
			// two rows (1 'Smith', 2 NULL) are why copies report "Number of rows=2" and appends
			// add 2.
			if (!c.getMetaData().getTables(null, "APP", "P", null).next()) {
				c.createStatement().execute("CREATE TABLE APP.P (ID INT, NAME VARCHAR(20))");
				c.createStatement().execute("INSERT INTO APP.P VALUES (1, 'Smith'), (2, NULL)");
			}
		}
		SuiTest.OnEdt(() -> {
			SuiTest.UseUrl(URL);
			Sui.ConnDB();
		});
		// Only one answering thread is started; it is a daemon and keeps running across tests.
		if (ok == null)
			ok = Answer();
		new File(DIR).mkdirs();
		// Old exports are removed so that checks such as Exports(".xlsx").length == 1 count only
		// this test's file.
		for (File f : new File(DIR).listFiles())
			f.delete();
		Sui.PutAppProp("SUI.DEFSUIEPATH", DIR); // exports here, not in the project folder
		Sui.PutAppProp("SUI.LAUNCHXLS", "N");
	}

	@AfterEach
	void Close() throws Exception {
		SuiTest.OnEdt(() -> java.util.Arrays.stream(Shown(Window.class)).filter(w -> w != Sui.getFrame()).forEach(Window::dispose));
	}

	/** Presses OK or Yes in every message or confirm box, also the internal ones. */
	static Thread Answer() {
		// Ok turns the InterruptedException of an interrupted sleep into false, which ends the
		// loop. Only buttons inside a JOptionPane are pressed, and only those labelled exactly OK
		// or Yes, so a window's own OK stays for Press.
		Thread t = new Thread(() -> {
			while (Ok(() -> {
				Thread.sleep(100);
				return true;
			}))
				for (Window w : Window.getWindows())
					for (Component c : ParseSQLTest.All(w))
						if (c instanceof AbstractButton && c.isShowing() && SwingUtilities.getAncestorOfClass(JOptionPane.class, c) != null
								&& ((AbstractButton) c).getText().matches("OK|Yes"))
							SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Looks only at the popup's direct children and returns null when no item has the label;
	 * togglesShowAndHide uses that null to learn which label is offered.
	 */
	static JMenuItem Item(JPopupMenu p, String label) {
		for (Component c : p.getComponents())
			if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		return null;
	}

	/** Builds the popup as the editor (f null) or the query tree does and chooses the item. */
	static void Click(String q, File f, String label) throws Exception {
		SuiTest.OnEdt(() -> pop = f == null ? new QryPop(q) : new QryPop(q, f));
		JMenuItem i = Item(pop, label);
		assertNotNull(i, label);
		// The click is queued, and the empty OnEdt task comes after it on the event queue; work
		// the handler hands to other threads is waited for with Until.
		SwingUtilities.invokeLater(i::doClick);
		SuiTest.OnEdt(() -> { });
	}

	/**
	 * Lets conditions throw checked exceptions, such as reading the clipboard or querying a
	 * database.
	 */
	interface Cond {
		boolean ok() throws Exception;
	}

	/**
	 * Any exception counts as "not yet", for example a window not shown yet, a clipboard without
	 * text or a table not created yet.
	 */
	static boolean Ok(Cond b) {
		try {
			return b.ok();
		} catch (Exception e) {
			return false;
		}
	}

	static void Until(Cond b) throws Exception {
		// Polls up to 100 times, 100 ms apart, about 10 s; the last assertTrue calls b.ok()
		// directly, so a lasting exception surfaces instead of a bare false.
		for (int i = 0; i < 100 && !Ok(b); i++)
			Thread.sleep(100);
		assertTrue(b.ok());
	}

	static Window[] Shown(Class<?> c) {
		return java.util.Arrays.stream(Window.getWindows()).filter(w -> c.isInstance(w) && w.isShowing()).toArray(Window[]::new);
	}

	/**
	 * Waits for at least one shown window of the class and returns the last one in the list Shown
	 * gives.
	 */
	static <T extends Window> T Win(Class<T> c) throws Exception {
		Until(() -> Shown(c).length > 0);
		return c.cast(Shown(c)[Shown(c).length - 1]);
	}

	/**
	 * Skips buttons inside option panes and compares trimmed labels; fails the test when no button
	 * matches.
	 */
	static void Press(Container w, String text) throws Exception {
		for (Component c : ParseSQLTest.All(w))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText().trim())
					&& SwingUtilities.getAncestorOfClass(JOptionPane.class, c) == null) {
				SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
				SuiTest.OnEdt(() -> { });
				return;
			}
		fail("no button " + text);
	}

	/**
	 * getDeclaredField searches only the object's own class, not its superclasses.
	 */
	static Object Field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * A combo box gets the text as its selected item; any other field must be a text component.
	 */
	static void Set(Object o, String name, String text) throws Exception {
		Object f = Field(o, name);
		SuiTest.OnEdt(() -> {
			if (f instanceof JComboBox)
				((JComboBox<?>) f).setSelectedItem(text);
			else
				((JTextComponent) f).setText(text);
		});
	}

	/**
	 * The status line is the text field in the SOUTH slot of the main container's BorderLayout.
	 */
	static String Msg() {
		return ((JTextField) ((BorderLayout) Sui.getCont().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText();
	}

	static String Clip() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	static int Rows(String url) throws Exception {
		try (Connection c = DriverManager.getConnection(url); ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*) FROM APP.T")) {
			r.next();
			return r.getInt(1);
		}
	}

	/**
	 * Counts files in the export path whose names start with "t"; the suffix test is case
	 * sensitive, hence ".CSV".
	 */
	static File[] Exports(String suff) {
		return new File(Sui.GetDefEPath()).listFiles((d, n) -> n.startsWith("t") && n.endsWith(suff));
	}

	@Test
	void execItemsShowWriteAndBuild() throws Exception {
		Click(Q, null, "Execute query");
		assertTrue(Win(QueryRep.class).getTitle().startsWith("Query Report"));
		Click(Q, null, "Exec. -> LOB Query");
		// The LOB query opens a second report window beside the first.
		Until(() -> Shown(QueryRep.class).length == 2);
		Click(Q, null, "Exec. -> XLS");
		Until(() -> Exports(".xlsx").length == 1);
		Click(Q, null, "Exec. -> CSV");
		Until(() -> Exports(".CSV").length == 1);
		Click(Q, null, "Exec. -> Create DDL");
		ShowSQL s = Win(ShowSQL.class);
		Until(() -> Text(s).toUpperCase().startsWith("CREATE TABLE ?.?"));
		Click(Q, null, "Exec. -> Insert Stmts");
		InsStmt is = Win(InsStmt.class);
		// Target schema and table for the generated statements, which end up on the clipboard.
		Set(is, "T_Schema", "APP");
		Set(is, "T_Table", "P2");
		Press(is, "OK");
		Until(() -> Msg().contains("Insert statements added"));
		assertTrue(Clip().contains("INSERT INTO APP.P2"), Clip());
	}

	@Test
	void execToDerbyThenAppend() throws Exception {
		// Copies the query's two rows into a new memory database popcopy, table APP.T.
		Click(Q, null, "Exec. -> Derby");
		CopyToDerby cd = Win(CopyToDerby.class);
		Set(cd, "T_DB", "memory:popcopy");
		Set(cd, "T_Table", "T");
		Set(cd, "T_Schema", "APP");
		Press(cd, "OK");
		String u = "jdbc:derby:memory:popcopy";
		Until(() -> Msg().contains("Number of rows=2"));
		assertEquals(2, Rows(u));
		Click(Q, null, "Exec. -> Append"); // no driver stored, as on a first start
		AppendToTable at = Win(AppendToTable.class);
		Set(at, "B_URL", u);
		Set(at, "T_Table", "T");
		Set(at, "T_Schema", "APP");
		Press(at, "OK");
		// Appending the same two rows gives 4; the second copy below gives 6.
		Until(() -> Rows(u) == 4);
		// a second copy into the table, which is not re-created, adds its rows
		Click(Q, null, "Exec. -> Derby");
		Press(Win(CopyToDerby.class), "OK");
		Until(() -> Rows(u) == 6);

		// Create DDL on PostgreSQL, whose driver refuses read-only in a transaction and commit under
		// auto-commit: the table is shown and the source connection closed
		String pg = System.getenv("SUI_PGURL");
		// Runs only when SUI_PGURL is set. n is taken before the job, and waiting until the count
		// returns to n shows that the job's own connection was closed.
		if (pg != null) {
			SuiTest.OnEdt(() -> SuiTest.UseUrl(pg));
			int n = PgBackends(pg);
			Click("SELECT 1 AS A", null, "Exec. -> Create DDL");
			ShowSQL s = Win(ShowSQL.class);
			Until(() -> Text(s).toUpperCase().startsWith("CREATE TABLE ?.?"));
			Until(() -> PgBackends(pg) == n);
		}
	}

	/**
	 * The count includes this checking connection itself, and both counts are taken the same way,
	 * so they can be compared.
	 */
	static int PgBackends(String url) throws Exception {
		try (Connection c = DriverManager.getConnection(url);
				ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*) FROM pg_stat_activity WHERE datname = current_database()")) {
			r.next();
			return r.getInt(1);
		}
	}

	static String Text(Window w) {
		for (Component k : ParseSQLTest.All(w))
			if (k instanceof JTextArea)
				return ((JTextArea) k).getText();
		return null;
	}

	@Test
	void editItemsFormatValidateAndStripNumbers() throws Exception {
		JTextComponent ta = Sui.getTextArea();
		// Each line loses its leading number; the expected text shows every line ending in a blank
		// and a newline.
		SuiTest.OnEdt(() -> Sui.setSQL("10 select id\n20 from app.p"));
		Click(Sui.getSQL(), null, "Remove Intial numerics from SQL");
		assertEquals("select id \nfrom app.p \n", Sui.getSQL());
		SuiTest.OnEdt(() -> Sui.setSQL("select id,name from app.p where id=1"));
		Click(Sui.getSQL(), null, "Format SQL");
		assertNotEquals("select id,name from app.p where id=1", Sui.getSQL());
		SuiTest.OnEdt(() -> {
			Sui.setSQL("-- x\nselect id from app.p p");
			// Selection starts at 5, right after "-- x\n", so validation gets only the statement;
			// Ext Format rewrites the selection and keeps the comment line.
			ta.select(5, ta.getText().length());
		});
		Click(Sui.getTextAreaSelected(), null, "Syntax Validate");
		assertEquals("Syntax validated OK", Msg());
		Click(Sui.getTextAreaSelected(), null, "Ext Format SQL");
		assertEquals("-- x\nSELECT id FROM app.p AS p", Sui.getSQL());
	}

	@Test
	void tmpFilesListedAndDeletedWithThisOsCommand() throws Exception {
		Sui.PutAppProp("SUI.TMPDELCMD", "sh -c IFS=${IFS#?};[${IFS}\"${0#*\\*}\"${IFS}=${IFS}\"$0\"${IFS}]||[${IFS}-e${IFS}\"$0\"${IFS}]||exec${IFS}rm${IFS}-f${IFS}--${IFS}$0;exec${IFS}rm${IFS}--${IFS}\"$0\""); // as README.md gives it
		// Seven names start with "t", so the listing shows 7 rows; "t2 a.xls" and "t1[ab].xls"
		// have a blank and brackets, while "t2" and "t1a.xls" must survive their deletion.
		String[] names = { "t0a.xls", "t1b.xlsx", "t1c.CSV", "keep.xls", "t2", "t2 a.xls", "t1[ab].xls", "t1a.xls" };
		String d = DIR + File.separator + "tmp";
		new File(d).mkdirs();
		for (String n : names)
			new File(d, n).createNewFile();
		Sui.PutAppProp("SUI.DEFSUIPATH", d);
		Sui.PutAppProp("SUI.DEFSUIEPATH", d);
		Click(Q, null, "List tmp files");
		JTable t = (JTable) ParseSQLTest.All(Win(QueryRep.class)).stream().filter(k -> k instanceof JTable).findFirst().get();
		// The query path is set back once the listing window exists.
		Sui.PutAppProp("SUI.DEFSUIPATH", Sui.GetHome());
		assertEquals(7, t.getRowCount());
		assertTrue(String.valueOf(t.getValueAt(0, 0)).startsWith(d + File.separator + "t"));
		// Delete file on a listed name with a space or a [ deletes that file alone; again, it fails
		for (int k : new int[] { 5, 6, 6 }) {
			SuiTest.OnEdt(() -> {
				for (int i = 0; i < t.getRowCount(); i++)
					if (t.getValueAt(i, 0).toString().endsWith(names[k]))
						t.changeSelection(i, 0, false, false);
			});
			SuiTest.OnEdt(Item((JPopupMenu) Field(Win(QueryRep.class), "popa"), "Delete file")::doClick);
			// On the third pass the file is already gone, so this returns at once; the failure
			// shows in the status line checked next.
			Until(() -> !new File(d, names[k]).exists());
		}
		Until(() -> Msg().startsWith("Delete of " + d + File.separator + names[6] + " failed"));
		assertTrue(new File(d, names[4]).exists() && new File(d, names[7]).exists(), "t2 and t1a kept");
		Click(Q, null, "Del XLS files");
		Until(() -> !new File(d, names[0]).exists() && !new File(d, names[1]).exists());
		Click(Q, null, "Del CSV files");
		Until(() -> !new File(d, names[2]).exists());
		// keep.xls remains after both bulk deletes.
		assertTrue(new File(d, names[3]).exists());
	}

	/** Opens the editor's popup as a right click does. */
	static QryPop Popup() throws Exception {
		JTextComponent ta = Sui.getTextArea();
		// A right-button press at (5,5) with popupTrigger true. The popup it opens is the first
		// element of the menu selection path and is hidden again; its items stay readable.
		SuiTest.OnEdt(() -> ta.dispatchEvent(new MouseEvent(ta, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		SuiTest.OnEdt(() -> pop = (QryPop) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
		SuiTest.OnEdt(() -> pop.setVisible(false));
		return (QryPop) pop;
	}

	@Test
	void togglesShowAndHide() throws Exception {
		SuiTest.OnEdt(() -> Sui.setSQL("select 1\nfrom app.p"));
		for (String[] p : new String[][] { { "Disable", "Enable", "HighLighting" }, { "Hide", "Show", "QueryTree" },
				{ "Hide", "Show", "Line Numbers" }, { "Hide", "Show", "Query Toolbar" } })
			for (int k = 0; k < 2; k++) { // each item offers the opposite of the state; twice restores it
				JMenuItem i = Item(Popup(), p[0] + " " + p[2]);
				// The label the popup must offer after the click.
				String other = i != null ? p[1] : p[0];
				SuiTest.OnEdt((i != null ? i : Item(pop, p[1] + " " + p[2]))::doClick);
				assertNotNull(Item(Popup(), other + " " + p[2]));
			}
		SuiTest.OnEdt(Sui::setRowNum);
		JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, Sui.getTextArea());
		// Two lines in the editor give line numbers "1\n2" in the row header.
		assertEquals("1\n2", ((JTextArea) sp.getRowHeader().getView()).getText());
		SuiTest.OnEdt(Sui::disRowNum);
		// After the toggles have been restored, the query tree is back in its scroll pane.
		assertTrue(((JScrollPane) Sui.getjif()).getViewport().getView() instanceof JTree);
	}

	@Test
	void queryAndSheetBoxViewers() throws Exception {
		// Both queries end in "-- popbox"; the filter "popBOX" differs in case and still finds
		// them.
		String a = "SELECT NAME FROM APP.P WHERE NAME = 'Smith' -- popbox", b = "SELECT ID FROM APP.P -- popbox";
		SuiTest.OnEdt(() -> {
			Sui.saveBox(Q); // the viewer opens on box 0 and searches from there, also when this test runs alone
			Sui.saveBox(a);
			Sui.saveBox(b);
		});
		Click(Q, null, "Query Box Viewer");
		ShowQryBox v = Win(ShowQryBox.class);
		Set(v, "filterTextField", "popBOX");
		SuiTest.OnEdt(((AbstractButton) Field(v, "upButton"))::doClick);
		assertEquals(a, Text(v)); // as stored, not upper-cased
		Press(v, "Next");
		assertEquals(b, Text(v));
		Press(v, "Previous");
		assertEquals(a, Text(v));
		Press(v, "Execute");
		Win(QueryRep.class);
		Press(v, "Execute to XLS");
		Until(() -> Exports(".xlsx").length == 1);
		SuiTest.OnEdt(((AbstractButton) Field(v, "copyButton"))::doClick);
		Until(() -> a.equals(Sui.getSQL()));
		SuiTest.OnEdt(v::dispose);

		Click(Q, null, "Sheet Box Viewer");
		ShowQryBox sv = Win(ShowQryBox.class);
		// The sheet viewer opens on sheet 1's stored SQLQUERY.
		assertEquals(Sui.GetSheetProp("SQLQUERY", 1, ""), Text(sv));
		assertTrue(sv.getTitle().startsWith("QuerySheet-viewer"));
	}

	@Test
	void excelImportToClipboardAndFile() throws Exception {
		String xl = DIR + File.separator + "imp.xlsx", out = DIR + File.separator + "imp.sql";
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream o = new FileOutputStream(xl)) {
			Row r = wb.createSheet().createRow(0);
			r.createCell(0).setCellValue("ID");
			r.createCell(1).setCellValue("NAME");
			(r = r.getSheet().createRow(1)).createCell(0).setCellValue(7);
			r.createCell(1).setCellValue("O'Brien");
			r.getSheet().createRow(2).createCell(0).setCellValue(8); // NAME missing
			(r = wb.createSheet().createRow(0)).createCell(0).setCellValue("ID"); // sheet 2: over 100000 characters
			for (int i = 1; i <= 3000; i++)
				r.getSheet().createRow(i).createCell(0).setCellValue(i);
			wb.write(o);
		}
		Click(Q, null, "Excel Import");
		ImpXLS im = Win(ImpXLS.class);
		Set(im, "T_Excel", xl);
		Set(im, "T_TrgtS", "APP");
		Set(im, "T_TrgtT", "P");
		Set(im, "T_EmptyT", "none"); // applies to this run
		Press(im, "Apply");
		// Numbers go in with a leading blank and unquoted, the quote in O'Brien is doubled, and
		// the missing NAME takes the T_EmptyT value 'none'.
		String ins = "BATCH=YES;\nINSERT INTO APP.P (ID,NAME) VALUES ( 7,'O''Brien');\nINSERT INTO APP.P (ID,NAME) VALUES ( 8,'none');\n";
		Until(() -> ins.equals(Clip()));
		Set(im, "T_TrgtS", ""); // no schema: the table alone
		Set(im, "B_Sheets", "2");
		Press(im, "Apply");
		// Without a schema the table name stands alone; 3000 rows on sheet 2 reach past 100000
		// characters of statements.
		Until(() -> Clip().startsWith("BATCH=YES;\nINSERT INTO P (ID) VALUES ( 1);\n") && Clip().endsWith("VALUES ( 3000);\n"));
		Set(im, "T_TrgtS", "APP");
		Set(im, "B_Sheets", "1");
		Set(im, "T_Excel", xl + "x"); // missing: a message, and OK leaves the window open
		Press(im, "OK");
		// The error message box is answered by the ok thread; waiting for no shown dialog means it
		// has been closed.
		Until(() -> Shown(javax.swing.JDialog.class).length == 0);
		assertTrue(im.isShowing());
		Set(im, "T_Excel", xl);
		JCheckBox toFile = (JCheckBox) Field(im, "CH_File");
		SuiTest.OnEdt(() -> toFile.setSelected(true));
		Set(im, "T_TrgtF", out);
		Press(im, "OK");
		// Writing to a file closes the window; the file holds the same text as the clipboard once
		// "\r" is removed.
		Until(() -> new File(out).exists() && !im.isShowing());
		assertEquals(ins, Files.readString(new File(out).toPath()).replace("\r", ""));
	}

	@Test
	void copyCutPaste() throws Exception {
		JTextComponent ta = Sui.getTextArea();
		SuiTest.OnEdt(() -> {
			Sui.setSQL("abc def");
			ta.select(0, 3);
		});
		Click(Q, null, "Copy");
		assertEquals("abc", Clip());
		// Selecting 3..7 takes " def", so the cut leaves "abc" and pasting at 0 gives " defabc".
		SuiTest.OnEdt(() -> ta.select(3, 7));
		Click(Q, null, "Cut");
		assertEquals("abc", Sui.getSQL());
		SuiTest.OnEdt(() -> ta.setCaretPosition(0));
		Click(Q, null, "Paste");
		assertEquals(" defabc", Sui.getSQL());
	}

	@Test
	void queryTreeFilePopup() throws Exception {
		File f = new File(DIR, "pop.sql");
		Files.writeString(f.toPath(), Q);
		String text = Sui.readFile(f.getPath()); // as the tree's popup reads it
		Click(text, f, "Open in Sui");
		assertEquals(Q, Sui.getSQL());
		Click(text, f, "Show SQL");
		assertEquals(Q, Text(Win(ShowSQL.class)));
		Click(text, f, "Execute query");
		Win(QueryRep.class);
		// Only clicked; nothing about the launched file is checked.
		Click(text, f, "Launch file");
		Click(text, f, "Delete file");
		Until(() -> !f.exists());
	}
}
