/*
 * Builds a fixed-size window where two database queries are entered, each with its own URL, user
 * id, password and SQL text, along with check boxes for the compare reports and a max-rows field.
 * The constructor lays out every panel. Each builder creates its component, stores it in a field
 * and preloads it from values kept by Sui. When OK is pressed, the listener writes the entries and
 * check-box flags back through Sui.PutTmpProp and checks that each SQL box holds a single
 * statement. It then test-opens the first connection and, only if that works, the second, closing
 * both before disposing the window; Cancel only disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class SQLSeqComp extends JFrame {
	private static final long serialVersionUID = 1L;
	boolean fComponentsAdjusted = false;
	private Container cont;

	private final JLabel L_URLQ1 = new JLabel("URL Query 1    ");
	private final JLabel L_UseridQ1 = new JLabel("Userid Query 1 ");
	private final JLabel L_DriQ1 = new JLabel("Driver Query 1 ");
	private final JLabel L_PWQ1 = new JLabel("PW Query 1     ");
	/**
	 * Replaced by getTeArea1 while the window is built, and the OK listener reads that
	 * replacement, so this initial area is never shown.
	 */
	private JTextArea TeArea1 = new JTextArea();

	private final JLabel L_URLQ2 = new JLabel("URL Query 2    ");
	private final JLabel L_DriQ2 = new JLabel("Driver Query 2 ");
	private final JLabel L_UseridQ2 = new JLabel("Userid Query 2 ");
	private final JLabel L_PWQ2 = new JLabel("PW Query 2     ");
	private JTextArea TeArea2 = new JTextArea();
	private final JLabel L_MaxRows = new JLabel("Max Rows        ");

	/**
	 * Null until getBURL1 runs; getTUserid1, getTUserid2 and getTPW1 all read it, so it must be
	 * built before any of them.
	 */
	private JComboBox<Object> B_URLQ1;
	private JTextField T_UseridQ1;
	private JPasswordField T_PWQ1;
	private JComboBox<Object> B_URLQ2;
	private JTextField T_UseridQ2;
	private JPasswordField T_PWQ2;
	private final JButton BU_OK = new JButton("OK    ");
	private final JButton BU_Cancel = new JButton("Cancel");
	/**
	 * Created by the getCh builders called from getOptPan; the OK listener turns each one into a Y
	 * or N property.
	 */
	private JCheckBox ChColReport, ChKeyReport, ChDetColReport, ChNoM1Report, ChNoM2Report;

	SQLSeqComp() {
		super("Run and Compare Result from two queries");
		DoRest();
		
	}

	private void DoRest() {
		cont = getContentPane();
		cont.setLayout(new BorderLayout());
		setResizable(false);

		JPanel appendPan = new JPanel(); appendPan.setLayout(new BorderLayout());
		JPanel comparePan1 = new JPanel(); comparePan1.setBorder(BorderFactory.createTitledBorder("Query 1 Connection Options and SQL"));
		comparePan1.setLayout(new BorderLayout()); 
		// Panel 1 is built before panel 2 because getTUserid2 reads B_URLQ1, which getConnPan1
		// creates.
		comparePan1.add("North", getConnPan1()); comparePan1.add("South", getSQLPan1());
		JPanel comparePan2 = new JPanel(); comparePan2.setBorder(BorderFactory.createTitledBorder("Query 2 Connection Options and SQL"));
		comparePan2.setLayout(new BorderLayout());
		comparePan2.add("North", getConnPan2()); comparePan2.add("South", getSQLPan2());
	    JPanel compPans = new JPanel(); compPans.setLayout(new BorderLayout());
	    compPans.add("North", comparePan1); compPans.add("South", comparePan2);
		
		// Options go on top, both query panels in the middle and the buttons at the bottom; these
		// builder calls are what fill the component fields the listeners later read.
		appendPan.add("North", getOptPan()); appendPan.add("Center", compPans); appendPan.add("South", getButtPanel());
		cont.add(appendPan);

		// Button actions
		getBU_OK().addActionListener(e -> {
			// Q1SQL, Q2SQL and the five report flags written here are the same keys the builders
			// read, so a newly opened window starts with the last SQL and check-box choices.
			Sui.PutTmpProp("Q1URL", (String) B_URLQ1.getSelectedItem());
			Sui.PutTmpProp("Q1USR", T_UseridQ1.getText());
			Sui.PutTmpProp("Q1PW", T_PWQ1.getText());
			Sui.PutTmpProp("Q1SQL", TeArea1.getText());

			Sui.PutTmpProp("Q2URL", (String) B_URLQ2.getSelectedItem());
			Sui.PutTmpProp("Q2USR", T_UseridQ2.getText());
			Sui.PutTmpProp("Q2PW", T_PWQ2.getText());
			Sui.PutTmpProp("Q2SQL", TeArea2.getText());
			
			// Each box is stored as Y when ticked and N otherwise, and the builders treat anything
			// but a trimmed Y as unticked.
			if(ChDetColReport.isSelected())
			    Sui.PutTmpProp("DETREPORT", "Y");
			else
			    Sui.PutTmpProp("DETREPORT", "N");

			if(ChColReport.isSelected())
			    Sui.PutTmpProp("COLREPORT", "Y");
			else
			    Sui.PutTmpProp("COLREPORT", "N");
			
			if(ChKeyReport.isSelected())
			    Sui.PutTmpProp("KEYREPORT", "Y");
			else
			    Sui.PutTmpProp("KEYREPORT", "N");
			
			if(ChNoM1Report.isSelected())
			    Sui.PutTmpProp("NOM1REP", "Y");
			else
			    Sui.PutTmpProp("NOM1REP", "N");

			if(ChNoM2Report.isSelected())
			    Sui.PutTmpProp("NOM2REP", "Y");
			else
			    Sui.PutTmpProp("NOM2REP", "N");
				

			// Set only when the first connection opens, and it gates the attempt on the second.
			boolean Conn1OK = false;
			 
			String StmtDel = Sui.getSQLEndStmt();
			int i = 0;
			ParseSQL Ps = new ParseSQL();
			// The text is cut into pieces at the statement delimiter returned by
			// Sui.getSQLEndStmt.
			String[] qry = Ps.SqlSplit(TeArea1.getText(), StmtDel);
			// Accepted when the first piece is non-blank and any second piece trims to five
			// characters or fewer. Example: pieces "SELECT * FROM T" and " " pass, because the
			// second trims to length 0, while pieces "SELECT 1" and "SELECT 2" fail, because
			// "SELECT 2" has 8 characters.
			if (qry[i] != null && !"".equals(qry[i].trim()) && !(qry.length > 1 && qry[1].trim().length()>5)) {  // one query - ok

			} else {
				// A blank first piece with more than one piece gets the multiple-queries message
				// rather than the empty one. The message does not end the listener, and the
				// connection tests and dispose still follow.
				if (qry.length > 1)
					JOptionPane.showMessageDialog(cont, "Multiple queries not allowed", "Sui Error ",
							JOptionPane.ERROR_MESSAGE);
				else
					JOptionPane.showMessageDialog(cont, "Empty Query ignored", "Sui Error ", JOptionPane.ERROR_MESSAGE);
			}
			// The same single-statement check for the second SQL box, with messages marked SQL 2.
			String[] qry2 = Ps.SqlSplit(TeArea2.getText(), StmtDel);
			if (qry2[i] != null && !"".equals(qry2[i].trim()) && !(qry2.length > 1 && qry2[1].trim().length()>5)) {  // one query - ok

			} else {
				if (qry2.length > 1)
					JOptionPane.showMessageDialog(cont, "SQL 2 Multiple queries not allowed", "Sui Error ",
							JOptionPane.ERROR_MESSAGE);
				else
					JOptionPane.showMessageDialog(cont, "SQL 2 Empty Query ignored", "Sui Error ", JOptionPane.ERROR_MESSAGE);
			}
			
			
			GetConn c1 = new GetConn(T_UseridQ1.getText(), T_PWQ1.getText(),
					(String) B_URLQ1.getSelectedItem(), "com.ibm.db2.jcc.DB2Driver");
			// Any exception from EstabConn is printed and leaves Conn1OK false, so a failed first
			// connection skips the second test entirely.
			try {
				c1.EstabConn();
				Conn1OK = true;
			} catch (Exception eConn1Sql) {
				eConn1Sql.printStackTrace();
			}
			

			GetConn c2 = new GetConn(T_UseridQ2.getText(), T_PWQ2.getText(),
					(String) B_URLQ2.getSelectedItem(), "com.ibm.db2.jcc.DB2Driver");
			// The second connection is tried only if the first one opened, and is closed again once
			// open. The first connection is then always closed, so when the second fails closeConn
			// runs twice on c1, with each exception ignored.
			if(Conn1OK) {
				try {
					c2.EstabConn();
					c2.closeConn();
				} catch (Exception eConn2Sql) {
					eConn2Sql.printStackTrace();
					try {             // close first one if 2nd has problems
						c1.closeConn();
					} catch (Exception e1) {
					}
				}
				try {
					c1.closeConn();
				} catch (Exception e1) {}
				
			}
			// The window is disposed whatever happened above, including rejected SQL or failed
			// connections.
			dispose();
		});

		getBU_Cancel().addActionListener(e -> {
			dispose();
		});

	}

	/**
	 * Lays out a two-row, four-column grid with driver and URL on row 0 and user id and password
	 * on row 1, each label in an even column and its input to its right. The user id and password
	 * builders come after getBURL1 because they read its items.
	 */
	private JPanel getConnPan1() {
		JPanel connPan1 = new JPanel(new GridBagLayout());
		// Replaces the panel's own layout at the setLayout call. Reusing one constraints object
		// for every add works because GridBagLayout copies the constraints each time a component
		// is added.
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		connPan1.setLayout(gb);
		gbc.anchor = GridBagConstraints.WEST;
		// Gives a 1-pixel gap on every side of each cell, with contents left-aligned by the
		// anchor.
		gbc.insets = new Insets(1, 1, 1, 1);

		gbc.gridx = 0;
		gbc.gridy = 0;
		connPan1.add(L_DriQ1, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		connPan1.add(getDri1(), gbc);
		gbc.gridx = 2;
		gbc.gridy = 0;
		connPan1.add(L_URLQ1, gbc);
		gbc.gridx = 3;
		gbc.gridy = 0;
		connPan1.add(getBURL1(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		connPan1.add(L_UseridQ1, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		connPan1.add(getTUserid1(), gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		connPan1.add(L_PWQ1, gbc);
		gbc.gridx = 3;
		gbc.gridy = 1;
		connPan1.add(getTPW1(), gbc);

		return connPan1;

	}
	
	/**
	 * The SQL area sits in a scroll pane fixed at 500 by 175 pixels; the second query's pane is
	 * 200 high.
	 */
	private JPanel getSQLPan1() {
		JPanel SQLPan1 = new JPanel();   // second (sql) panel
		JScrollPane scroll1 = new JScrollPane(getTeArea1());
		scroll1.setPreferredSize(new Dimension(500, 175));
		scroll1.setMinimumSize(new Dimension(500, 175));
		SQLPan1.add(scroll1);
        return SQLPan1;
	}
	
	private JPanel getConnPan2() {
		JPanel connPan2 = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		connPan2.setLayout(gb); gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(1, 1, 1, 1);

		gbc.gridx = 0;
		gbc.gridy = 0;
		connPan2.add(L_DriQ2, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		connPan2.add(getDri2(), gbc);
		gbc.gridx = 2;
		gbc.gridy = 0;
		connPan2.add(L_URLQ2, gbc);
		gbc.gridx = 3;
		gbc.gridy = 0;
		connPan2.add(getBURL2(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		connPan2.add(L_UseridQ2, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		connPan2.add(getTUserid2(), gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		connPan2.add(L_PWQ2, gbc);
		gbc.gridx = 3;
		gbc.gridy = 1;
		connPan2.add(getTPW2(), gbc);

		return connPan2;
	}
	
	private JPanel getSQLPan2() {
		JPanel SQLPan2 = new JPanel();
		JScrollPane scroll2 = new JScrollPane(getTeArea2());
		scroll2.setPreferredSize(new Dimension(500, 200));
		scroll2.setMinimumSize(new Dimension(500, 200));
		SQLPan2.add(scroll2);
        return SQLPan2;
	}

	/**
	 * Uses three rows: the key, column and detailed reports, then the two key-on-one-side reports,
	 * then the max-rows label and field.
	 */
	private JPanel getOptPan() {
		
		JPanel optPan = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
        
		optPan.setLayout(gb); gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);

		gbc.gridx = 0;
		gbc.gridy = 0;
		optPan.add(getChKeyReport(), gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		optPan.add(getChColReport(), gbc);
		gbc.gridx = 2;
		gbc.gridy = 0;
		optPan.add(getChDetColReport(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		optPan.add(getChNoM1Report(), gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		optPan.add(getChNoM2Report(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 2;
		optPan.add(L_MaxRows, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		optPan.add(getTMaxRows(), gbc);
        
		optPan.setBorder(BorderFactory.createTitledBorder(
	                 "Compare Options"));
		return optPan;
	}
	
	private JPanel getButtPanel() {
		JPanel buttPanel = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		buttPanel.setLayout(gb); gbc.anchor = GridBagConstraints.WEST;
		// 12-pixel side gaps and 6-pixel top and bottom gaps keep the two buttons apart.
		gbc.insets.left = 12; gbc.insets.right = 12; gbc.insets.bottom = 6; gbc.insets.top = 6;
		gbc.gridx = 0;
		gbc.gridy = 0;
		buttPanel.add(getBU_OK(), gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		// The gridx of 1 is overwritten before any add, so Cancel lands in column 2 and column 1
		// gets no component.
		gbc.gridx = 2;
		buttPanel.add(getBU_Cancel(), gbc);
		return buttPanel;
	}

	/**
	 * Fills the list from connection properties SUI.JDBCURL.0.0, SUI.JDBCURL.0.1 and so on,
	 * stopping at the first missing or blank entry or once 25 have been added. Example: with
	 * entries 0 and 1 set and entry 2 blank, the box holds two URLs and j ends at 2.
	 */
	private JComboBox<Object> getBURL1() {
		B_URLQ1 = new JComboBox<>();
		B_URLQ1.setFont(new Font("Dialog", Font.PLAIN, 10));    // item event needed here
		B_URLQ1.setPreferredSize(new Dimension(185, 20));
		int j = 0;
		String turl;
		// The property is read before j is tested, so with 25 entries the key ending in 25 is
		// still read but never added.
		while ((turl = Sui.GetConnProp("SUI.JDBCURL.0." + j, ""))   != null   && j != 25
				&& !turl.trim().equals("")) {
			B_URLQ1.addItem(turl);
			j++;
		}
		// Editable so that a URL missing from the stored list can be typed in.
		B_URLQ1.setEditable(true);
		// On a selection change the password is looked up under the user id still in the field
		// plus the new URL, and only then is the user id replaced with the one stored for that
		// URL. Swapping the two steps would key the password on the new user id.
		B_URLQ1.addItemListener(e -> {
			String xurl = (String) B_URLQ1.getSelectedItem();
			String xuid = T_UseridQ1.getText();
			T_PWQ1.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
			T_UseridQ1.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
		});

		return B_URLQ1;
	}

	/**
	 * Runs the same loop as getBURL1 over SUI.DBDRIVER.j, adding at most 25 entries; the box is
	 * not kept in a field.
	 */
	private JComboBox<Object> getDri1() {
		JComboBox<Object> B_DRIQ1 = new JComboBox<>();
		B_DRIQ1.setFont(new Font("Dialog", Font.PLAIN, 10));
		B_DRIQ1.setPreferredSize(new Dimension(185, 20));

		int j = 0;
		String tdr;
		while ((tdr = Sui.GetConnProp("SUI.DBDRIVER." + j, "")) != null && j != 25 && !tdr.trim().equals("")) {
			B_DRIQ1.addItem(tdr);
			j++;
		}
		B_DRIQ1.setEditable(true);
		return B_DRIQ1;
	}

	private JComboBox<Object> getDri2() {
		JComboBox<Object> B_DRIQ2 = new JComboBox<>();
		B_DRIQ2.setFont(new Font("Dialog", Font.PLAIN, 10));
		B_DRIQ2.setPreferredSize(new Dimension(185, 20));
		int j = 0;
		String tdr;
		while ((tdr = Sui.GetConnProp("SUI.DBDRIVER." + j, "")) != null && j != 25 && !tdr.trim().equals("")) {
			B_DRIQ2.addItem(tdr);
			j++;
		}
		B_DRIQ2.setEditable(true);
		return B_DRIQ2;

	}

	/**
	 * Loads the same URL keys as getBURL1 at a size of 175 by 25 pixels, and its listener fills
	 * the second query's user id and password.
	 */
	private JComboBox<Object> getBURL2() {
		B_URLQ2 = new JComboBox<>();
		B_URLQ2.setFont(new Font("Dialog", Font.PLAIN, 10));
		B_URLQ2.setPreferredSize(new Dimension(175, 25));
		String turl;
		int j = 0;
		while ((turl = Sui.GetConnProp("SUI.JDBCURL.0." + j, ""))   != null   && j != 25  && !turl.trim().equals("")) {
			B_URLQ2.addItem(turl);
			j++;
		}
		B_URLQ2.setEditable(true);
		B_URLQ2.addItemListener(e -> {
			String xurl = (String) B_URLQ2.getSelectedItem();
			String xuid = T_UseridQ2.getText();
			T_PWQ2.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
			T_UseridQ2.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
		});
		return B_URLQ2;
	}

	private JTextField getTUserid1() {
		T_UseridQ1 = new JTextField("");
		// getItemAt(0) gives null when no URL was loaded, and string concatenation then makes the
		// lookup key end in null.
		String xurl = (String) B_URLQ1.getItemAt(0);
		T_UseridQ1.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
		T_UseridQ1.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_UseridQ1.setPreferredSize(new Dimension(75, 20));
		T_UseridQ1.setMinimumSize(new Dimension(75, 20));
		return T_UseridQ1;
	}

	private JTextField getTUserid2() {
		T_UseridQ2 = new JTextField("");
		// Reads the first query's URL box, so getConnPan1 must have run, and the initial user id
		// comes from the first URL in that list.
		String xurl = (String) B_URLQ1.getItemAt(0);
		T_UseridQ2.setText(Sui.GetTmpProp("SUI.USERID." + xurl, ""));
		T_UseridQ2.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_UseridQ2.setPreferredSize(new Dimension(75, 20));
		T_UseridQ2.setMinimumSize(new Dimension(75, 20));
		return T_UseridQ2;
	}

   	private JPasswordField getTPW1() {
		T_PWQ1 = new JPasswordField("");
		// Right after filling, the selected item of a non-empty list is its first entry. The user
		// id must already be set, which getConnPan1 ensures by calling getTUserid1 just before.
		String xurl = (String) B_URLQ1.getSelectedItem();
		String xuid = T_UseridQ1.getText();
		T_PWQ1.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
		T_PWQ1.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_PWQ1.setPreferredSize(new Dimension(75, 20));
		T_PWQ1.setMinimumSize(new Dimension(75, 20));
		return T_PWQ1;
	}

	private JPasswordField getTPW2() {
		T_PWQ2 = new JPasswordField("");
		// Looks up the password under the second user id and the second box's selected URL, so
		// getTUserid2 and getBURL2 must already have run.
		String xurl = (String) B_URLQ2.getSelectedItem();
		String xuid = T_UseridQ2.getText();
		T_PWQ2.setText(Sui.GetTmpProp2("SUI.PW." + xuid + "." + xurl, ""));
		T_PWQ2.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_PWQ2.setPreferredSize(new Dimension(75, 20));
		T_PWQ2.setMinimumSize(new Dimension(75, 20));
		return T_PWQ2;
	}
	
	private JTextArea getTeArea1() {
      	TeArea1 = new JTextArea("");
		TeArea1.setEditable(true); 
		// With no stored SQL the area starts with a single space rather than empty.
		TeArea1.setText(Sui.GetTmpProp("Q1SQL", " "));
		return TeArea1;
  	}
	
	private JTextArea getTeArea2() {
      	TeArea2 = new JTextArea("");
		TeArea2.setEditable(true); 
		TeArea2.setText(Sui.GetTmpProp("Q2SQL", " "));
		return TeArea2;
  	}
	
	private JTextField getTMaxRows() {
		// The field is 6 columns wide and preloaded from Sui.GetMaxSel. Its preferred and minimum
		// width of 150 pixels overrides the column-based width.
		InNumericTextField t_MaxRows = new InNumericTextField("", 6);
		t_MaxRows.setText(Sui.GetMaxSel());
		t_MaxRows.setFont(new Font("Dialog", Font.PLAIN, 10));
		t_MaxRows.setPreferredSize(new Dimension(150, 20));
		t_MaxRows.setMinimumSize(new Dimension(150, 20));
		return t_MaxRows;
	}

	/**
	 * Called both by getButtPanel and by DoRest to attach the listener, and it returns the same
	 * final button each time, so the listener lands on the button that is shown.
	 */
	private JButton getBU_OK() {
		BU_OK.setPreferredSize(new Dimension(75, 20));

		return BU_OK;
	}

	private JButton getBU_Cancel() {
		BU_Cancel.setPreferredSize(new Dimension(75, 20));
		return BU_Cancel;
	}
	
	/**
	 * Ticked only when the stored KEYREPORT value trims to Y. The default of a space leaves it
	 * unticked, and so does a NullPointerException, such as from a null stored value. The other
	 * four check-box builders follow the same rule with their own keys.
	 */
	private JCheckBox getChKeyReport() {
		ChKeyReport = new JCheckBox("Key match report");
		ChKeyReport.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChKeyReport.setPreferredSize(new Dimension(150, 25));
		try {
            if (Sui.GetTmpProp("KEYREPORT", " ").trim().equals("Y"))
            	ChKeyReport.setSelected(true);
            else
            	ChKeyReport.setSelected(false);
		}
		catch(NullPointerException x) {
			ChKeyReport.setSelected(false);
		}		
		return ChKeyReport;
	}

	private JCheckBox getChColReport() {
		ChColReport = new JCheckBox("Column match report");
		ChColReport.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChColReport.setPreferredSize(new Dimension(150, 25));
		try {
            if (Sui.GetTmpProp("COLREPORT", " ").trim().equals("Y"))
            	ChColReport.setSelected(true);
            else
            	ChColReport.setSelected(false);
		}
		catch(NullPointerException x) {
			ChColReport.setSelected(false);
		}		
		return ChColReport;
	}

	private JCheckBox getChDetColReport() {
		ChDetColReport = new JCheckBox("Detailed Column report");
		ChDetColReport.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChDetColReport.setPreferredSize(new Dimension(150, 25));
		try {
            if (Sui.GetTmpProp("DETREPORT", " ").trim().equals("Y"))
            	ChDetColReport.setSelected(true);
            else
            	ChDetColReport.setSelected(false);
		}
		catch(NullPointerException x) {
			ChDetColReport.setSelected(false);
		}		
		return ChDetColReport;
	}

	private JCheckBox getChNoM1Report() {
		ChNoM1Report = new JCheckBox("Key on 1 but not 2 report");
		ChNoM1Report.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChNoM1Report.setPreferredSize(new Dimension(150, 25));
		try {
            if (Sui.GetTmpProp("NOM1REP", " ").trim().equals("Y"))
            	ChNoM1Report.setSelected(true);
            else
            	ChNoM1Report.setSelected(false);
		}
		catch(NullPointerException x) {
			ChNoM1Report.setSelected(false);
		}		
		return ChNoM1Report;
	}
	
	/**
	 * Reads NOM2REP, the key the OK listener writes from this box.
	 */
	private JCheckBox getChNoM2Report() {
		ChNoM2Report = new JCheckBox("Key on 2 but not 1 report");
		ChNoM2Report.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChNoM2Report.setPreferredSize(new Dimension(150, 25));
		try {
            if (Sui.GetTmpProp("NOM2REP", " ").trim().equals("Y"))
            	ChNoM2Report.setSelected(true);
            else
            	ChNoM2Report.setSelected(false);
		}
		catch(NullPointerException x) {
			ChNoM2Report.setSelected(false);
		}		
		return ChNoM2Report;
	}

}
