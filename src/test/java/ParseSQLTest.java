import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Running a script with '#' lines, a procedure call and plain statements; then the rules under it:
 * ParseSQL's splitting and call parsing, whole-token replacement, nonSQL, FormatSQL.
 */
public class ParseSQLTest {

	/** Derby procedure APP.TWICE(IN A INT, OUT B INT). */
	public static void twice(int a, int[] b) {
		b[0] = 2 * a;
	}

	/** Presses OK on every confirm dialog the run shows, until stopped. */
	static Thread PressOk() {
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						for (Component c : All((JDialog) w))
							if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()))
								SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	static List<Component> All(java.awt.Container p) {
		List<Component> l = new ArrayList<>();
		for (Component c : p.getComponents()) {
			l.add(c);
			if (c instanceof java.awt.Container)
				l.addAll(All((java.awt.Container) c));
		}
		return l;
	}

	@Test
	void scriptRunsHashLinesCallAndPlainStatements() throws Exception {
		SuiTest.Start();
		String url = "jdbc:derby:memory:parsesql;create=true";
		try (Connection c = DriverManager.getConnection(url)) {
			c.createStatement().execute("CREATE TABLE APP.T (A INT)");
			c.createStatement().execute("CREATE TABLE APP.S (V VARCHAR(9))");
			c.createStatement().execute("CREATE PROCEDURE APP.TWICE(IN A INT, OUT B INT) PARAMETER STYLE JAVA"
					+ " LANGUAGE JAVA NO SQL EXTERNAL NAME 'ParseSQLTest.twice'");
		}
		SuiTest.OnEdt(() -> {
			SuiTest.UseUrl(url);
		});
		Thread ok = PressOk();
		try {
			// '#' lines set N and NN for &&N and &&NN, each by its whole name; the CALL must not leave
			// the next statement on its CallableStatement
			new RunIt("BATCH=YES;\n#N=7;\n#NN=8;\n{call APP.TWICE(5, ?)};\nINSERT INTO APP.T VALUES (&&N), (&&NN);\n", null, "S").run();
		} finally {
			ok.interrupt();
		}
		try (Connection c = DriverManager.getConnection(url); ResultSet r = c.createStatement().executeQuery("SELECT A FROM APP.T ORDER BY A")) {
			assertTrue(r.next());
			assertEquals(7, r.getInt(1));
			assertTrue(r.next());
			assertEquals(8, r.getInt(1));
		}

		// a #FILX= file that cannot be read ends the run through the SQL error handler
		assertDoesNotThrow(() -> new RunIt("SELECT * FROM APP.T WHERE A IN ('#FILX=/no/such/file;')", null, "S").run());

		// a protected "/&T" is resolved once: kept as "&T" and not asked for after the include pass
		Thread ok2 = PressOk();
		try {
			assertTimeoutPreemptively(java.time.Duration.ofSeconds(20),
					() -> new RunIt("BATCH=YES;\nINSERT INTO APP.S VALUES ('AT/&T')", null, "S").run());
		} finally {
			ok2.interrupt();
		}
		try (Connection c = DriverManager.getConnection(url); ResultSet r = c.createStatement().executeQuery("SELECT V FROM APP.S")) {
			assertTrue(r.next());
			assertEquals("AT&T", r.getString(1));
		}
	}

	@Test
	void symbolDialogReplacesWholeTokens() throws Exception {
		SuiTest.Start();
		SymbRes sr = new SymbRes("SELECT &a, &ab FROM T WHERE X = '&a'");
		List<JTextField> f = new ArrayList<>();
		AbstractButton okb = null;
		for (Component c : All(sr.getContentPane())) {
			if (c instanceof JTextField)
				f.add((JTextField) c);
			if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()))
				okb = (AbstractButton) c;
		}
		f.get(0).setText("1");
		f.get(1).setText("2");
		okb.doClick();
		assertEquals("SELECT 1, 2 FROM T WHERE X = '1'", sr.getString());
		assertEquals(2, new SymbRes("SELECT '&a&b' FROM T").getVars(), "a token right behind another");

		// stored &&names are all replaced, also one close behind a value shorter than its name
		Sui.PutTmpProp("A", "1");
		Sui.PutTmpProp("B", "2");
		SymbRes st = new SymbRes("SELECT &&A, &&B FROM T WHERE A=&&A");
		assertEquals("SELECT 1, 2 FROM T WHERE A=1", st.getString());
		assertEquals(0, st.getVars());

		// a protected "/&T" keeps its name and is not asked for
		SymbRes sp = new SymbRes("SELECT 'AT/&T', '/&T' FROM T");
		assertEquals(0, sp.getVars());
		assertEquals("SELECT 'AT&T', '&T' FROM T", sp.getString());

		// the thread's dialog can be asked at once after its start
		SymbThd th = new SymbThd("SELECT 1");
		th.start();
		assertEquals(0, th.getVars());
		assertFalse(th.isOpen());

		// the sample URL dialog puts in a value holding its own token once
		SymbResx sx = new SymbResx("jdbc:x:&a;");
		for (Component c : All(sx.getContentPane()))
			if (c instanceof JTextField)
				((JTextField) c).setText("x&a");
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> sx.BU_OK.doClick());
		assertEquals("jdbc:x:x&a;", sx.getString());
	}

	@Test
	void xlsExportGoesIntoFolderAndPast32767Rows(@TempDir Path dir) throws Exception {
		SuiTest.Start();
		Sui.PutAppProp("SUI.DEFSUIEPATH", dir.toString());
		Sui.PutAppProp("SUI.LAUNCHXLS", "N");
		int n = 32770;
		String[][] d = new String[n][1];
		for (int i = 0; i < n; i++)
			d[i][0] = "r" + i;
		new ExpXLS(new JTable(d, new String[] { "C" }), Sui.getCont(), "SELECT C FROM T");
		File[] x = dir.toFile().listFiles((p, name) -> name.endsWith(".xlsx"));
		assertEquals(1, x.length);
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(x[0]))) {
			assertEquals(n, wb.getSheet("Sui-Export").getLastRowNum());
			assertEquals("r" + (n - 1), wb.getSheet("Sui-Export").getRow(n).getCell(0).getStringCellValue());
		}
	}

	@Test
	void splitKeepsDelimitersInLiteralsAndComments() {
		ParseSQL p = new ParseSQL();
		assertArrayEquals(new String[] { "BATCH=YES", "\nINSERT INTO S.T (A) VALUES ('a;b')", "\n" },
				p.SqlSplit("BATCH=YES;\nINSERT INTO S.T (A) VALUES ('a;b');\n", ";"));
		assertArrayEquals(new String[] { "SELECT \"x;y\", 'it''s;' FROM T -- c;d\n", " /* e;f */ SELECT 2" },
				p.SqlSplit("SELECT \"x;y\", 'it''s;' FROM T -- c;d\n; /* e;f */ SELECT 2;", ";"));
		assertArrayEquals(new String[] { "" }, p.SqlSplit("", ";"));
		assertArrayEquals(new String[] { "A", "B" }, p.SqlSplit("A\nGO\nB", "\nGO\n"));
	}

	@Test
	void procedureCallIsTakenApart() {
		ParseSQL p = new ParseSQL();
		String c = "\n{call C.\"My S\".P(?, 5 ,'a,''b', ?)}";
		assertNotEquals(" ", p.ChkSp(c));
		assertEquals(" ", p.ChkSp("SELECT CALLS FROM T"));
		assertEquals(3, p.TokCntD(c, ","));
		assertEquals(17, p.SqlKeyPos(c, "("));
		assertTrue(p.SplitSp(c));
		assertArrayEquals(new String[] { "C", "My S", "P" }, new String[] { p.getCat(), p.getSc(), p.getObj() });
		assertTrue(p.SplitSp("CALL APP.P"));
		assertArrayEquals(new String[] { null, "APP", "P" }, new String[] { p.getCat(), p.getSc(), p.getObj() });
		assertFalse(p.SplitSp("SELECT 1"));
		// '?' marks an OUT parameter: SpOut takes the IN values in order, without them
		assertArrayEquals(new String[] { "5", "a,'b", null, null }, p.SpGetInParmVal(c, 4));
		assertEquals("{call C.\"My S\".P(?,?,?,?)}", p.SpCrPSql(c, 4));
		assertEquals("CALL P()", p.SpCrPSql("CALL P()", 1));
	}

	@Test
	void tokensAndWholeTokenReplace() {
		ParseSQL p = new ParseSQL();
		assertEquals("org.x.Driver", p.GetTokens("Derby,org.x.Driver", ",", 1));
		assertNull(p.GetTokens(null, ",", 0));
		assertEquals("A=5 AND B=&IDX OR C=5", p.ReplString("A=&ID AND B=&IDX OR C=&ID", "&ID", "5"));
		assertEquals("x&ID", p.ReplString("&ID", "&ID", "x&ID"));
	}

	@Test
	void hashLinesSetTmpValuesOrAreComments() {
		nonSQL n = new nonSQL("#PS_A= v 1 \n# PS_B=2 is a comment\n#PS_C=3");
		assertEquals("v 1", Sui.GetTmpProp("PS_A", null));
		assertNull(Sui.GetTmpProp("PS_B", null));
		assertEquals("3", Sui.GetTmpProp("PS_C", null));
		assertEquals("", n.getStmt());
	}

	@Test
	void formatOnlyChangesWhiteSpace() {
		String q = "select a,b from s.t where x = 'p,  from q' and y between ? and &&V or z=&z order by a";
		String f = FormatSQL.FormatSQL(q);
		assertEquals("select a,\n       b\nfrom s.t\nwhere x = 'p,  from q'\n  and y between ? and &&V\n  or z=&z\norder by a", f);
		assertEquals(f, FormatSQL.FormatSQL(f));
		assertEquals("{CALL APP.P(&A  ,?)}", new FormatSQL().FormatSQL("{CALL APP.P(&A  ,?)}"));
		String s = "-- it's; a note\nSELECT TRIM(B FROM C) FROM T WHERE X IN (SELECT Y FROM U);DELETE FROM T";
		assertEquals("-- it's; a note\nSELECT TRIM(B FROM C)\nFROM T\nWHERE X IN (SELECT Y\n    FROM U);\n\nDELETE FROM T",
				FormatSQL.FormatSQL(s));
	}
}
