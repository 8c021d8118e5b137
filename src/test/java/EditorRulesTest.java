import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EditorRulesTest {

	// The statement around the caret, with the caret at the end of the text and inside a statement.
	@Test
	void queryAtCursorGivesTheStatementAtTheCaret() {
		String text = "select 1;\nselect 2;";
		assertEquals("select 2;", new QueryAtCursor(text, text.length()).getQueryAtCursor().trim());
		text = "select 1;select 2;select 3;";
		QueryAtCursor q = new QueryAtCursor(text, 12);
		assertEquals("select 2;", q.getQueryAtCursor());
		assertEquals(9, q.getQueryStart());
		assertEquals(18, q.getQueryEnd());
	}

	// Draw reads the word before the caret when the caret is at the end of the text, and the word
	// alone, without the blank before it or the newline after it, when the caret is inside it.
	@Test
	void tableAtCursorReadsTheLastWordAtTheEnd() {
		String text = "select * from APP.T1";
		String[] w = new TableAtCursor().getCurrentWord(text, text.length());
		assertNotNull(w);
		assertEquals("APP", w[0].trim());
		assertEquals("T1", w[1].trim());
		text = "select * from APP.T1\nwhere ID = 1";
		assertArrayEquals(new String[] { "APP", "T1" }, new TableAtCursor().getCurrentWord(text, text.indexOf("T1")));
	}

	// Replace Next twice with a replacement that holds the search text, driven as Sui does.
	@Test
	void replaceNextSkipsTheTextItJustPutIn() throws Exception {
		String[] editor = { "a b a" };
		SwingUtilities.invokeAndWait(() -> {
			ReplSQL r = new ReplSQL(editor[0], new JPanel());
			r.addReplListener(ev -> {
				if (r.Repl())
					editor[0] = ev.getString();
				r.Reset();
			});
			List<Component> all = new ArrayList<>();
			collect(r.getContentPane(), all);
			List<JTextField> fields = all.stream().filter(c -> c instanceof JTextField)
					.map(c -> (JTextField) c).collect(Collectors.toList());
			fields.get(0).setText("a");
			fields.get(1).setText("aa");
			AbstractButton next = all.stream().filter(c -> c instanceof AbstractButton
					&& "Replace Next".equals(((AbstractButton) c).getText()))
					.map(c -> (AbstractButton) c).findFirst().get();
			next.doClick();
			next.doClick();
			r.dispose();
		});
		assertEquals("aa b aa", editor[0]);
	}

	private static void collect(Container c, List<Component> all) {
		for (Component k : c.getComponents()) {
			all.add(k);
			if (k instanceof Container)
				collect((Container) k, all);
		}
	}

	// A driver from its own class loader is refused by DriverManager unless it goes through the shim.
	@Test
	void driverFromOtherLoaderConnectsThroughShim() throws Exception {
		String url = "jdbc:derby:memory:shimdb;create=true";
		URL[] jars = { org.apache.derby.iapi.jdbc.AutoloadedDriver.class.getProtectionDomain().getCodeSource().getLocation(),
				org.apache.derby.shared.common.error.StandardException.class.getProtectionDomain().getCodeSource().getLocation() };
		// The class path's own Derby drivers are set aside so that only the loaded one can answer.
		List<Driver> own = DriverManager.drivers().filter(d -> d.getClass().getName().startsWith("org.apache.derby"))
				.collect(Collectors.toList());
		for (Driver d : own)
			DriverManager.deregisterDriver(d);
		DriverShim shim = null;
		try (URLClassLoader loader = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader())) {
			Driver real = (Driver) Class.forName("org.apache.derby.iapi.jdbc.AutoloadedDriver", true, loader)
					.getDeclaredConstructor().newInstance();
			assertThrows(SQLException.class, () -> DriverManager.getConnection(url));
			shim = new DriverShim(real);
			DriverManager.registerDriver(shim);
			try (Connection c = DriverManager.getConnection(url)) {
				assertSame(loader, c.getClass().getClassLoader());
				assertTrue(c.createStatement().executeQuery("values 1").next());
			}
		} finally {
			if (shim != null)
				DriverManager.deregisterDriver(shim);
			for (Driver d : own)
				DriverManager.registerDriver(d);
		}
	}
}
