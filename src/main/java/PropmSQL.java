/*
 * Builds the SQL preferences panel, which has three checkboxes, an isolation level, a query font
 * and size, a statement delimiter and a comment start, each seeded from Sui.GetAppProp when it is
 * created. The constructor places the grid into QryPan, which callers embed. AppPropmSQL then
 * writes every control back with Sui.PutAppProp under the key its factory read. Because the
 * factories assign the fields, AppPropmSQL only works after construction. Flags are stored as Y or
 * N, lists as the selected item text and text fields as typed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropmSQL extends javax.swing.JPanel {
private static final long serialVersionUID = 1L;

	private JCheckBox ChSQLToUcase;
	private JCheckBox ChVarSubs;
	private JCheckBox ChExMarkedSqlO;
	private javax.swing.JComboBox<String> BFont;
	private javax.swing.JComboBox<String> BFontSz;
	private javax.swing.JComboBox<String> BIsoLev;
	private JTextField TSQLDelim;
	private JTextField TCommStrt;
	/**
	 * QryPan is final and created with the object, so getQryPan always returns the same container
	 * holding the grid.
	 */
	public final JPanel QryPan = new JPanel();
	private int AltKey;
	
	public PropmSQL() {
		QryPan.setLayout(new BorderLayout());
		QryPan.add("Center", getSQLPanel());
	}
	
	public JPanel getQryPan() {
		return QryPan;
	}
	
	private JPanel getSQLPanel() {
		JPanel SQLPanel = new JPanel(new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // The grid gets gb instead of the layout passed to its constructor. One constraints object
        // is reused with only gridx and gridy changing, so every cell is anchored west with no
        // insets.
        SQLPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0,0,0,0);
        
        gbc.gridx = 0;    //->Row 0
        gbc.gridy = 0;
        SQLPanel.add(getChSQLToUcase(), gbc);
        
        gbc.gridx = 0;    //->Row 1
        gbc.gridy = 1;
        SQLPanel.add(getChVarSubs(), gbc);
        
        gbc.gridx = 0;    //->Row 2
        gbc.gridy = 2;
        SQLPanel.add(getChExMarkedSqlO(), gbc);
                
        gbc.gridx = 0;    //->Row 3
        gbc.gridy = 3;
        // Rows 0 to 2 hold one checkbox each in column 0, and rows 3 to 7 pair a label in column 0
        // with its control in column 1.
        SQLPanel.add(getLIsoLev(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 3;
        SQLPanel.add(getBIsoLev(), gbc);
        
        gbc.gridx = 0;    //->Row 4
        gbc.gridy = 4;
        SQLPanel.add(getLFont(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 4;
        SQLPanel.add(getBFont(), gbc);
        
        gbc.gridx = 0;    //->Row 5
        gbc.gridy = 5;
        SQLPanel.add(getLFontSz(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 5;
        SQLPanel.add(getBFontSz(), gbc);
        
        gbc.gridx = 0;    //->Row 6
        gbc.gridy = 6;
        SQLPanel.add(getLSQLDelim(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 6;
        SQLPanel.add(getTSQLDelim(), gbc);
        
        gbc.gridx = 0;    //->Row 7
        gbc.gridy = 7;
        SQLPanel.add(getLCommStrt(), gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 7;
        SQLPanel.add(getTCommStrt(), gbc);
        
        // The title mentions AltKey only when it is nonzero.
        if(AltKey == 0)
        	SQLPanel.setBorder(BorderFactory.createTitledBorder("SQL Preferences"));
        else
        	SQLPanel.setBorder(BorderFactory.createTitledBorder("SQL Preferences - Alt-" +AltKey+ "-key"));
        
        return SQLPanel;
	}
	
	/**
	 * The key names here must stay identical to those read in the factories, or saved values would
	 * not appear the next time the panel is built. The isolation level is saved as its display
	 * text, such as Committed read.
	 */
	public void AppPropmSQL() {
		Sui.PutAppProp("SUI.ENDSQLSTMT", TSQLDelim.getText());
		Sui.PutAppProp("SUI.COMMENTSTRING", TCommStrt.getText());
		Sui.PutAppProp("SUI.FONT", (String) BFont.getSelectedItem());
		Sui.PutAppProp("SUI.FONTSZ", (String) BFontSz.getSelectedItem());	
		Sui.PutAppProp("SUI.ISOLEV", (String) BIsoLev.getSelectedItem());
		if(ChSQLToUcase.isSelected())
			Sui.PutAppProp("SUI.SQLTOUCASE", "Y");
		else
			Sui.PutAppProp("SUI.SQLTOUCASE", "N");
		if(ChExMarkedSqlO.isSelected())
			Sui.PutAppProp("SUI.EXECUTEMARKEDSQLONLY", "Y");
		else
			Sui.PutAppProp("SUI.EXECUTEMARKEDSQLONLY", "N");
		if(ChVarSubs.isSelected())
			Sui.PutAppProp("SUI.VARSUBS", "Y");
		else
			Sui.PutAppProp("SUI.VARSUBS", "N");
	}
	
	private JCheckBox getChSQLToUcase() {
		ChSQLToUcase = new JCheckBox("SQL to upper case");
		ChSQLToUcase.setPreferredSize(new Dimension(190,25));
		try {
			// Only a value that trims to exactly Y checks the box. A null lookup makes trim throw,
			// and the catch leaves the box unchecked.
			if(Sui.GetAppProp("SUI.SQLTOUCASE").trim().equals("Y"))
				ChSQLToUcase.setSelected(true);
		} catch(NullPointerException x){ChSQLToUcase.setSelected(false);}
		return ChSQLToUcase;
	}
	
	private JCheckBox getChVarSubs() {
		ChVarSubs = new JCheckBox("Variable Substitution");
		ChVarSubs.setPreferredSize(new Dimension(190,25));
		try {
			// This uses the same Y test and null handling as getChSQLToUcase.
			if(Sui.GetAppProp("SUI.VARSUBS").trim().equals("Y"))
				ChVarSubs.setSelected(true);
		} catch(NullPointerException x){ChVarSubs.setSelected(false);}
		return ChVarSubs;
	}
	
	private JCheckBox getChExMarkedSqlO() {
		ChExMarkedSqlO = new JCheckBox("Selected SQL only");
		ChExMarkedSqlO.setPreferredSize(new Dimension(190,25));
		try {
			// This uses the same Y test and null handling, under the key AppPropmSQL writes for
			// this box.
			if(Sui.GetAppProp("SUI.EXECUTEMARKEDSQLONLY").trim().equals("Y"))
				ChExMarkedSqlO.setSelected(true);
		} catch(NullPointerException x){ChExMarkedSqlO.setSelected(false);}
		return ChExMarkedSqlO;
	}
	
	private JTextField getTSQLDelim() {
		TSQLDelim = new JTextField(4);
		// A semicolon is passed as the default. The fixed 30 by 20 pixel size keeps the grid from
		// stretching or collapsing this narrow field.
		TSQLDelim.setText(Sui.GetAppProp("SUI.ENDSQLSTMT", ";"));
        TSQLDelim.setMinimumSize(new Dimension(30, 20));
        TSQLDelim.setMaximumSize(new Dimension(30, 20));
        TSQLDelim.setPreferredSize(new Dimension(30, 20));
        return TSQLDelim;
	}
	
	private JTextField getTCommStrt() {
		TCommStrt = new JTextField(4);
		// Two dashes are passed as the default comment marker, and the field gets the same fixed
		// size as the delimiter field.
		TCommStrt.setText(Sui.GetAppProp("SUI.COMMENTSTRING", "--"));
        TCommStrt.setMinimumSize(new Dimension(30, 20));
        TCommStrt.setMaximumSize(new Dimension(30, 20));
        TCommStrt.setPreferredSize(new Dimension(30, 20));
        return TCommStrt;
	}
	private JComboBox<String> getBIsoLev() {
		BIsoLev = new JComboBox<>();
		BIsoLev.addItem("None");
		BIsoLev.addItem("Uncommitted read");
		BIsoLev.addItem("Committed read");
		BIsoLev.addItem("Repeatable read");
		BIsoLev.addItem("Serializable txn");
		BIsoLev.setSelectedIndex(0);      // Default = None
		String tStr = Sui.GetAppProp("SUI.ISOLEV", "None");
		// The bound 5 equals the number of items added above, so adding a level means changing it
		// too. A stored value not in the list, for example Read committed, keeps None selected.
		for(int j = 0; j < 5; j++) {
			if(BIsoLev.getItemAt(j).equals(tStr)) {
				BIsoLev.setSelectedIndex(j);
			}
		}
		return BIsoLev;
	}
	
	private JComboBox<String> getBFontSz() {
		BFontSz = new JComboBox<>();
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
		BFontSz.setSelectedIndex(3);      // Default = 10 pts
		// This matches the same text as the report size list: a stored 14 selects index 5, and an
		// unlisted value keeps 10.
		String tStr = Sui.GetAppProp("SUI.FONTSZ", "10");
		for(int j = 0; j < BFontSz.getItemCount(); j++) {
			if(BFontSz.getItemAt(j).equals(tStr)) {
				BFontSz.setSelectedIndex(j);
			}
		}
		return BFontSz;
	}
	
	private JComboBox<String> getBFont() {
		BFont = new JComboBox<>();
		String[] Fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// The loop has no bound and ends on the array index exception after the last installed
		// family; the catch then sets the selection and returns.
		for(int i = 0; ; i++) {
			try {
				BFont.addItem(Fonts[i]);
			} catch(ArrayIndexOutOfBoundsException x) {
				BFont.setSelectedIndex(0);      // Default = Whatever is the first installed font
				for(int j = 0; j < BFont.getItemCount(); j++) {
					// SUI.FONT is a separate key from the report font key SUI.FONTR, so the query
					// font and the report font are chosen independently.
					if(BFont.getItemAt(j).equals(Sui.GetAppProp("SUI.FONT"))) {
						BFont.setSelectedIndex(j);
					}
				}
				return BFont;
			}
		}
	}
	
	private JLabel getLIsoLev() {
		return new JLabel("Isolation level:");
	}
	
	private JLabel getLFont() {
		return new JLabel("Query font:");
	}
	
	private JLabel getLFontSz() {
		// The labels are not kept in fields, since nothing reads them after layout.
		return new JLabel("Query font size:");
	}
	
	private JLabel getLSQLDelim() {
		return new JLabel("SQL delimeter:");
	}
	
	private JLabel getLCommStrt() {
		return new JLabel("SQL comment start:");
	}
}
