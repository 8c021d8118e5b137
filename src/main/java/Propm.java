/*
 * Shows a preferences window and edits the application properties held by Sui. The constructor
 * stacks four titled panels and a button row in a FlowLayout, fills every field, check box and
 * combo box from Sui.GetAppProp with a default where one is given, and then shows itself. Apply in
 * actionPerformed writes each control back with Sui.PutAppProp, text as typed and check boxes as
 * "Y" or "N", then stores the properties and reapplies fonts and the look and feel. Cancel closes
 * the window without writing anything.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Registered as the listener on both buttons; a JButton's action command defaults to its text, so
 * actionPerformed receives "Apply" or "Cancel".
 */
public class Propm extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	boolean fComponentsAdjusted = false;
	private JPanel LogonPanel = new JPanel();
	private JPanel QueryPanel = new JPanel();
	private JPanel ExportPanel = new JPanel();
	private JPanel MiscPanel = new JPanel();
	private JPanel ButtonPanel = new JPanel();
	private JComboBox<String> BIsoLev = new JComboBox<>();
	private JButton BU_Apply = new JButton("Apply");
	private JButton BU_Cancel = new JButton("Cancel");
	Container cont;
	private JCheckBox ChAutoC = new JCheckBox("Auto Connect");
	private JCheckBox ChTbFilter = new JCheckBox("Table Filter");
	private JCheckBox ChScList = new JCheckBox("Schema List");
	private JCheckBox ChSQLToUcase = new JCheckBox("SQL to upper case");
	private JCheckBox ChExMarkedSqlO = new JCheckBox("Selected SQL only");
	private JCheckBox ChVarSubs = new JCheckBox("Variable Substitution");
	private JCheckBox ChPrinA = new JCheckBox("Always print query");
	/**
	 * The trailing spaces widen the check box's preferred size, which pads the last cell of its
	 * row.
	 */
	private JCheckBox ChFavBar = new JCheckBox(
			"Favorite query tool bar                 ");
	private JCheckBox ChIntFldLen = new JCheckBox("Intelligent field length");
	private JPasswordField TPw = new JPasswordField(8);
	private JTextField TUid = new JTextField(8);
	private JTextField TMaxSel = new JTextField(4);
	private JTextField TSuiPath = new JTextField(12);
	private JTextField TDelChar = new JTextField(2);
	private JTextField TCDelChar = new JTextField(2);
	private JTextField TEndSQLStmt = new JTextField(2);
	private JTextField TCommStr = new JTextField(2);
	private JComboBox<String> BFontSz = new JComboBox<>();
	private JComboBox<String> BFont = new JComboBox<>();
	private JComboBox<String> BFontSzr = new JComboBox<>();
	private JComboBox<String> BFontr = new JComboBox<>();
	private JComboBox<String> BLF = new JComboBox<>();
	private JLabel LUid = new JLabel("Userid:");
	private JLabel LPw = new JLabel("Password:");
	private JLabel LMaxSel = new JLabel("Max Rows:");
	private JLabel LSuiPath = new JLabel("SUI Data Path:");
	private JLabel LIsoLev = new JLabel("Isolation Lev:");
	/**
	 * A label of spaces fills the end of the export row, giving the row extra width.
	 */
	private JLabel LEmpty = new JLabel(
			"                                 ");
	JLabel LDelChar = new JLabel("Field Delimiter:");
	JLabel LCDelChar = new JLabel("Char. Delimiter:");
	JLabel LEndSQLStmt = new JLabel("SQL delimiter:");
	JLabel LCommStr = new JLabel("Comment start:");
	JLabel LFontSz = new JLabel("Query Font Size:");
	JLabel LFont = new JLabel("Query Font:");
	JLabel LFontSzr = new JLabel("Report Font Size:");
	JLabel LFontr = new JLabel("Report Font:");
	JLabel LLF = new JLabel("Look and feel:");
	protected GetImageIcon I = new GetImageIcon();
	protected ImageIcon prefI = new ImageIcon();

	public Propm() {
		super("Sui Preferences");
		setResizable(false);
		setIconImage(new ImageIcon(this.getClass().getResource("pref.gif"))
				.getImage());
		cont = getContentPane();
		// One GridBagLayout serves all four panels because it keeps constraints per component, and
		// one constraints object can be reused because each add stores a copy of it. Changing gbc
		// later never alters components that were already added.
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		LogonPanel.setLayout(gb);
		QueryPanel.setLayout(gb);
		ExportPanel.setLayout(gb);
		MiscPanel.setLayout(gb);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = 1;
		LogonPanel.add(LUid, gbc);
		// A strut added without constraints gets GridBagLayout's defaults, so it takes its own
		// one-cell gap with centre anchoring.
		LogonPanel.add(Box.createHorizontalStrut(10));

		LogonPanel.add(TUid, gbc);
		LogonPanel.add(Box.createHorizontalStrut(10));

		LogonPanel.add(LPw, gbc);
		LogonPanel.add(Box.createHorizontalStrut(10));

		// REMAINDER ends the row at this component, so the next add starts a new row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		LogonPanel.add(TPw, gbc);

		gbc.gridwidth = 1;
		LogonPanel.add(ChAutoC, gbc);
		LogonPanel.add(Box.createHorizontalStrut(10));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		LogonPanel.setBorder(BorderFactory
				.createTitledBorder("Login Preferences"));

		// The anchor is not reset after this, so every later panel also aligns cells to the west.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		QueryPanel.add(LEndSQLStmt, gbc);
		QueryPanel.add(TEndSQLStmt, gbc);
		QueryPanel.add(LCommStr, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		QueryPanel.add(TCommStr, gbc);

		gbc.gridwidth = 1;
		QueryPanel.add(ChSQLToUcase, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		QueryPanel.add(ChExMarkedSqlO, gbc);
		QueryPanel.add(ChVarSubs, gbc);
		QueryPanel.add(ChPrinA, gbc);
		gbc.gridwidth = 1;
		// Added without gbc, this box gets default constraints (centre anchor, width 1) instead of
		// the west anchor the others use.
		QueryPanel.add(ChIntFldLen);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		QueryPanel.add(ChFavBar, gbc);

		gbc.gridwidth = 1;
		QueryPanel.add(LIsoLev, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		QueryPanel.add(BIsoLev, gbc);
		QueryPanel.setBorder(BorderFactory
				.createTitledBorder("Query Preferences"));

		gbc.gridwidth = 1;
		ExportPanel.add(LDelChar, gbc);
		ExportPanel.add(TDelChar, gbc);
		ExportPanel.add(Box.createHorizontalStrut(10));
		ExportPanel.add(LCDelChar, gbc);
		ExportPanel.add(Box.createHorizontalStrut(10));
		ExportPanel.add(TCDelChar, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		ExportPanel.add(Box.createHorizontalStrut(10));
		ExportPanel.add(LEmpty, gbc);
		ExportPanel.setBorder(BorderFactory
				.createTitledBorder("CSV Export Preferences"));

		gbc.gridwidth = 1;
		MiscPanel.add(LMaxSel, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		MiscPanel.add(TMaxSel, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		MiscPanel.add(ChTbFilter, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(ChScList, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LSuiPath, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(TSuiPath, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LFontSz, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		// A fixed preferred size keeps the combo width constant whatever its items are; the
		// font-name boxes below get 250 pixels for long family names.
		BFontSz.setPreferredSize(new Dimension(45, 25));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(BFontSz, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LFont, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		BFont.setPreferredSize(new Dimension(250, 25));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(BFont, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LFontSzr, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		BFontSzr.setPreferredSize(new Dimension(45, 25));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(BFontSzr, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LFontr, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		BFontr.setPreferredSize(new Dimension(250, 25));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(BFontr, gbc);

		gbc.gridwidth = 1;
		MiscPanel.add(LLF, gbc);
		MiscPanel.add(Box.createHorizontalStrut(10));
		BLF.setPreferredSize(new Dimension(250, 25));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MiscPanel.add(BLF, gbc);
		MiscPanel.setBorder(BorderFactory
				.createTitledBorder("Misc. Preferences"));

		// ButtonPanel keeps JPanel's default FlowLayout, which ignores the GridBagConstraints
		// passed here, so the buttons just sit side by side.
		ButtonPanel.add(BU_Apply, gbc);
		ButtonPanel.add(BU_Cancel, gbc);

		// The panels flow in add order and wrap at the width set by setSize, which cannot change
		// because the frame is not resizable.
		cont.setLayout(new FlowLayout());

		this.setSize(400, 580);

		cont.add(LogonPanel);
		cont.add(QueryPanel);
		cont.add(ExportPanel);
		cont.add(MiscPanel);
		cont.add(ButtonPanel);

		// Closing the window disposes only this frame; it does not stop the program.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dispose();
			}
		});

		BU_Cancel.addActionListener(this);
		BU_Apply.addActionListener(this);

		TUid.setText(Sui.GetAppProp("SUI.USERID", ""));
		TPw.setText(Sui.GetAppProp("SUI.PW", ""));
		TEndSQLStmt.setText(Sui.GetAppProp("SUI.ENDSQLSTMT", ";"));
		TMaxSel.setText(Sui.GetAppProp("SUI.MAXROWS", "1000"));
		TDelChar.setText(Sui.GetAppProp("SUI.DELCHAR", ","));
		TCDelChar.setText(Sui.GetAppProp("SUI.CDELCHAR", "'"));
		TSuiPath.setText(Sui.GetAppProp("SUI.DEFSUIPATH"));
		TCommStr.setText(Sui.GetAppProp("SUI.COMMENTSTRING", "--"));
		String tStr = Sui.GetAppProp("SUI.ISOLEV", "None");

		// A property counts as set only if its trimmed value equals "Y" exactly: " Y " checks the
		// box, "y" does not. If GetAppProp returns null, trim throws NullPointerException and the
		// catch leaves the box unchecked. The same pattern repeats for the check boxes below.
		try {
			if (Sui.GetAppProp("SUI.SQLTOUCASE").trim().equals("Y"))
				ChSQLToUcase.setSelected(true);
		} catch (NullPointerException x) {
			ChSQLToUcase.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.TBFILTER").trim().equals("Y"))
				ChTbFilter.setSelected(true);
		} catch (NullPointerException x) {
			ChTbFilter.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.SCHEMALIST").trim().equals("Y"))
				ChScList.setSelected(true);
		} catch (NullPointerException x) {
			ChScList.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.AUTOC").trim().equals("Y"))
				ChAutoC.setSelected(true);
		} catch (NullPointerException x) {
			ChAutoC.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.EXECUTEMARKEDSQLONLY")
					.trim().equals("Y"))
				ChExMarkedSqlO.setSelected(true);
		} catch (NullPointerException x) {
			ChExMarkedSqlO.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.VARSUBS").trim().equals("Y"))
				ChVarSubs.setSelected(true);
		} catch (NullPointerException x) {
			ChVarSubs.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.PRINALL").trim().equals("Y"))
				ChPrinA.setSelected(true);
		} catch (NullPointerException x) {
			ChPrinA.setSelected(false);
		}

		try {
			if (Sui.GetAppProp("SUI.INTFLDLEN").trim().equals("Y"))
				ChIntFldLen.setSelected(true);
		} catch (NullPointerException x) {
			ChIntFldLen.setSelected(false);
		}

		// The favourite bar is reversed: it is checked unless the trimmed value is exactly "N",
		// and it is also checked when the lookup throws NullPointerException.
		try {
			if (Sui.GetAppProp("SUI.FAVBAR").trim().equals("N"))
				ChFavBar.setSelected(false);
			else
				ChFavBar.setSelected(true);
		} catch (NullPointerException x) {
			ChFavBar.setSelected(true);
		}

		BIsoLev.addItem("None");
		BIsoLev.addItem("Uncommitted read");
		BIsoLev.addItem("Committed read");
		BIsoLev.addItem("Repeatable read");
		BIsoLev.addItem("Serializable txn");

		// The loop bound 5 equals the number of items added above. A stored value that matches no
		// item, for example "Read committed", leaves "None" at index 0 selected.
		BIsoLev.setSelectedIndex(0);
		for (int j = 0; j < 5; j++) {
			if (BIsoLev.getItemAt(j).equals(tStr))
				BIsoLev.setSelectedIndex(j);
		}

		BFontSz.addItem("4");
		BFontSz.addItem("6");
		BFontSz.addItem("8");
		BFontSz.addItem("10");
		BFontSz.addItem("12");
		BFontSz.addItem("14");
		BFontSz.addItem("16");
		BFontSz.addItem("18");
		BFontSz.addItem("20");
		BFontSz.addItem("22");
		BFontSz.addItem("24");
		BFontSz.addItem("28");
		BFontSz.addItem("32");
		BFontSz.addItem("36");
		BFontSz.addItem("44");
		BFontSz.addItem("48");
		BFontSz.addItem("52");
		BFontSz.addItem("56");
		BFontSz.addItem("60");
		BFontSz.addItem("88");

		BFontSzr.addItem("4");
		BFontSzr.addItem("6");
		BFontSzr.addItem("8");
		BFontSzr.addItem("10");
		BFontSzr.addItem("12");
		BFontSzr.addItem("14");
		BFontSzr.addItem("16");
		BFontSzr.addItem("18");

		// The first addItem on an empty combo selects that item, so a stored size that is not in
		// the list keeps the first entry. For example, "24" stored for SUI.FONTSZR leaves "4"
		// selected, because that list stops at 18.
		for (int i = 0; i < BFontSz.getItemCount(); i++) {
			if (BFontSz.getItemAt(i).equals(Sui.GetAppProp("SUI.FONTSZ", "12")))
				BFontSz.setSelectedIndex(i);
		}

		for (int i = 0; i < BFontSzr.getItemCount(); i++) {
			if (BFontSzr.getItemAt(i).equals(Sui.GetAppProp("SUI.FONTSZR",
					"12")))
				BFontSzr.setSelectedIndex(i);
		}

		String[] Fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		int i = 0;

		// fills both font boxes until the index runs past the array end
		try {
			// Both boxes get the same names in the same order, so an index means the same family
			// in each.
			while (true) {
				BFont.addItem(Fonts[i]);
				BFontr.addItem(Fonts[i]);
				i++;
			}
		} catch (ArrayIndexOutOfBoundsException x) {
		}

		// SUI.FONT is read without a default; equals returns false for null, so a missing value
		// just matches nothing.
		for (i = 0; i < BFont.getItemCount(); i++) {
			if (BFont.getItemAt(i).equals(Sui.GetAppProp("SUI.FONT")))
				BFont.setSelectedIndex(i);
		}

		for (i = 0; i < BFontr.getItemCount(); i++) {
			if (BFontr.getItemAt(i).equals(Sui.GetAppProp("SUI.FONTR")))
				BFontr.setSelectedIndex(i);
		}

		if (BFont.getSelectedIndex() < 0)
			BFont.setSelectedIndex(0);

		if (BFontr.getSelectedIndex() < 0)
			BFontr.setSelectedIndex(0);

		// The whole stored name is compared, as Sui.setLF does, so a stored "Metal" selects only
		// the installed look and feel of that name.
		String storedLf = (Sui.GetAppProp("SUI.LF", "Metal"));
		UIManager.LookAndFeelInfo Lfa[] = UIManager.getInstalledLookAndFeels();
		// BLF starts empty and gets one item per pass, so index i is the item just added, and
		// setSelectedIndex(i) selects the matching look and feel. If nothing matches, the first
		// installed one stays selected.
		for (i = 0; i < Lfa.length; i++) {
			BLF.addItem(Lfa[i].getName());
			if (Lfa[i].getName().equals(storedLf))
				BLF.setSelectedIndex(i);
		}
		// This entry is added after the loop, so the loop never preselects it; if chosen, Apply
		// stores this class-name string as SUI.LF.
		BLF.addItem("com.jgoodies.plaf.plastic.PlasticXPLookAndFeel");
		this.setLocation(30, 30);
		// Shown only after every combo is filled and preselected, so creating the object with new
		// is enough to open the window.
		show();
	}

	public void actionPerformed(ActionEvent e) {
		String Command = e.getActionCommand();
		if ("Quit".equals(Command)) {
			this.dispose();
		}
		if ("Cancel".equals(Command)) {
			this.dispose();
		}
		// Apply does not dispose the window, so it stays open after the settings are stored.
		if ("Apply".equals(Command)) {
			Sui.PutAppProp("SUI.USERID", TUid.getText());
			Sui.PutAppProp("SUI.PW", TPw.getText());
			Sui.PutAppProp("SUI.ENDSQLSTMT", TEndSQLStmt.getText());
			Sui.PutAppProp("SUI.MAXROWS", TMaxSel.getText());
			Sui.PutAppProp("SUI.CDELCHAR", TCDelChar.getText());
			Sui.PutAppProp("SUI.DELCHAR", TDelChar.getText());
			Sui.PutAppProp("SUI.DEFSUIPATH", TSuiPath.getText());
			Sui.PutAppProp("SUI.DEFSUIPATH", TSuiPath.getText());
			Sui.PutAppProp("SUI.COMMENTSTRING", TCommStr.getText());
			// The combos hold only Strings, so these casts hold; the selected text itself is
			// stored, such as "12" for a size.
			Sui.PutAppProp("SUI.FONT", (String) BFont.getSelectedItem());
			Sui.PutAppProp("SUI.FONTR", (String) BFontr.getSelectedItem());
			Sui.PutAppProp("SUI.FONTSZ", (String) BFontSz.getSelectedItem());
			Sui.PutAppProp("SUI.FONTSZR", (String) BFontSzr.getSelectedItem());
			Sui.PutAppProp("SUI.ISOLEV", (String) BIsoLev.getSelectedItem());

			Sui.PutAppProp("SUI.LF", (String) BLF.getSelectedItem());

			// The check boxes are written as "Y" or "N", which is the form the constructor reads
			// back with equals("Y").
			if (ChAutoC.isSelected())
				Sui.PutAppProp("SUI.AUTOC", "Y");
			else
				Sui.PutAppProp("SUI.AUTOC", "N");

			if (ChTbFilter.isSelected())
				Sui.PutAppProp("SUI.TBFILTER", "Y");
			else
				Sui.PutAppProp("SUI.TBFILTER", "N");

			if (ChScList.isSelected())
				Sui.PutAppProp("SUI.SCHEMALIST", "Y");
			else
				Sui.PutAppProp("SUI.SCHEMALIST", "N");

			if (ChSQLToUcase.isSelected())
				Sui.PutAppProp("SUI.SQLTOUCASE", "Y");
			else
				Sui.PutAppProp("SUI.SQLTOUCASE", "N");

			if (ChExMarkedSqlO.isSelected())
				Sui.PutAppProp("SUI.EXECUTEMARKEDSQLONLY", "Y");
			else
				Sui.PutAppProp("SUI.EXECUTEMARKEDSQLONLY", "N");

			if (ChVarSubs.isSelected())
				Sui.PutAppProp("SUI.VARSUBS", "Y");
			else
				Sui.PutAppProp("SUI.VARSUBS", "N");

			if (ChPrinA.isSelected())
				Sui.PutAppProp("SUI.PRINALL", "Y");
			else
				Sui.PutAppProp("SUI.PRINALL", "N");

			if (ChIntFldLen.isSelected())
				Sui.PutAppProp("SUI.INTFLDLEN", "Y");
			else
				Sui.PutAppProp("SUI.INTFLDLEN", "N");

			if (ChFavBar.isSelected())
				Sui.PutAppProp("SUI.FAVBAR", "Y");
			else {
				// Unchecking the favourite bar first calls Sui.RemoveFav. Any exception there is
				// printed and swallowed, so "N" is still stored.
				try {
					Sui.RemoveFav();
					repaint();
				} catch (Exception x) {
					System.out.println("Gick \u00e5t skogen");
				}
				Sui.PutAppProp("SUI.FAVBAR", "N");
			}

			// Every PutAppProp call comes before this point, so the stored file and the font and
			// look-and-feel updates that follow all see the new values.
			Sui.StoreProp();
			Sui.setFontAndSize();
			Sui.setLF();
		}
	}

	public static void main(String[] args) {
		// The constructor shows the window itself, so no reference needs to be kept.
		new Propm();
	}
}
