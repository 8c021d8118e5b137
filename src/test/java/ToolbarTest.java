/*
 * Drives the running program through its toolbar, popup windows and menus, mostly against
 * in-memory Derby databases. Each test creates its objects with its own JDBC connection, points
 * the program at the URL with Connect, clicks buttons by their text or tooltip, and polls with
 * Until for windows, clipboard text, files or stored properties. The program and its settings
 * files stay shared across the JVM, so several tests put their changed settings and class paths
 * back when they finish. Win and Seen make sure each wait picks up a window that no earlier call
 * has returned.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main toolbar, connecting, JDBC resources, preferences and the table and procedure listings.
 */
public class ToolbarTest {

	/**
	 * Enters the URL with an empty user and password, then calls FindDriver with an empty name.
	 * Both steps run on the EDT.
	 */
	static void Connect(String url) throws Exception {
		SuiTest.Start();
		SuiTest.OnEdt(() -> {
			SuiTest.UseUrl(url);
			Sui.FindDriver("");
		});
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, then checks once more, so a condition
	 * that turns true late still passes; what is joined into the failure message.
	 */
	static void Until(BooleanSupplier b, String... what) throws Exception {
		for (int i = 0; i < 100 && !b.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(b.getAsBoolean(), String.join("", what));
	}

	/**
	 * Windows that Win has already returned. The set lives for the whole JVM and is never cleared,
	 * so a window that is reused is not found a second time.
	 */
	static final java.util.Set<Window> Seen = new java.util.HashSet<>();

	static JFrame Win(String t) throws Exception {
		return Win(JFrame.class, t);
	}

	/** A new showing window of class k whose title starts with t, waited for. */
	static <T extends Frame> T Win(Class<T> k, String t) throws Exception {
		// The one-element array lets the polling lambda hand back the window it found.
		Window[] w = new Window[1];
		Until(() -> {
			for (Window x : Window.getWindows())
				if (x.isShowing() && k.isInstance(x) && ((Frame) x).getTitle().startsWith(t) && Seen.add(x))
					w[0] = x;
			return w[0] != null;
		}, t);
		return k.cast(w[0]);
	}

	/**
	 * Returns the first showing button, in the order ParseSQLTest.All lists them, whose trimmed
	 * text or whose tooltip equals textOrTip. It throws AssertionError when no button matches.
	 */
	static AbstractButton Button(Container c, String textOrTip) {
		for (Component x : ParseSQLTest.All(c))
			if (x instanceof AbstractButton && x.isShowing() && (textOrTip.equals(((AbstractButton) x).getText().trim())
					|| textOrTip.equals(((AbstractButton) x).getToolTipText())))
				return (AbstractButton) x;
		throw new AssertionError("no button " + textOrTip);
	}

	static void Click(Container c, String textOrTip) throws Exception {
		AbstractButton b = Button(c, textOrTip);
		// doClick runs on the EDT, and the test waits until the click's handlers have returned.
		SuiTest.OnEdt(b::doClick);
	}

	/**
	 * n counts only instances of k, from zero; with n = 1 the second match in All's order is
	 * returned.
	 */
	static <T> T First(Container c, Class<T> k, int n) {
		for (Component x : ParseSQLTest.All(c))
			if (k.isInstance(x) && n-- == 0)
				return k.cast(x);
		throw new AssertionError("no " + k);
	}

	static SuiTb Tb() {
		return First(Sui.getFrame().getContentPane(), SuiTb.class, 0);
	}

	/** Lists kind ("Table" or "Procedure") name in APP of a new database through the filter dialog. */
	static JFrame Filter(String db, String ddl, String kind, String name) throws Exception {
		// create=true makes the in-memory database, and the DDL runs on the test's own connection
		// before the program connects.
		String url = "jdbc:derby:memory:" + db + ";create=true";
		try (Connection c = DriverManager.getConnection(url)) {
			c.createStatement().execute(ddl);
		}
		Connect(url);
		return Listing(kind, "APP", name);
	}

	/** Lists kind name in schema through the filter dialog as it opens, with the names typed. */
	static JFrame Listing(String kind, String schema, String name) throws Exception {
		// With the table filter set to Y, the list button is expected to open the filter window
		// first.
		Sui.PutAppProp("SUI.TBFILTER", "Y");
		Click(Tb(), "List " + kind + "s");
		JFrame flt = Win(kind + " Filter");
		SuiTest.OnEdt(() -> {
			// The filter's first two text fields are taken as schema and name, in that order.
			First(flt, JTextField.class, 0).setText(schema);
			First(flt, JTextField.class, 1).setText(name);
		});
		Click(flt, "List " + kind + "s");
		JFrame f = Win(kind + " Listing");
		JTable t = First(f, JTable.class, 0);
		// The listing fills its table after it opens, so the test waits for rows and then selects
		// the first, which the menu actions below work on.
		Until(() -> t.getRowCount() > 0);
		SuiTest.OnEdt(() -> t.setRowSelectionInterval(0, 0));
		return f;
	}

	/**
	 * A lower-case schema on PostgreSQL, whose URL with user and password is in SUI_PGURL (.ci/run
	 * sets it): the filter's "%" catalog and the typed schema must not hide it.
	 */
	@Test
	void listTablesAndProceduresOfLowerCaseSchemaOnPostgreSQL() throws Exception {
		String url = System.getenv("SUI_PGURL");
		// The test is skipped, not failed, when the variable is missing.
		org.junit.jupiter.api.Assumptions.assumeTrue(url != null, "SUI_PGURL is not set");
		try (Connection c = DriverManager.getConnection(url)) {
			// The schema is dropped first, so a second run against the same server starts fresh.
			for (String s : new String[] { "DROP SCHEMA IF EXISTS sales CASCADE", "CREATE SCHEMA sales",
					"CREATE TABLE sales.orders (id INT)", "CREATE PROCEDURE sales.bump(a INT) LANGUAGE SQL AS 'SELECT a'" })
				c.createStatement().execute(s);
		}
		Connect(url);
		// Column 2 of the listing holds the object name, expected in the lower case it was created
		// in.
		assertEquals("orders", First(Listing("Table", "sales", "%"), JTable.class, 0).getValueAt(0, 2));
		assertEquals("bump", First(Listing("Procedure", "sales", "%"), JTable.class, 0).getValueAt(0, 2));
	}

	static void Menu(JFrame f, String item) throws Exception {
		javax.swing.JMenuBar mb = f.getJMenuBar();
		// JMenu.getItem returns null for entries that are not menu items, such as separators,
		// hence the null check.
		for (int i = 0; i < mb.getMenuCount(); i++)
			for (int j = 0; j < mb.getMenu(i).getItemCount(); j++)
				if (mb.getMenu(i).getItem(j) != null && item.equals(mb.getMenu(i).getItem(j).getText())) {
					SuiTest.OnEdt(mb.getMenu(i).getItem(j)::doClick);
					return;
				}
		throw new AssertionError("no menu item " + item);
	}

	@Test
	void editingButtonsOpenSaveAndRun(@TempDir Path dir) throws Exception {
		String url = "jdbc:derby:memory:tbjob;create=true";
		Connect(url);
		SuiTest.OnEdt(() -> Sui.setSQL("values 1"));
		Path f = dir.resolve("q.sql");
		// The file is written after the chooser closes, so the test waits for it to exist.
		Chooser(Button(Tb(), "Save query"), f);
		Until(() -> Files.exists(f));
		SuiTest.OnEdt(() -> {
			// The sheet is emptied and the text is set straight into the text area, then selected,
			// so Cut takes all of it.
			Sui.setSQL("");
			Sui.getTextArea().setText("select * from sysibm.sysdummy1");
			Sui.getTextArea().selectAll();
		});
		Click(Tb(), "Cut query to clip board");
		assertEquals("", Sui.getSQL().trim());
		Click(Tb(), "Paste text to query");
		Click(Tb(), "Format SQL");
		assertTrue(Sui.getSQL().toUpperCase().contains("SYSDUMMY1"));
		Chooser(Button(Tb(), "Open query"), f);
		Until(() -> "values 1".equals(Sui.getSQL()));
		Chooser(Button(Tb(), "Open query"), dir.resolve("nosuch.sql")); // a name typed into the chooser
		// An empty EDT task lets the work queued by the chooser finish before the text is read.
		SuiTest.OnEdt(() -> { });
		assertEquals("values 1", Sui.getSQL(), "a failed read keeps the text");
		Click(Tb(), "Connect to database");
		assertTrue(Sui.IsConnect());
		assertTrue(Sui.getFrame().getTitle().contains(url));
		// The empty user entered by UseUrl is expected to be stored under the URL's key.
		assertEquals("", Sui.GetTmpProp("SUI.USERID." + url, null));
		Click(Tb(), "Run Query");
		JFrame r = Win("Query Report");
		// The Cancel button is enabled while a query runs. The test cancels and closes everything,
		// then waits until the report is gone and Cancel is disabled again.
		Until(() -> Tb().TbCancel.isEnabled());
		Click(Tb(), "Query Monitor");
		Click(Tb(), "Cancel all executing queries");
		Click(Tb(), "Close all open report windows");
		Until(() -> !r.isDisplayable() && !Tb().TbCancel.isEnabled());
	}

	/** Clicks b and picks f in the file chooser it opens. */
	static void Chooser(AbstractButton b, Path f) throws Exception {
		// invokeLater keeps the test thread free while the chooser is open. Waiting for the click
		// would hold the test until the chooser closes.
		javax.swing.SwingUtilities.invokeLater(b::doClick);
		JFileChooser[] fc = new JFileChooser[1];
		Until(() -> {
			// Every showing window is searched, and the last JFileChooser found is kept.
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (Component c : ParseSQLTest.All(w))
						if (c instanceof JFileChooser)
							fc[0] = (JFileChooser) c;
			return fc[0] != null;
		});
		SuiTest.OnEdt(() -> fc[0].setSelectedFile(f.toFile()));
		SuiTest.OnEdt(fc[0]::approveSelection);
	}

	@Test
	void listTablesAndEveryTableAction(@TempDir Path dir) throws Exception {
		JFrame l = Filter("tblist", "CREATE TABLE APP.TL (ID INT PRIMARY KEY, NM VARCHAR(10))", "Table", "TL");
		// Each pair is a menu item of the listing and the title prefix of the window it is
		// expected to open.
		for (String[] a : new String[][] { { "List Table Columns", "Column Listing" },
				{ "List Table Indexes", "Index Info" }, { "List Table Primary Keys", "Primary Key" },
				{ "List Table Referential Integrity", "Foreign Key" }, { "List Table Access", "Table access" },
				{ "List Table Data", "Query Report" } }) {
			Menu(l, a[0]);
			Win(a[1]);
		}
		Menu(l, "Draw Query To Clip Board");
		JFrame qb = Win("Sui Query Builder");
		Click(qb, "Execute");
		Win("Query Report");
		JTable g = First(qb, JTable.class, 0);
		SuiTest.OnEdt(() -> { // an operator without a value, and a sort order
			g.setValueAt("=", 0, 2);
			g.setValueAt("01", 0, 4);
		});
		// The windows from before the click are kept in b, so the check below can tell whether a
		// new QueryRep appeared.
		java.util.Set<Window> b = RunJobsTest.Now();
		assertEquals("Operator specified but no value", Message(Button(qb, "Execute")));
		SuiTest.OnEdt(() -> { });
		// The EDT is flushed before and after RunJobsTest.Idle, so a report opened by the click
		// would show up in the window list checked next.
		RunJobsTest.Idle();
		SuiTest.OnEdt(() -> { });
		assertTrue(RunJobsTest.Now().stream().allMatch(w -> b.contains(w) || !(w instanceof QueryRep)), "no query after the error");
		// A blank operator clears the error, so the exports below can run.
		SuiTest.OnEdt(() -> g.setValueAt(" ", 0, 2));
		// Exports go to the fresh temp directory, and the spreadsheet is not launched. The temp
		// directory starts empty, so two files means one CSV and one XLS.
		Sui.PutAppProp("SUI.DEFSUIEPATH", dir.toString());
		Sui.PutAppProp("SUI.LAUNCHXLS", "N");
		Click(qb, "Ex->CSV");
		Click(qb, "Ex->XLS");
		Until(() -> dir.toFile().list().length == 2, "CSV and XLS files");
		// Puts the export path back for the tests that run later in this JVM.
		Sui.PutAppProp("SUI.DEFSUIEPATH", Sui.GetHome());
		Click(qb, "Draw");
		Until(() -> Clip().contains("APP.TL"));
		// With the schema list on, TbFlt tries to fill its boxes from the database. A memory URL
		// without create=true names a database that does not exist.
		Sui.PutAppProp("SUI.SCHEMALIST", "Y");
		SuiTest.OnEdt(() -> { // a database that cannot be opened leaves the filter's boxes empty
			SuiTest.UseUrl("jdbc:derby:memory:nosuchdb");
			new TbFlt("T").dispose();
		});
		Sui.PutAppProp("SUI.SCHEMALIST", "N");
	}

	/**
	 * Any failure, such as a clipboard holding no text, gives "", so Until keeps polling.
	 */
	static String Clip() {
		try {
			return (String) java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Written by noop on whichever thread runs the procedure call and polled from the test thread,
	 * hence volatile.
	 */
	static volatile int called;

	/**
	 * The static method that the NOP procedure's EXTERNAL NAME points at.
	 */
	public static void noop(int a) {
		called = a;
	}

	@Test
	void listProceduresAndEveryProcedureAction() throws Exception {
		JFrame l = Filter("tbproc", "CREATE PROCEDURE APP.NOP(IN A INT) PARAMETER STYLE JAVA"
				+ " LANGUAGE JAVA NO SQL EXTERNAL NAME 'ToolbarTest.noop'", "Procedure", "NOP");
		Menu(l, "List Procedure Columns");
		Win("Procedure Column");
		Menu(l, "Draw Procedure");
		Until(() -> Clip().contains("CALL APP.NOP"));
		Menu(l, "Execute Procedure");
		// The empty prefix matches any SymbRes title, so this takes the first new one.
		SymbRes s = Win(SymbRes.class, "");
		SuiTest.OnEdt(() -> First(s, JTextField.class, 0).setText("3"));
		Click(s, "OK");
		// Seeing 3 shows that the typed argument reached the Java method.
		Until(() -> called == 3, "call");
	}

	@Test
	void drawButtonOpensQueryBuilderForWordAtCaret() throws Exception {
		String url = "jdbc:derby:memory:tbdraw;create=true";
		try (Connection c = DriverManager.getConnection(url)) {
			c.createStatement().execute("CREATE TABLE APP.DR (ID INT)");
		}
		Connect(url);
		String text = "select * from app.dr where id > 0";
		SuiTest.OnEdt(() -> {
			Sui.setSQL(text);
			// "dr" starts at index 18, so the caret sits at 19, between its two letters.
			Sui.setCaretPosition(text.indexOf("dr") + 1); // inside the table name
		});
		Click(Tb(), "Draw Select Query to Clipboard");
		JFrame qb = Win("Sui Query Builder");
		JTable g = First(qb, JTable.class, 0);
		// Column 3 gets a value while the operator column stays empty.
		SuiTest.OnEdt(() -> g.setValueAt("1", 0, 3));
		assertEquals("Value specfied but no operator", Message(Button(qb, "Draw")));
		SuiTest.OnEdt(() -> { // an operator without a value, and a sort order
			g.setValueAt("=", 0, 2);
			g.setValueAt(" ", 0, 3);
			g.setValueAt("01", 0, 4);
		});
		assertEquals("Operator specified but no value", Message(Button(qb, "Draw")));
		SuiTest.OnEdt(() -> { });
		SuiTest.OnEdt(() -> { }); // a paste would come in a later EDT task
		assertEquals(text, Sui.getSQL(), "nothing drawn after the error");
		SuiTest.OnEdt(() -> g.setValueAt(" ", 0, 2));
		Click(qb, "Draw");
		// The drawn statement is expected after the existing text and a newline, and selected.
		Until(() -> Sui.getSQL().contains("APP.DR"));
		SuiTest.OnEdt(() -> { }); // the paste selects its text in the same EDT task
		assertTrue(Sui.getSQL().startsWith(text + "\n"), Sui.getSQL());
		assertEquals(Sui.getSQL().substring(text.length() + 1), Sui.getTextAreaSelected(), "the drawn statement, selected");
		try (Connection c = DriverManager.getConnection(url)) { // a wide table, every column grouped
			// Creates 26 integer columns, C0 to C25.
			c.createStatement().execute("CREATE TABLE APP.WIDE (" + String.join(",",
					java.util.stream.IntStream.range(0, 26).mapToObj(i -> "C" + i + " INT").toList()) + ")");
		}
		SuiTest.OnEdt(() -> {
			Sui.setSQL("app.wide");
			Sui.setCaretPosition(5);
		});
		Click(Tb(), "Draw Select Query to Clipboard");
		JFrame wq = Win("Sui Query Builder");
		JTable wg = First(wq, JTable.class, 0);
		// Column 6 is set to true on every one of the 26 rows.
		SuiTest.OnEdt(() -> java.util.stream.IntStream.range(0, 26).forEach(i -> wg.setValueAt(true, i, 6)));
		Click(wq, "Draw");
		Until(() -> Sui.getSQL().contains("GROUP BY"), "GROUP BY");
	}

	/** Clicks b later, waits for the internal message it shows, closes it and returns its text. */
	static String Message(AbstractButton b) throws Exception {
		// invokeLater keeps the test free to find the option pane. Setting its value to OK_OPTION
		// closes it, and its message is read afterwards.
		javax.swing.SwingUtilities.invokeLater(b::doClick);
		JOptionPane[] o = new JOptionPane[1];
		Until(() -> {
			for (Window w : Window.getWindows())
				for (Component x : ParseSQLTest.All(w))
					if (x instanceof JOptionPane && x.isShowing())
						o[0] = (JOptionPane) x;
			return o[0] != null;
		}, "message");
		SuiTest.OnEdt(() -> o[0].setValue(JOptionPane.OK_OPTION));
		return o[0].getMessage().toString();
	}

	@Test
	void jdbcResourcesSamplesMoveDeleteApplyAndCheck() throws Exception {
		SuiTest.Start();
		// Writes a Sui.jar to the working directory that holds copies of the url.pro and
		// driver.pro resources found beside the Sui class.
		try (JarOutputStream j = new JarOutputStream(new FileOutputStream("Sui.jar"))) {
			for (String n : new String[] { "url.pro", "driver.pro" }) {
				j.putNextEntry(new JarEntry(n));
				try (InputStream in = Sui.class.getResourceAsStream(n)) {
					in.transferTo(j);
				}
			}
		}
		// Clears indexes 0 to 29 of the stored drivers, URLs and class paths, so the lists start
		// empty.
		for (int i = 0; i < 30; i++) {
			Sui.RemConnProp("SUI.DBDRIVER." + i);
			Sui.RemConnProp("SUI.JDBCURL.0." + i);
			Sui.RemCPProp("SUI.CLASSPATH." + i);
		}
		Click(Tb(), "Assign available JDBC-Resources");
		JFrame pm = Win("Assign available JDBC Resources");
		// The boxes are taken by order: drivers, sample drivers, class path, URLs.
		JComboBox<?> drivers = First(pm, JComboBox.class, 0), samples = First(pm, JComboBox.class, 1);
		JComboBox<?> urls = First(pm, JComboBox.class, 3);
		// a class path typed into the empty list, then typed over, each with Enter and Apply
		JTextField cp = (JTextField) First(pm, JComboBox.class, 2).getEditor().getEditorComponent();
		// The second text is typed over the first, and each Apply is expected to leave it at index
		// 0.
		for (String p : new String[] { "a.jar", "b.jar" }) {
			SuiTest.OnEdt(() -> {
				cp.setText(p);
				cp.postActionEvent();
			});
			Click(pm, "Apply");
			assertEquals(p, Sui.GetCPProp("SUI.CLASSPATH.0"));
		}
		// Adds the sample at the default index, then the one at index 1, and moves that one up. Of
		// the two, one stays after the remove, and the file check below expects it to be Derby's
		// embedded driver.
		Click(pm, "Add sample Driver");
		SuiTest.OnEdt(() -> samples.setSelectedIndex(1));
		Click(pm, "Add sample Driver");
		Click(pm, "Move selected Driver up");
		assertEquals("org.mariadb.jdbc.Driver", drivers.getItemAt(0));
		Click(pm, "Remove selected Driver");
		assertEquals(1, drivers.getItemCount());
		Click(pm, "Add sample URL");
		// The typed "memory:pmc" is expected to come back as the full URL
		// "jdbc:derby:memory:pmc;create=true".
		SymbResx s = Win(SymbResx.class, "");
		SuiTest.OnEdt(() -> First(s, JTextField.class, 0).setText("memory:pmc"));
		Click(s, "OK");
		assertEquals("jdbc:derby:memory:pmc;create=true", urls.getItemAt(0));
		assertEquals("Class is loaded in classpath", Message(Button(pm, "Check if driver Exists in classpath")));
		Click(pm, "OK");
		// OK is expected to write the lists to connprop.pro.
		assertEquals("org.apache.derby.jdbc.EmbeddedDriver", Load("connprop.pro").getProperty("SUI.DBDRIVER.0"));
		SuiTest.OnEdt(() -> {
			Sui.FindDriver("org.apache.derby.jdbc.EmbeddedDriver");
			Sui.FindURL("jdbc:derby:memory:pmc;create=true");
			Sui.ConnDB();
		});
		assertTrue(Sui.IsConnect());
		// Removes the class path entry, so later tests start without it.
		Sui.RemCPProp("SUI.CLASSPATH.0");
	}

	@Test
	void jarOnClassPathListGivesItsDriver(@TempDir Path dir) throws Exception {
		Path src = dir.resolve("JarDrv.java");
		// A minimal Driver that accepts only "jdbc:jarcl:" URLs. Its connection is a proxy whose
		// every method returns null.
		Files.writeString(src, "import java.sql.*; import java.util.*; public class JarDrv implements Driver {"
				+ " public Connection connect(String u, Properties p) {"
				+ " return acceptsURL(u) ? (Connection) java.lang.reflect.Proxy.newProxyInstance(JarDrv.class.getClassLoader(),"
				+ " new Class<?>[] { Connection.class }, (o, m, a) -> null) : null; }"
				+ " public boolean acceptsURL(String u) { return u.startsWith(\"jdbc:jarcl:\"); }"
				+ " public DriverPropertyInfo[] getPropertyInfo(String u, Properties p) { return null; }"
				+ " public int getMajorVersion() { return 1; } public int getMinorVersion() { return 0; }"
				+ " public boolean jdbcCompliant() { return false; }"
				+ " public java.util.logging.Logger getParentLogger() { return null; } }");
		// The compiler returns 0 on success; the test needs a JDK, not only a JRE.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
		Path jar = dir.resolve("drv.jar");
		try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar.toFile()))) {
			j.putNextEntry(new JarEntry("JarDrv.class"));
			j.write(Files.readAllBytes(dir.resolve("JarDrv.class")));
		}
		String url = "jdbc:jarcl:x";
		// Without the jar on the program's class path, JarDrv cannot be loaded, so the first
		// connect is expected to fail.
		Connect(url);
		SuiTest.OnEdt(() -> Sui.FindDriver("JarDrv"));
		Click(Tb(), "Connect to database");
		assertTrue(!Sui.IsConnect());
		Click(Tb(), "Assign available JDBC-Resources");
		JFrame pm = Win("Assign available JDBC Resources");
		// The fourth button in the container of the class path box opens the file chooser that
		// picks the jar.
		Chooser(First(First(pm, JComboBox.class, 2).getParent(), AbstractButton.class, 3), jar);
		Until(() -> First(pm, JComboBox.class, 2).getItemCount() > 0, "jar");
		Click(pm, "OK");
		Click(Tb(), "Connect to database");
		assertTrue(Sui.IsConnect());
		// Clears the class path entries and the driver, so later tests do not load JarDrv.
		for (int i = 0; i < 30; i++)
			Sui.RemCPProp("SUI.CLASSPATH." + i);
		SuiTest.OnEdt(() -> Sui.FindDriver(""));
	}

	@Test
	void connPrefAddsPropertiesToMatchingUrls() throws Exception {
		// The escaped line gives the key "jdbc:derby:memory:cpref.create" the value "true". So
		// cpref connects with create=true and is created, while xpref gets no property and names
		// no existing database.
		Files.writeString(Path.of("connpref.pro"), "jdbc\\:derby\\:memory\\:cpref.create=true\n");
		Sui.LoadProp();
		Connect("jdbc:derby:memory:cpref");
		SuiTest.OnEdt(Sui::ConnDB);
		assertTrue(Sui.IsConnect());
		Connect("jdbc:derby:memory:xpref");
		SuiTest.OnEdt(Sui::ConnDB);
		assertTrue(!Sui.IsConnect());
		// Deleting the file keeps later LoadProp calls from reading it.
		Files.delete(Path.of("connpref.pro"));
	}

	static Properties Load(String file) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	/**
	 * getDeclaredField looks only at o's own class, not its superclasses; setAccessible lets the
	 * test read a private field.
	 */
	static Object Field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void untouchedPreferencesOkKeepsWhatTheStartUses() throws Exception {
		SuiTest.Start();
		// as at a first start: the keys absent from the store and from sui.pro
		java.lang.reflect.Field f = Sui.class.getDeclaredField("AppProp");
		f.setAccessible(true);
		String[] keys = { "SUI.TBFILTER", "SUI.SHOWFILETREE", "SUI.SHOWROWNUM" };
		for (String k : keys)
			((Properties) f.get(null)).remove(k);
		Files.deleteIfExists(Path.of("sui.pro"));
		Sui.LoadProp();
		Click(Tb(), "Sui Preferences");
		// OK is pressed without any change, so the file holds the values the dialog starts with.
		Click(Win(PropmAll.class, ""), "OK");
		Properties p = Load("sui.pro");
		assertEquals("Y", p.getProperty(keys[0]));
		assertEquals("N", p.getProperty(keys[1]));
		assertEquals("N", p.getProperty(keys[2]));
	}

	@Test
	void preferencesSavedKeptAfterRestartAndApplied() throws Exception {
		SuiTest.Start();
		// Empties the class path list, so the typed "c.jar" lands at index 0.
		for (int i = 0; i < 30; i++)
			Sui.RemCPProp("SUI.CLASSPATH." + i);
		Click(Tb(), "Sui Preferences");
		PropmAll pa = Win(PropmAll.class, "");
		JLabel vert = null;
		for (Component x : ParseSQLTest.All(pa))
			if (x instanceof JLabel && ((JLabel) x).getText().startsWith("Init. size, vert"))
				vert = (JLabel) x;
		Container sp = vert.getParent();
		// The size box is the component right after the "Init. size, vert" label in the same
		// container.
		JComboBox<?> v = (JComboBox<?>) sp.getComponent(java.util.Arrays.asList(sp.getComponents()).indexOf(vert) + 1);
		// Private fields of the dialog's panels, reached with Field.
		JComboBox<?> fs = (JComboBox<?>) Field(pa.ps, "BFontSz");
		JTextField max = (JTextField) Field(pa.pr, "TMaxSel"), del = (JTextField) Field(pa.pe, "TDelChar");
		JCheckBox flt = (JCheckBox) Field(pa.pm, "ChTbFilter");
		JTextField cp = (JTextField) ((JComboBox<?>) Field(pa.pc, "CpBox")).getEditor().getEditorComponent();
		SuiTest.OnEdt(() -> {
			v.setSelectedItem("90");
			fs.setSelectedItem("16");
			max.setText("77");
			del.setText(";");
			flt.setSelected(false);
			cp.setText("c.jar");
			cp.postActionEvent();
		});
		Click(pa, "OK");
		assertTrue(Sui.ChkfavbarOn(), "the favourite bar stays");
		Properties p = Load("sui.pro");
		assertEquals("90", p.getProperty("SUI.DSIZEV"));
		assertEquals(";", p.getProperty("SUI.DELCHAR"));
		assertEquals("N", p.getProperty("SUI.TBFILTER"));
		assertEquals("c.jar", Sui.GetCPProp("SUI.CLASSPATH.0"), "a class path typed into the empty list");
		// MAXROWS is set to 5 only in memory, so reading 77 after LoadProp shows the dialog saved
		// 77 to sui.pro.
		Sui.PutAppProp("SUI.MAXROWS", "5");
		Sui.LoadProp();
		assertEquals(77, Sui.GetRows());
		assertEquals(16, Sui.getTextArea().getFont().getSize());
		// Puts back the filter, delimiter, font size and class path and stores them, so tests that
		// share the settings files start from these values; setFontAndSize then applies size 12
		// again.
		Sui.PutAppProp("SUI.TBFILTER", "Y");
		Sui.PutAppProp("SUI.DELCHAR", ",");
		Sui.PutAppProp("SUI.FONTSZ", "12");
		Sui.RemCPProp("SUI.CLASSPATH.0");
		Sui.StoreProp();
		SuiTest.OnEdt(Sui::setFontAndSize);
	}
}
