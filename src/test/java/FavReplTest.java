/*
 * Drives the running main window to check three things: each favourite bar keeps its own saved
 * query and description, Ctrl+F's find and replace work on the editor text, and Ctrl+Space
 * completes schema, table and column names from a Derby database. Each test calls SuiTest.Start,
 * does its clicks inside SuiTest.OnEdt, and then makes its checks. The helpers Choose and Find
 * search the component tree that ParseSQLTest.All flattens. Key runs editor actions through the
 * editor's input and action maps.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;

/**
 * The favourite bars and the editor's find and replace and name completion, as the main window
 * joins them.
 */
class FavReplTest {

	/** Clicks an item of the popup menu now shown, as a user's click does (the menu closes). */
	static void Choose(String item) {
		// The first element of the selected path is the open popup, and every menu item in it
		// whose text equals the wanted item is clicked.
		Component p = MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
		for (Component c : ParseSQLTest.All((java.awt.Container) p))
			if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
				((JMenuItem) c).doClick();
		// Clearing the selected path closes the popup, so a later Choose works on the menu opened
		// next.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/**
	 * Gives the first component of the class in the depth-first order of All, or null when there
	 * is none.
	 */
	static <T> T Find(Class<T> k, java.awt.Container in) {
		for (Component c : ParseSQLTest.All(in))
			if (k.isInstance(c))
				return k.cast(c);
		return null;
	}

	static void Key(int key) {
		JTextPane t = (JTextPane) Sui.getTextArea();
		// The action bound to Ctrl plus the key is looked up and run directly, so no key event has
		// to reach a focused component.
		Object name = t.getInputMap().get(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
		t.getActionMap().get(name).actionPerformed(new ActionEvent(t, 0, ""));
	}

	// Bar 3 gets its own favourite and description, bar 1 does not see them, and both are on disk.
	@Test
	void barsKeepTheirOwnFavouritesAndDescription() throws Exception {
		SuiTest.Start();
		// Favourite files from earlier runs are deleted first, so the disk checks at the end only
		// see what this run writes.
		for (File f : new File(Sui.GetHome()).listFiles((d, n) -> n.startsWith("Favo")))
			f.delete();
		FavQry fav = Find(FavQry.class, Sui.getCont());
		JButton bars = null;
		for (Component c : ParseSQLTest.All(Sui.getCont()))
			if (c instanceof JButton && "Bars".equals(((JButton) c).getText()))
				bars = (JButton) c;
		// skip(5) passes over the first five JButtons in the FavQry bar, so slot5 is its sixth
		// button.
		JButton ring = bars, slot5 = (JButton) ParseSQLTest.All(fav).stream()
				.filter(c -> c instanceof JButton).skip(5).findFirst().get();
		String des = "bar three " + System.nanoTime(); // not in a sui.pro of an earlier run
		SuiTest.OnEdt(() -> {
			ring.doClick();
			Choose("Toolbar 3");
			Sui.setSQL("values 3");
			// A right-button press marked as a popup trigger opens the slot's menu, and from it
			// the editor text is stored in the slot.
			slot5.dispatchEvent(new MouseEvent(slot5, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					5, 5, 1, true, MouseEvent.BUTTON3));
			Choose("Query window to favorite");
			ring.doClick();
			Choose("Description");
			// The description dialog is picked from all open windows by its class; its text is
			// filled in and OK is pressed.
			for (Window w : Window.getWindows())
				if (w instanceof FavTDes && w.isShowing()) {
					((FavTDes) w).TeArea.setText(des);
					((FavTDes) w).BuOK.doClick();
				}
		});
		assertTrue(slot5.isEnabled());
		SuiTest.OnEdt(() -> {
			ring.doClick();
			Choose("Toolbar 1");
		});
		// Toolbar 1 is bar number 0, and in it the slot filled on bar 3 is disabled.
		assertEquals(0, Sui.GetFavBarNo());
		assertFalse(slot5.isEnabled());
		Properties bar3 = new Properties(), sui = new Properties();
		// Bar 3 keeps its favourites in Favo.pro2, and its description is under SUI.FAVTDES.2 in
		// sui.pro.
		bar3.load(new FileInputStream(Sui.GetHome() + "Favo.pro2"));
		sui.load(new FileInputStream(Sui.GetHome() + "sui.pro"));
		assertEquals("values 3", bar3.getProperty("SUI.FAVQRY.5"));
		assertEquals(des, sui.getProperty("SUI.FAVTDES.2"));
		assertFalse(new File(Sui.GetHome() + "Favo.pro").exists());
	}

	// Ctrl+F: a case-sensitive find selects the match in the editor, Replace All sets its text.
	@Test
	void findSelectsInTheEditorAndReplaceAllSetsIt() throws Exception {
		SuiTest.Start();
		// The one-element array lets the lambda hand the found dialog to the later steps.
		Window[] w = new Window[1];
		SuiTest.OnEdt(() -> {
			Sui.setSQL("select a from t where A = 1");
			Key(KeyEvent.VK_F);
			for (Window x : Window.getWindows())
				if (x instanceof ReplSQL && x.isShowing())
					w[0] = x;
			JTextField[] f = ParseSQLTest.All(w[0]).stream().filter(c -> c instanceof JTextField)
					.toArray(JTextField[]::new);
			Find(JCheckBox.class, w[0]).setSelected(true);
			// The first text field takes the search text, and the second takes the replacement.
			f[0].setText("A");
			f[1].setText("B");
			for (Component c : ParseSQLTest.All(w[0]))
				if (c instanceof AbstractButton && "Find Next".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
		});
		// With case-sensitive search, the lowercase a at index 7 is skipped, so the match is the A
		// at index 22.
		assertEquals(22, Sui.getTextArea().getSelectionStart());
		assertEquals("A", Sui.getTextArea().getSelectedText());
		SuiTest.OnEdt(() -> {
			for (Component c : ParseSQLTest.All(w[0]))
				if (c instanceof AbstractButton && "Replace All".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
			w[0].dispose();
		});
		assertEquals("select a from t where B = 1", Sui.getSQL());
	}

	// Ctrl+Space completes nothing unconnected, then a schema, a table and a column on Derby.
	@Test
	void ctrlSpaceCompletesSchemaTableAndColumn() throws Exception {
		SuiTest.Start();
		String url = "jdbc:derby:memory:favrepl;create=true";
		try (Connection c = DriverManager.getConnection(url)) {
			c.createStatement().execute("CREATE TABLE SHOP.ORDERS (ORDER_NO INT, AMOUNT INT)");
		}
		// Each pair holds the text before Ctrl+Space and the text expected after it. The first
		// case connects to a memory database that does not exist, so nothing changes. The typed
		// lowercase qualifiers stay as they are.
		String[][] cases = { { "select * from SHO", "select * from SHO" },
				{ "select * from SHO", "select * from SHOP" }, { "select * from shop.ORD", "select * from shop.ORDERS" },
				{ "select * from shop.orders.AM", "select * from shop.orders.AMOUNT" } };
		for (int i = 0; i < cases.length; i++) {
			String u = i == 0 ? "jdbc:derby:memory:nothere" : url, in = cases[i][0];
			SuiTest.OnEdt(() -> {
				SuiTest.UseUrl(u);
				Sui.ConnDB();
				Sui.setSQL(in);
				// The caret goes to the end of the text, so the word completed is the last one
				// typed.
				Sui.getTextArea().setCaretPosition(in.length());
				Key(KeyEvent.VK_SPACE);
			});
			SuiTest.OnEdt(() -> { }); // a single choice is put in by a later event
			assertEquals(cases[i][1], Sui.getSQL());
		}
	}
}
