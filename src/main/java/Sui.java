/*
 * Sui is the main query window and a static hub that the rest of the program reads and writes
 * through, holding everything in static fields. Several Properties stores are loaded from files in
 * the working directory before the Swing frame is built on the event thread. Most widget accessors
 * need BuildFrame to have run first, while SetMsg falls back to standard output until the message
 * line exists. Connection fields feed LoadDriver and ConnDB. Queries run through RunSql and are
 * tracked in 100 monitor slots by ConcQueries, and the count of open report windows switches the
 * toolbar's cancel control on and off.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.autocomplete.DefaultCompletionProvider;

/**
 * The main query window and the static facade that every other window calls: the settings
 * stores, the editor, the connection fields, the running queries and the report windows.
 */
public class Sui {

	/**
	 * Filled by getUrls from the connection keys SUI.JDBCURL.0.n; Geturl reads its trimmed
	 * selection, and since the box is editable, typed text counts as a selection.
	 */
	static JComboBox<String> urlBox;
	/**
	 * BuildFrame sets this from SUI.HIGHL, where any value other than "OFF" turns it on;
	 * setHighLightOn resets the editor text so the new state shows.
	 */
	static boolean HighLightOn = true;

	private static final Properties AppProp = new Properties();	// SUI.* preferences, sui.pro
	private static final Properties AppMProp = new Properties();	// application menus, appl.pro
	private static final Properties CPProp = new Properties();	// class path list, classpath.pro
	private static final Properties ConnPref = new Properties();	// per URL driver properties, connpref.pro
	/**
	 * Session-only store: it is never loaded or written to a file. ConnDB keeps the user per URL
	 * here under SUI.USERID.<url>.
	 */
	private static final Properties TmpProp = new Properties();
	/**
	 * Session-only like TmpProp. The per-sheet accessors of this store and of SheetProp append "."
	 * and the sheet number to the key, so key X for sheet 3 is stored as X.3.
	 */
	private static final Properties TmpProp2 = new Properties();
	private static final Properties SheetProp = new Properties();
	/**
	 * Reads and writes its own file through LoadConnProp and StoreProp; GetConnProp below turns
	 * its null for a missing key into the caller's default.
	 */
	private static final ConnProp Conn = new ConnProp();

	private static JFrame frame;
	private static JPanel cont;
	private static JTextPane textArea;
	private static JScrollPane editScroll;
	private static TabbedPaneClassic sheets;
	private static JComboBox<String> drivBox;
	private static JTextField uidField;
	private static JPasswordField pwField;
	private static JTextField msgLine;
	private static SuiTb tb;
	private static JSplitPane mainPan;
	private static JScrollPane jif;
	private static JTree fileTree;
	private static JPanel editPanel;
	private static JPanel favPanel;
	private static FavQry fav;
	/**
	 * Number of the favourite bar to load, 0 at start; SetFavBarNo reloads a bar that is already
	 * shown.
	 */
	private static int favBarNo = 0;
	private static JTextArea rowNum;
	private static String title = "Sui";
	/**
	 * True only after ConnDB has opened and closed a test connection; every ConnDB call clears it
	 * first, so a failed reconnect leaves it false.
	 */
	private static boolean connected = false;

	private static QryMon qm;
	private static final ThreadGroup tg = new ThreadGroup("SuiQueries");
	/**
	 * Last slot handed out by ConcQueries("I"); starting at -1 makes the first search begin at
	 * slot 0.
	 */
	private static int lastSlot = -1;
	/**
	 * Count of open report windows, changed only in OpenRepWins under the class lock.
	 */
	private static int repWins = 0;
	/**
	 * Parallel to qryBoxSheet: entry i of each is a query that was run and the title of the sheet
	 * it came from. Both lists only grow.
	 */
	private static final List<String> qryBox = new ArrayList<String>();
	private static final List<String> qryBoxSheet = new ArrayList<String>();
	/**
	 * Names of driver classes already registered through a DriverShim, so LoadDriver registers
	 * each one at most once.
	 */
	private static final Set<String> shimmed = new HashSet<String>();

	/**
	 * Volatile so that a value written on one thread is seen by reads on another.
	 */
	private static volatile String schema, tbNm, catalog, spNm, dt = "SEL", dst = "L";
	private static volatile String[] tbTp = { "%" };
	/**
	 * Starts true; SetSuppCat only ever clears it, and nothing here sets it back.
	 */
	private static volatile boolean suppCat = true;

	/**
	 * Settings are loaded on the main thread before the frame is built, because BuildFrame reads
	 * them throughout.
	 */
	public static void main(String[] args) {
		LoadProp();
		SwingUtilities.invokeLater(Sui::BuildFrame);
	}

	// -------------------------------------------------------------------------------
	// Settings stores
	// -------------------------------------------------------------------------------

	static String GetHome() {
		// Working directory with a trailing separator. Every settings file is resolved against it,
		// so starting from another directory uses other files.
		return System.getProperty("user.dir") + File.separator;
	}

	static String GetSuiHome() {
		return System.getProperty("user.dir");
	}

	/**
	 * A missing or unreadable file leaves the store unchanged, which is empty on a first start;
	 * keys from a file are added to any already present.
	 */
	private static void LoadFile(Properties p, String name) {
		try (FileInputStream in = new FileInputStream(GetHome() + name)) {
			p.load(in);
		} catch (IOException e) {
			// a first start has no file yet
		}
	}

	/**
	 * Rewrites the whole file from the store; a write failure goes to the message line and is not
	 * thrown.
	 */
	private static void StoreFile(Properties p, String name) {
		try (FileOutputStream out = new FileOutputStream(GetHome() + name)) {
			p.store(out, "Sui " + name);
		} catch (IOException e) {
			SetMsg("Store of " + name + " failed: " + e.getMessage(), "E", "E");
		}
	}

	/**
	 * Conn loads its own file. putIfAbsent then fills only the missing keys, so saved values win
	 * over the defaults.
	 */
	static void LoadProp() {
		LoadFile(AppProp, "sui.pro");
		LoadFile(AppMProp, "appl.pro");
		LoadFile(CPProp, "classpath.pro");
		LoadFile(ConnPref, "connpref.pro");
		Conn.LoadConnProp();
		// read with one argument and no null check by ExpCSV, RunIt, the sheet switch and the
		// preference dialogs, which must show what the start uses
		AppProp.putIfAbsent("SUI.CSVEMPTY", "Y");
		AppProp.putIfAbsent("SUI.KEEPSVARS", "N");
		AppProp.putIfAbsent("SUI.VARSUBS", "Y");
		AppProp.putIfAbsent("SUI.TBFILTER", "Y");
		AppProp.putIfAbsent("SUI.SHOWFILETREE", "N");
		AppProp.putIfAbsent("SUI.SHOWROWNUM", "N");
	}

	/**
	 * Only sui.pro, classpath.pro and Conn's file are written; appl.pro and connpref.pro are read
	 * here but never stored.
	 */
	static void StoreProp() {
		StoreFile(AppProp, "sui.pro");
		StoreFile(CPProp, "classpath.pro");
		Conn.StoreProp();
	}

	static String GetAppProp(String key) {
		return AppProp.getProperty(key);
	}

	static String GetAppProp(String key, String def) {
		return AppProp.getProperty(key, def);
	}

	static String GetAppProp(String key, String def, int sheet) {
		return AppProp.getProperty(key + "." + sheet, def);
	}

	static void PutAppProp(String key, String value) {
		AppProp.setProperty(key, value);
	}

	static void PutAppProp(String key, String value, int sheet) {
		AppProp.setProperty(key + "." + sheet, value);
	}

	static String GetTmpProp(String key, String def) {
		return TmpProp.getProperty(key, def);
	}

	/**
	 * A null value removes the key, because Properties rejects null values with a
	 * NullPointerException.
	 */
	static void PutTmpProp(String key, String value) {
		if (value == null)
			TmpProp.remove(key);
		else
			TmpProp.setProperty(key, value);
	}

	/**
	 * Unlike the two-argument form, this one has no null guard, so value must not be null.
	 */
	static void PutTmpProp(String key, String value, int sheet) {
		TmpProp.setProperty(key + "." + sheet, value);
	}

	static String GetTmpProp2(String key, String def) {
		return TmpProp2.getProperty(key, def);
	}

	static String GetTmpProp2(String key, String def, int sheet) {
		return TmpProp2.getProperty(key + "." + sheet, def);
	}

	static void PutTmpProp2(String key, String value) {
		TmpProp2.setProperty(key, value);
	}

	static void PutTmpProp2(String key, String value, int sheet) {
		TmpProp2.setProperty(key + "." + sheet, value);
	}

	static String GetSheetProp(String key, int sheet, String def) {
		return SheetProp.getProperty(key + "." + sheet, def);
	}

	static void PutSheetProp(String key, String value, int sheet) {
		SheetProp.setProperty(key + "." + sheet, value);
	}

	static String GetConnProp(String key, String def) {
		String r = Conn.GetConnProp(key);
		return r == null ? def : r;
	}

	static void PutConnProp(String key, String value) {
		Conn.PutConnProp(key, value);
	}

	static void RemConnProp(String key) {
		Conn.RemConnProp(key);
	}

	static String GetCPProp(String key) {
		return CPProp.getProperty(key);
	}

	static void PutCPProp(String key, String value) {
		CPProp.setProperty(key, value);
	}

	static void RemCPProp(String key) {
		CPProp.remove(key);
	}

	static String GetAppMProp(String key) {
		return AppMProp.getProperty(key);
	}

	static boolean isConnPrefAvailable() {
		return !ConnPref.isEmpty();
	}

	/**
	 * keySet of a Properties object is a live view of the store, not a copy.
	 */
	static Set<Object> getConnPrefKeys() {
		return ConnPref.keySet();
	}

	static String GetConnPref(String key) {
		return ConnPref.getProperty(key);
	}

	// -------------------------------------------------------------------------------
	// Settings getters
	// -------------------------------------------------------------------------------

	static String getSQLEndStmt() {
		return GetAppProp("SUI.ENDSQLSTMT", ";");
	}

	static String getCommentString() {
		return GetAppProp("SUI.COMMENTSTRING", "--");
	}

	static String getSQLToUcase() {
		return GetAppProp("SUI.SQLTOUCASE", "N");
	}

	static String getTbFlt() {
		return GetAppProp("SUI.TBFILTER", "Y");
	}

	static String GetScList() {
		return GetAppProp("SUI.SCHEMALIST", "N");
	}

	static String GetIntColLen() {
		return GetAppProp("SUI.INTFLDLEN", "N");
	}

	static boolean GetPrinAll() {
		return "Y".equals(GetAppProp("SUI.PRINALL", "N"));
	}

	static boolean GetSymbRes() {
		return "Y".equals(GetAppProp("SUI.VARSUBS", "Y"));
	}

	/**
	 * Maps the label stored by the preferences to a JDBC isolation constant; a missing or unknown
	 * label, such as the default "None", gives TRANSACTION_NONE.
	 */
	static int getIsoLev() {
		switch (GetAppProp("SUI.ISOLEV", "None")) {
		case "Uncommitted read":
			return Connection.TRANSACTION_READ_UNCOMMITTED;
		case "Committed read":
			return Connection.TRANSACTION_READ_COMMITTED;
		case "Repeatable read":
			return Connection.TRANSACTION_REPEATABLE_READ;
		case "Serializable txn":
			return Connection.TRANSACTION_SERIALIZABLE;
		default:
			return Connection.TRANSACTION_NONE;
		}
	}

	static String GetMaxSel() {
		return String.valueOf(GetRows());
	}

	/**
	 * SUI.MAXROWS is trimmed and parsed, so " 500 " gives 500 and "abc" falls back to 1000;
	 * negative numbers are passed through unchanged.
	 */
	static int GetRows() {
		try {
			return Integer.parseInt(GetAppProp("SUI.MAXROWS", "1000").trim());
		} catch (NumberFormatException e) {
			return 1000;
		}
	}

	static String GetDelChar() {
		return GetAppProp("SUI.DELCHAR", ",");
	}

	static String GetCDelChar() {
		return GetAppProp("SUI.CDELCHAR", "'");
	}

	static String GetFont() {
		return GetAppProp("SUI.FONT", "Monospaced");
	}

	static String getFontSz() {
		return GetAppProp("SUI.FONTSZ", "12");
	}

	static String getFontSzr() {
		return GetAppProp("SUI.FONTSZR", "12");
	}

	static String GetDefPath() {
		return GetAppProp("SUI.DEFSUIPATH", GetHome());
	}

	/**
	 * Falls back to GetDefPath, which falls back to GetHome.
	 */
	static String GetDefEPath() {
		return GetAppProp("SUI.DEFSUIEPATH", GetDefPath());
	}

	/**
	 * Case-insensitive check: "A.SQL" with suffix ".sql" is returned unchanged, while "a" becomes
	 * "a.sql".
	 */
	static String AddSuff(String path, String suff) {
		return path.toLowerCase().endsWith(suff.toLowerCase()) ? path : path + suff;
	}

	/**
	 * Needs textArea to exist. The row number column takes the editor's font so its lines stay
	 * level with the text.
	 */
	static void setFontAndSize() {
		try {
			textArea.setFont(new Font(GetFont(), Font.PLAIN, Integer.parseInt(getFontSz().trim())));
			if (rowNum != null)
				rowNum.setFont(textArea.getFont());
		} catch (NumberFormatException e) {
			SetMsg("Font size " + getFontSz() + " is not a number", "E", "E");
		}
	}

	/**
	 * SUI.LF may hold a display name such as "Metal", which is swapped for its class name; a value
	 * that matches no installed name is tried as a class name. All open frames are refreshed so
	 * that windows already shown change too.
	 */
	static void setLF() {
		String lf = GetAppProp("SUI.LF", "Metal");
		try {
			for (UIManager.LookAndFeelInfo i : UIManager.getInstalledLookAndFeels())
				if (i.getName().equals(lf))
					lf = i.getClassName();
			UIManager.setLookAndFeel(lf);
			for (Frame f : Frame.getFrames())
				SwingUtilities.updateComponentTreeUI(f);
		} catch (Exception e) {
			SetMsg("Look and feel " + lf + " not available", "E", "E");
		}
	}

	// -------------------------------------------------------------------------------
	// Main window
	// -------------------------------------------------------------------------------

	static void BuildFrame() {
		// The look and feel is set before any component is created, so the new components pick it
		// up.
		setLF();
		frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// settings changed without a preference window (highlighting, sheets) are kept at exit
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				StoreProp();
			}
		});
		cont = new JPanel(new BorderLayout());
		frame.setContentPane(cont);

		// The editor pane comes from Highlighter and is wrapped in a scroll pane that the sheet
		// tabs hold; setFontAndSize has to wait until the pane exists.
		textArea = new Highlighter().GetPane();
		HighLightOn = !"OFF".equals(GetAppProp("SUI.HIGHL", "ON"));
		editScroll = new JScrollPane(textArea);
		sheets = new TabbedPaneClassic().getTabbedPane(editScroll);
		setFontAndSize();

		drivBox = new JComboBox<String>();
		drivBox.setEditable(true);
		urlBox = new JComboBox<String>();
		urlBox.setEditable(true);
		uidField = new JTextField(GetAppProp("SUI.USERID", ""), 10);
		pwField = new JPasswordField(GetAppProp("SUI.PW", ""), 10);
		// Both lists are filled from Conn and need their combo boxes created above.
		getDrivers();
		getUrls();
		JPanel connPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		connPan.add(new JLabel("Driver"));
		connPan.add(drivBox);
		connPan.add(new JLabel("URL"));
		connPan.add(urlBox);
		connPan.add(new JLabel("User"));
		connPan.add(uidField);
		connPan.add(new JLabel("Password"));
		connPan.add(pwField);

		msgLine = new JTextField();
		msgLine.setEditable(false);

		editPanel = new JPanel(new BorderLayout());
		editPanel.add(sheets, BorderLayout.CENTER);
		favPanel = new JPanel(new BorderLayout());
		JButton ring = new JButton("Bars");
		ring.setToolTipText("Choose one of ten favourite bars");
		ring.addActionListener(e -> new FavPopRing().show(ring, 0, ring.getHeight()));
		favPanel.add(ring, BorderLayout.NORTH);
		editPanel.add(favPanel, BorderLayout.EAST);
		// The panel stays hidden until AddFavBar shows it; the bar is added unless SUI.FAVBAR is
		// exactly "N".
		favPanel.setVisible(false);
		if (!"N".equals(GetAppProp("SUI.FAVBAR", "Y")))
			AddFavBar();

		fileTree = new JTree();
		jif = new JScrollPane(fileTree);
		LoadFileTree();
		mainPan = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jif, editPanel);
		// The file tree is always built but shown only when SUI.SHOWFILETREE is "Y"; a divider
		// value that is not a number falls back to 200.
		jif.setVisible("Y".equals(GetAppProp("SUI.SHOWFILETREE", "N")));
		try {
			mainPan.setDividerLocation(Integer.parseInt(GetAppProp("SUI.DSIZEFV", "200")));
		} catch (NumberFormatException e) {
			mainPan.setDividerLocation(200);
		}
		if ("Y".equals(GetAppProp("SUI.SHOWROWNUM", "N")))
			setRowNum();

		JPanel top = new JPanel(new BorderLayout());
		tb = new SuiTb();
		top.add(tb, BorderLayout.NORTH);
		top.add(connPan, BorderLayout.SOUTH);
		cont.add(top, BorderLayout.NORTH);
		cont.add(mainPan, BorderLayout.CENTER);
		cont.add(msgLine, BorderLayout.SOUTH);

		// Key bindings and completion are installed on textArea after it exists; the monitor is
		// created once the frame's parts are in place.
		EditorKeys();
		qm = new QryMon();

		frame.setSize(1000, 700);
		frame.setVisible(true);
		textArea.requestFocusInWindow();

		// With SUI.LOADALL set, every listed driver is tried; a failure is reported and the loop
		// goes on to the next one.
		if ("Y".equals(GetAppProp("SUI.LOADALL", "N")))
			for (int i = 0; i < drivBox.getItemCount(); i++)
				try {
					LoadDriver(drivBox.getItemAt(i));
				} catch (Exception e) {
					SetMsg("Driver " + drivBox.getItemAt(i) + " not loaded: " + e, "E", "E");
				}
		if ("Y".equals(GetAppProp("SUI.AUTOC", "N")))
			ConnDB();
	}

	/**
	 * The editor's popup menu, find and replace (Ctrl+F) and name completion (Ctrl+Space).
	 */
	private static void EditorKeys() {
		// Both press and release are checked because platforms differ on which of the two is the
		// popup trigger. The popup gets the selection, or the whole text when nothing is selected.
		textArea.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pop(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				pop(e);
			}

			private void pop(MouseEvent e) {
				if (e.isPopupTrigger()) {
					String t = getTextAreaSelected();
					new QryPop(t != null ? t : getSQL()).show(textArea, e.getX(), e.getY());
				}
			}
		});
		textArea.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "SuiFind");
		// Each event from the find/replace window is handled the same way: a find selects the
		// match from its start pl[0] over length pl[1], a replace swaps in the full resulting
		// text, and Reset readies the window for the next event.
		textArea.getActionMap().put("SuiFind", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				ReplSQL r = new ReplSQL(getSQL(), cont);
				r.addReplListener(ev -> {
					if (r.Find()) {
						int[] pl = r.getFindPL();
						textArea.select(pl[0], pl[0] + pl[1]);
					}
					if (r.Repl())
						setSQL(r.getString());
					r.Reset();
				});
			}
		});
		AutoCompletion ac = new AutoCompletion(new NameProvider());
		ac.install(textArea);
	}

	/**
	 * Completes schema names, after "schema." table names and after "schema.table." column names,
	 * on the current connection.
	 */
	private static class NameProvider extends DefaultCompletionProvider {
		/**
		 * Scans back from the caret over letters, digits and underscores only, so for "FROM
		 * SYS.TAB" with the caret at the end it returns "TAB"; the dot ends the scan, so only the
		 * last name part is matched.
		 */
		@Override
		public String getAlreadyEnteredText(JTextComponent comp) {
			String t = comp.getText().substring(0, comp.getCaretPosition());
			int i = t.length();
			while (i > 0 && (Character.isLetterOrDigit(t.charAt(i - 1)) || t.charAt(i - 1) == '_'))
				i--;
			return t.substring(i);
		}

		@Override
		protected List<Completion> getCompletionsImpl(JTextComponent comp) {
			// Without a connection there is nothing to look up, so the list is empty.
			if (!IsConnect())
				return new ArrayList<Completion>();
			// This scan also crosses dots, and split with -1 keeps a trailing empty part. So "s"
			// gives 1 part and schema names, "sys." gives ["SYS",""] and the tables of SYS, and
			// "sys.t1.c" gives 3 parts and the columns of SYS.T1. Any parts after the second are
			// not used.
			String t = comp.getText().substring(0, comp.getCaretPosition());
			int i = t.length();
			while (i > 0 && (Character.isLetterOrDigit(t.charAt(i - 1)) || "_.".indexOf(t.charAt(i - 1)) >= 0))
				i--;
			String[] parts = t.substring(i).toUpperCase().split("\\.", -1);
			CompletionProvider p;
			if (parts.length == 1)
				p = new SchemaProvider().GetProvider();
			else if (parts.length == 2)
				p = new TableProvider(parts[0], "%").GetProvider();
			else
				p = new ColumnProvider(parts[0], parts[1]).GetProvider();
			// A null provider from the lookup gives no completions instead of an exception.
			return p == null ? new ArrayList<Completion>() : p.getCompletions(comp);
		}
	}

	private static void LoadFileTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(GetDefPath());
		// Only files whose names end in .sql, in any case, directly inside the default path are
		// listed, sorted by path. listFiles returns null when the path is not a readable
		// directory, which leaves just the root.
		File[] fl = new File(GetDefPath()).listFiles((d, n) -> n.toLowerCase().endsWith(".sql"));
		if (fl != null) {
			java.util.Arrays.sort(fl);
			for (File f : fl)
				root.add(new DefaultMutableTreeNode(f));
		}
		fileTree.setModel(new javax.swing.tree.DefaultTreeModel(root));
		fileTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pop(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				pop(e);
			}

			private void pop(MouseEvent e) {
				TreePath tp = fileTree.getPathForLocation(e.getX(), e.getY());
				if (!e.isPopupTrigger() || tp == null)
					return;
				// Only file leaves open a popup; the root holds the path String, so a click on it
				// shows nothing. readFile returns null on a failed read.
				Object o = ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
				if (o instanceof File) {
					File f = (File) o;
					new QryPop(readFile(f.getPath()), f).show(fileTree, e.getX(), e.getY());
				}
			}
		});
	}

	static JFrame getFrame() {
		return frame;
	}

	static Container getCont() {
		return cont;
	}

	static JTextComponent getTextArea() {
		return textArea;
	}

	static String getSQL() {
		return textArea.getText();
	}

	static void setSQL(String sql) {
		textArea.setText(sql);
	}

	static String getTextAreaSelected() {
		return textArea.getSelectedText();
	}

	static void ReplaceSelSQL(String sql) {
		textArea.replaceSelection(sql);
	}

	static int getCaretPosition() {
		return textArea.getCaretPosition();
	}

	static void setCaretPosition(int pos) {
		// Positions past the end are clamped to the document length, so a position saved before
		// the text shrank does not throw.
		textArea.setCaretPosition(Math.min(pos, textArea.getDocument().getLength()));
	}

	/**
	 * Pastes the statement just put on the clipboard after the text, on a line of its own, and
	 * selects it.
	 */
	static void PasteQry(int len) {
		// Runs on the event thread. It moves the caret to the end, adds a newline only when the
		// text is non-empty and does not already end in one, then pastes. It selects len
		// characters back from the caret: with len 20 and the caret at 120 after the paste, 100 to
		// 120 is selected, and Math.max keeps the start at 0 or above.
		SwingUtilities.invokeLater(() -> {
			textArea.setCaretPosition(textArea.getDocument().getLength());
			if (!getSQL().isEmpty() && !getSQL().endsWith("\n"))
				textArea.replaceSelection("\n");
			textArea.paste();
			int c = textArea.getCaretPosition();
			textArea.select(Math.max(0, c - len), c);
		});
	}

	static void FormatSQL() {
		setSQL(new FormatSQL().FormatSQL(getSQL()));
	}

	static void RemLineNo() {
		// The constructor does the work and the result is read back from the static getter, so the
		// two calls must stay in this order.
		new RemLineNo(getSQL());
		setSQL(RemLineNo.getRemLineNo());
	}

	static boolean getHighLightOn() {
		return HighLightOn;
	}

	static void setHighLightOn(boolean on) {
		HighLightOn = on;
		// Setting the same text again makes the editor redraw it with the new highlighting state.
		setSQL(getSQL());
	}

	static boolean chkRowNum() {
		// True only while a row header with a view is set, which setRowNum sets up and disRowNum
		// removes.
		return editScroll.getRowHeader() != null && editScroll.getRowHeader().getView() != null;
	}

	static void setRowNum() {
		rowNum = new JTextArea();
		rowNum.setEditable(false);
		rowNum.setBackground(Color.lightGray);
		rowNum.setFont(textArea.getFont());
		DocumentListener dl = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Counting is deferred with invokeLater so it runs after the document change has
				// finished.
				SwingUtilities.invokeLater(Sui::CountRows);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				SwingUtilities.invokeLater(Sui::CountRows);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		};
		textArea.getDocument().addDocumentListener(dl);
		// When the editor's document is replaced, the listener is attached to the new one so the
		// numbers keep following the text.
		textArea.addPropertyChangeListener("document", e -> textArea.getDocument().addDocumentListener(dl));
		CountRows();
		editScroll.setRowHeaderView(rowNum);
	}

	/**
	 * Returns at once after disRowNum, so pending deferred calls do nothing.
	 */
	private static void CountRows() {
		if (rowNum == null)
			return;
		// One root element per line: "a\nb" has 2 elements and gives "1\n2", and an empty document
		// still has 1 element and shows "1". The column's text is replaced only when it differs.
		int n = textArea.getDocument().getDefaultRootElement().getElementCount();
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= n; i++)
			sb.append(i).append(i < n ? "\n" : "");
		if (!sb.toString().equals(rowNum.getText()))
			rowNum.setText(sb.toString());
	}

	static void disRowNum() {
		// Clearing rowNum makes CountRows return early; the document listener stays attached.
		rowNum = null;
		editScroll.setRowHeaderView(null);
	}

	static Component getjif() {
		return jif;
	}

	static JSplitPane getMainPan() {
		return mainPan;
	}

	static String getTitleInSui() {
		return title;
	}

	static void setTitleInSui(String t) {
		title = t;
		frame.setTitle(t);
	}

	static void loadFile() {
		JFileChooser fc = new JFileChooser(GetDefPath());
		if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			String sql = readFile(fc.getSelectedFile().getPath());
			if (sql != null) // a failed read has shown its message: the editor keeps its text
				setSQL(sql);
		}
	}

	static void saveFile() {
		JFileChooser fc = new JFileChooser(GetDefPath());
		if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
			try {
				// Writes the text as UTF-8 to the chosen path as given, with no suffix added,
				// replacing any existing file.
				Files.write(fc.getSelectedFile().toPath(), getSQL().getBytes(StandardCharsets.UTF_8));
				SetMsg(fc.getSelectedFile().getPath() + " saved", "E", "I");
			} catch (IOException e) {
				SetMsg("Save failed: " + e.getMessage(), "E", "E");
			}
	}

	static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			SetMsg("Read of " + path + " failed: " + e.getMessage(), "E", "E");
			return null;
		}
	}

	// -------------------------------------------------------------------------------
	// Messages
	// -------------------------------------------------------------------------------

	static void SetMsg(String msg) {
		SetMsg(msg, "E", "E");
	}

	static void SetMsg(String msg, String a, String kind) {
		// Before BuildFrame has created the message line, messages go to standard output.
		if (msgLine == null) {
			System.out.println(msg);
			return;
		}
		// Kind "I" is shown in black; any other kind is shown in red.
		msgLine.setForeground("I".equals(kind) ? Color.black : Color.red);
		msgLine.setText(msg);
	}

	// -------------------------------------------------------------------------------
	// Connection
	// -------------------------------------------------------------------------------

	static String Geturl() {
		Object u = urlBox.getSelectedItem();
		return u == null ? "" : ((String) u).trim();
	}

	static String GetDriv() {
		Object d = drivBox.getSelectedItem();
		return d == null ? "" : ((String) d).trim();
	}

	static String GetUid() {
		return uidField.getText();
	}

	static String GetPw() {
		// The password comes back as a char array and is turned into a String.
		return new String(pwField.getPassword());
	}

	static void setUserid(String uid) {
		uidField.setText(uid);
	}

	static void setPw(String pw) {
		pwField.setText(pw);
	}

	static void FindURL(String url) {
		// A blank string clears the selection instead of adding an empty entry.
		urlBox.setSelectedItem(url.trim().isEmpty() ? null : url);
	}

	static void FindDriver(String driver) {
		drivBox.setSelectedItem(driver.trim().isEmpty() ? null : driver);
	}

	static boolean IsConnect() {
		return connected;
	}

	static void getDrivers() {
		// The connection and class path stores are written to their files before the list is
		// rebuilt.
		Conn.StoreProp();
		StoreFile(CPProp, "classpath.pro");
		Object sel = drivBox.getSelectedItem();
		drivBox.removeAllItems();
		// Reads SUI.DBDRIVER.0, .1 and so on up to the first missing index, so a gap hides any
		// later entries. The earlier selection is set again afterwards, and the editable box shows
		// it even if it is no longer listed.
		for (int i = 0; GetConnProp("SUI.DBDRIVER." + i, null) != null; i++)
			drivBox.addItem(GetConnProp("SUI.DBDRIVER." + i, null));
		if (sel != null)
			drivBox.setSelectedItem(sel);
	}

	static void getUrls() {
		Object sel = urlBox.getSelectedItem();
		urlBox.removeAllItems();
		for (int i = 0; GetConnProp("SUI.JDBCURL.0." + i, null) != null; i++)
			urlBox.addItem(GetConnProp("SUI.JDBCURL.0." + i, null));
		if (sel != null)
			urlBox.setSelectedItem(sel);
	}

	/**
	 * Loads a driver class from the application or from the jars of the class path list; one
	 * from the jars is registered through a DriverShim, as DriverManager refuses drivers of
	 * another class loader.
	 */
	static void LoadDriver(String name) throws Exception {
		// An empty name, or a class already registered through a shim, needs no work.
		if (name.isEmpty() || shimmed.contains(name))
			return;
		try {
			// Found on the application's own class path; loading the class is enough here, because
			// JDBC drivers register themselves with DriverManager when their class is initialised.
			Class.forName(name);
			return;
		} catch (ClassNotFoundException e) {
			// not on the application's class path: try the class path list
		}
		List<URL> urls = new ArrayList<URL>();
		// Only indexes 0 to 29 of SUI.CLASSPATH.n are read; gaps are skipped, unlike the driver
		// and URL lists.
		for (int i = 0; i < 30; i++)
			if (GetCPProp("SUI.CLASSPATH." + i) != null)
				urls.add(new File(GetCPProp("SUI.CLASSPATH." + i)).toURI().toURL());
		ClassLoad cl = new ClassLoad();
		cl.addURLToLoader(urls.toArray(new URL[0]));
		// A new loader is built on each call. A class that is not a Driver throws
		// ClassCastException, which propagates to the caller along with any loading error.
		Driver d = (Driver) Class.forName(name, true, cl.getLoader()).getDeclaredConstructor().newInstance();
		DriverManager.registerDriver(new DriverShim(d));
		shimmed.add(name);
	}

	/**
	 * Opens a test connection and closes it at once, so connected means the test succeeded.
	 * UnsupportedClassVersionError is caught as well, for a driver class built for a newer Java.
	 */
	static void ConnDB() {
		connected = false;
		try {
			LoadDriver(GetDriv());
			Connection c = new ConnDB(Geturl(), GetUid(), GetPw()).getConn();
			c.close();
			connected = true;
			PutTmpProp("SUI.USERID." + Geturl(), GetUid());
			setTitleInSui("Sui - " + GetUid() + " connected to " + Geturl());
			SetMsg("Connected to " + Geturl(), "E", "I");
		} catch (Exception | UnsupportedClassVersionError e) {
			setTitleInSui("Sui - not connected");
			SetMsg("Connect failed: " + e.getMessage(), "E", "E");
		}
	}

	// -------------------------------------------------------------------------------
	// Current object and draw state
	// -------------------------------------------------------------------------------

	static String GetSchema() {
		return schema;
	}

	static void SetSchema(String s) {
		schema = s;
	}

	static String GetTbNm() {
		return tbNm;
	}

	static void SetTbNm(String s) {
		tbNm = s;
	}

	static String GetCatalog() {
		return catalog;
	}

	static void SetCatalog(String s) {
		catalog = s;
	}

	static String GetSPNm() {
		return spNm;
	}

	static void SetSPNm(String s) {
		spNm = s;
	}

	static String[] GetTbTp() {
		return tbTp;
	}

	static void SetTbTp(String s) {
		// Always a single type; it starts as "%".
		tbTp = new String[] { s };
	}

	static void SetSuppCat() {
		suppCat = false;
	}

	static boolean GetSuppCat() {
		return suppCat;
	}

	static void setDt(String s) {
		dt = s;
	}

	static String getDt() {
		return dt;
	}

	static void setDst(String s) {
		dst = s;
	}

	static String getDst() {
		return dst;
	}

	// -------------------------------------------------------------------------------
	// Running queries, the query monitor and report windows
	// -------------------------------------------------------------------------------

	static ThreadGroup GetTg() {
		return tg;
	}

	static QryMon Getqm() {
		return qm;
	}

	/**
	 * Runs the selection; else, with "Selected SQL only" set, the statement at the caret; else
	 * the whole editor.
	 */
	static void RunQry(String mode) {
		String q = getTextAreaSelected();
		if (q == null) {
			q = getSQL();
			if ("Y".equals(GetAppProp("SUI.EXECUTEMARKEDSQLONLY", "N"))) {
				QueryAtCursor qc = new QueryAtCursor(q, getCaretPosition());
				// When no statement is found at the caret, the empty string is run.
				q = qc.QryToUse == null ? "" : qc.QryToUse;
			}
		}
		// The text is saved to the query box before it runs, even when it is empty.
		saveBox(q);
		new RunSql(q, mode);
	}

	static void ListProc() {
		new RunSql(null, "P");
	}

	/**
	 * Query life cycle in the monitor's slots: I takes a new slot, F, R, C and E stamp the
	 * phases of slot id.
	 */
	static synchronized int ConcQueries(String code, int id) {
		if (code.equals("I")) {
			int s = lastSlot;
			for (int n = 0; n < 100; n++) {
				s = (s + 1) % 100;
				String st = QryMon.GetQueryStatus(s);
				if (st == null || !(st.equals("I") || st.equals("F") || st.equals("R")))
					break;
			}
			lastSlot = s;
			QryMon.initNew(s, Geturl());
			QryMon.killed(false, s);
			QryMon.SqlStmt(null, s);
			QryMon.ErrString("", s);
			QryMon.PanStat(s, "");
			QryMon.QueryStatus(s, "I");
			return s;
		}
		// F stamps the end of the init phase, R the end of the fetch, and any other code the end
		// of the query; the status is then set to the code.
		if (code.equals("F"))
			QryMon.InitEndTm(id);
		else if (code.equals("R")) {
			QryMon.FetchEndTm(id);
			if ("C".equals(QryMon.GetQueryStatus(id)))
				return id;	// the monitor's own row arrives I, F, C, R: it stays completed
		} else
			QryMon.QueryEndTm(id);
		QryMon.QueryStatus(id, code);
		return id;
	}

	static void CancelStmt(int slot) {
		String st = QryMon.GetQueryStatus(slot);
		Statement s = QryMon.GetSqlStmt(slot);
		// Only a query with status I, F or R is cancelled. The kill flag is set even when no
		// statement is stored yet, and a cancel error is written to the slot.
		if (st == null || !(st.equals("I") || st.equals("F") || st.equals("R")))
			return;
		QryMon.killed(true, slot);
		try {
			if (s != null)
				s.cancel();
		} catch (Exception e) {
			QryMon.ErrString(e.getMessage(), slot);
		}
	}

	/**
	 * Cancels the query started at startKey: 0 when cancelled, 1 when it is not executing, 2 when
	 * the cancel failed (the error goes to the monitor).
	 */
	static int CancelStmt(String startKey) {
		// Looks through all 100 slots, and the first slot whose start key matches decides the
		// result.
		for (int i = 0; i < 100; i++) {
			if (startKey.equals(qm.GetStartKey(i))) {
				String st = QryMon.GetQueryStatus(i);
				if (!(st.equals("I") || st.equals("F") || st.equals("R")))
					return 1;
				QryMon.killed(true, i);
				try {
					if (QryMon.GetSqlStmt(i) != null)
						QryMon.GetSqlStmt(i).cancel();
					return 0;
				} catch (java.sql.SQLFeatureNotSupportedException e) {
					return 0;	// e.g. Derby: the kill flag stops the fetch at the next row
				} catch (Exception e) {
					QryMon.ErrString(e.getMessage(), i);
					return 2;
				}
			}
		}
		return 1;
	}

	/**
	 * 'O' counts a window opening and any other char counts one closing, never going below 0. The
	 * cancel control is switched on the event thread, since callers may run on query threads.
	 */
	static synchronized void OpenRepWins(char op, long start) {
		if (op == 'O')
			repWins++;
		else if (repWins > 0)
			repWins--;
		boolean on = repWins > 0;
		if (tb != null)
			SwingUtilities.invokeLater(() -> tb.CancelEna(on));
	}

	static int QryRepWins() {
		return repWins;
	}

	static void Closerep() {
		// Frame.getFrames also lists frames that were already disposed; the isDisplayable check
		// skips those, so each window is counted down only once.
		for (Frame f : Frame.getFrames())
			if (f instanceof QueryRep && f.isDisplayable()) {
				f.dispose();
				OpenRepWins('C', 0L);
			}
	}

	// -------------------------------------------------------------------------------
	// Query box and sheets
	// -------------------------------------------------------------------------------

	static void saveBox(String q) {
		qryBox.add(q);
		// Records the title of the sheet selected when the query ran, keeping this list parallel
		// to qryBox.
		qryBoxSheet.add(sheets.getTitleAt(sheets.getSelectedIndex()));
	}

	static String GetQryBox(int i) {
		return qryBox.get(i);
	}

	static int GetQryBoxCnt() {
		return qryBox.size();
	}

	static String GetQrySheetNm(int i) {
		return qryBoxSheet.get(i);
	}

	static int GetSheetCnt() {
		return sheets.getTabCount();
	}

	static String GetSheetNm(int i) {
		// The index is 1-based, so GetSheetNm(1) is the title of the first tab.
		return sheets.getTitleAt(i - 1);
	}

	// -------------------------------------------------------------------------------
	// Favourite bar
	// -------------------------------------------------------------------------------

	static int GetFavBarNo() {
		return favBarNo;
	}

	static void SetFavBarNo(int n) {
		// The number is always stored, but it is loaded only into a bar that is shown; otherwise
		// AddFavBar loads it later.
		favBarNo = n;
		if (fav != null)
			fav.LoadQryProp(n);
	}

	static void AddFavBar() {
		// The bar is created only once, so repeat calls just show the panel again.
		if (fav == null) {
			fav = new FavQry();
			fav.LoadQryProp(favBarNo);
			favPanel.add(fav, BorderLayout.CENTER);
		}
		favPanel.setVisible(true);
		favPanel.revalidate();
	}

	static void RemoveFav() {
		favPanel.setVisible(false);
		if (fav != null)
			favPanel.remove(fav);
		// Dropping the bar means the next AddFavBar builds a fresh one for the current favBarNo.
		fav = null;
		editPanel.revalidate();
	}

	static boolean ChkfavbarOn() {
		return fav != null;
	}
}
