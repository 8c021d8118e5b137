import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The start and the settings stores of the main window.
 */
class SuiTest {

	/**
	 * Starts the program once for all tests of a JVM, as a first start with no settings files, and
	 * waits for the window.
	 */
	static void Start() throws Exception {
		if (Sui.getFrame() == null) {
			for (java.io.File f : new java.io.File(".").listFiles((d, n) -> n.endsWith(".pro") || n.startsWith("Favo")))
				f.delete();
			Sui.main(new String[0]);
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	/** Points the connection fields at url with no user and password, as a user types them. */
	static void UseUrl(String url) {
		Sui.urlBox.addItem(url);
		Sui.urlBox.setSelectedItem(url);
		Sui.setUserid("");
		Sui.setPw("");
	}

	static void OnEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	void startBuildsMainWindow() throws Exception {
		Start();
		assertTrue(Sui.getFrame().isVisible());
		assertTrue(Sui.getTextArea() instanceof JTextPane);
		assertTrue(Sui.getTextArea().getDocument() instanceof Highlighter.HighlightDocument);
		assertTrue(Sui.GetSheetCnt() > 1);
		assertTrue(Sui.urlBox.isShowing());
		Sui.SetMsg("hello", "E", "I");
		assertTrue(Sui.getCont().getParent() != null);
	}

	@Test
	void sheetsKeepTheirSql() throws Exception {
		Start();
		JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, Sui.getTextArea());
		OnEdt(() -> {
			tabs.setSelectedIndex(0);
			Sui.setSQL("select 1 from sysibm.sysdummy1");
			tabs.setSelectedIndex(1);
		});
		assertEquals(" ", Sui.getSQL());
		OnEdt(() -> {
			Sui.setSQL("select 2 from sysibm.sysdummy1");
			tabs.setSelectedIndex(0);
		});
		assertEquals("select 1 from sysibm.sysdummy1", Sui.getSQL());
		OnEdt(() -> tabs.setSelectedIndex(1));
		assertEquals("select 2 from sysibm.sysdummy1", Sui.getSQL());
	}

	@Test
	void storedSettingSurvivesLoad() throws Exception {
		Start();
		Sui.PutAppProp("SUI.MAXROWS", "77");
		Sui.StoreProp();
		Sui.PutAppProp("SUI.MAXROWS", "5");
		Sui.LoadProp();
		assertEquals(77, Sui.GetRows());
	}
}
