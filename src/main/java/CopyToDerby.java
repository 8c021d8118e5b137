/*
 * Shows a fixed-size window for copying a query's result set into a Derby table. It has fields for
 * database, schema, table and a row limit, plus a drop-and-recreate check box. The fields start
 * from Sui's DER temporary properties and from GetMaxSel. On OK the entries are written back as
 * temporary properties, a RunDerby thread is started with the query and the window is disposed;
 * Cancel only disposes it.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CopyToDerby extends JFrame {

	private JButton BU_OK, BU_Cancel;
	private final JLabel L_Table = new JLabel("Derby Table Name     "); 
	private final JLabel L_DB = new JLabel("Derby Database Name  ");
	private final JLabel L_Schema = new JLabel("Derby Table Schema   ");
	private final JLabel L_MaxRows = new JLabel("Max rows to insert   ");
	private JTextField T_Table, T_DB, T_Schema;
	private InNumericTextField T_MaxRows;
	private JCheckBox ChReplace;
	/**
	 * The query whose result set is copied; it is handed unchanged to RunDerby.
	 */
	private final String Query;
	private static final long serialVersionUID = 1L;

	CopyToDerby(String q) {
		super("Copy Resultset to a Derby table");
		Query = q;
		DoRest();
	}

	private void DoRest() {
		final Container cont = this.getContentPane();
		cont.setLayout(new BorderLayout());
		this.setResizable(false);

		JPanel derbyPan = new JPanel();
		derbyPan.setLayout(new BorderLayout());
		// The panel builders create the text fields and the check box that the OK listener below
		// reads, so they must run before any click.
		derbyPan.add("North", getCopyPan());
		derbyPan.add("Center", getOptPan());
		derbyPan.add("South", getButtPanel());
		cont.add(derbyPan);
		// Listener
		// Listener Ok-Button
		this.getBU_OK().addActionListener(e -> {
			// All settings reach Sui before the thread starts. From this window DERAPP and DERDDL
			// are always N, and DERRE is Y only when the check box is ticked.
			Sui.PutTmpProp("DERDB",T_DB.getText());
			Sui.PutTmpProp("DERTB",T_Table.getText());
			Sui.PutTmpProp("DERSC",T_Schema.getText());
			Sui.PutTmpProp("DERMR",T_MaxRows.getText());
			Sui.PutTmpProp("DERAPP","N");
			if(ChReplace.isSelected()) { Sui.PutTmpProp("DERRE","Y"); }
			else { Sui.PutTmpProp("DERRE","N");					
			}
			Sui.PutTmpProp("DERDDL","N");
			// Start Derby RunDerby thread, with lower priority
			// MIN_PRIORITY = 1;   NORM_PRIORITY = 5; MAX_PRIORITY = 10;
		     Thread thd = new Thread(new RunDerby(Query));
		     // The copy runs on its own thread at minimum priority, so the click returns at once
		     // instead of blocking the event thread.
		     thd.setPriority(Thread.MIN_PRIORITY);
		     thd.start();
			// The window can be disposed while the copy continues, because the thread holds only
			// the query.
			dispose();
		});
		// Listener Cancel-Button
		this.getBU_Cancel().addActionListener(e -> dispose());
	}

	private JPanel getCopyPan() {
		JPanel copyPan = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		copyPan.setLayout(gb);
		// Labels go in column 0 and fields in column 1, with one left-aligned row each for
		// database, schema and table.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 0;
		copyPan.add(L_DB, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		copyPan.add(getTDB(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		copyPan.add(L_Schema, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		copyPan.add(getTSchema(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 2;
		copyPan.add(L_Table, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		copyPan.add(getTTable(), gbc);
		copyPan.setBorder(BorderFactory.createTitledBorder("Database options, Target database"));
		return copyPan;
	}

	private JPanel getOptPan() {
		JPanel optPan = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		optPan.setLayout(gb);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 0;
		optPan.add(L_MaxRows, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		optPan.add(getTMaxRows(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		optPan.add(getChReplace(), gbc);
		optPan.setBorder(BorderFactory.createTitledBorder("Copy Options"));

		return optPan;
	}

	private JPanel getButtPanel() {
		JPanel buttPanel = new JPanel(new GridBagLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		buttPanel.setLayout(gb);
		gbc.anchor = GridBagConstraints.WEST;
		// The gridx 1 setting is overwritten before use, so Cancel lands in column 2; the unused
		// column takes no width, and 12-pixel side insets keep the two buttons apart.
		gbc.insets.left = 12;
		gbc.insets.right = 12;
		gbc.insets.bottom = 6;
		gbc.insets.top = 6;
		gbc.gridx = 0;
		gbc.gridy = 0;
		buttPanel.add(getBU_OK(), gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridx = 2;
		buttPanel.add(getBU_Cancel(), gbc);
		return buttPanel;
	}

	private JTextField getTDB() {
		T_DB = new JTextField();
		// Pre-filled from DERDB, the key the OK listener writes, with an empty string as default.
		T_DB.setText(Sui.GetTmpProp("DERDB",""));
		T_DB.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_DB.setPreferredSize(new Dimension(150, 25));
		return T_DB;
	}

	private JTextField getTTable() {
		T_Table = new JTextField("");
		T_Table.setText(Sui.GetTmpProp("DERTB", ""));
		T_Table.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_Table.setPreferredSize(new Dimension(150, 25));
		T_Table.setMinimumSize(new Dimension(150, 25));
		return T_Table;
	}

 	private JTextField getTSchema() {
		T_Schema = new JTextField("");
		T_Schema.setText(Sui.GetTmpProp("DERSC",""));
		T_Schema.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_Schema.setPreferredSize(new Dimension(150, 25));
		T_Schema.setMinimumSize(new Dimension(150, 25));
		return T_Schema;
	}
 	private JTextField getTMaxRows () {
		// The row limit starts from Sui.GetMaxSel() rather than from a DER property, and its text
		// is stored as DERMR on OK.
		T_MaxRows = new InNumericTextField("", 6);
		T_MaxRows.setText(Sui.GetMaxSel());
		T_MaxRows.setFont(new Font("Dialog", Font.PLAIN, 10));
		T_MaxRows.setPreferredSize(new Dimension(150, 25));
		T_MaxRows.setMinimumSize(new Dimension(150, 25));
		return T_MaxRows;
	 }
	private JButton getBU_OK() {
		// Each button is created once on first request, so DoRest and getButtPanel work with the
		// same instance whichever asks first.
		if (BU_OK == null) {
			BU_OK = new JButton("OK   ");
			BU_OK.setPreferredSize(new Dimension(75, 25));
		}
		return BU_OK;
	}

	private JButton getBU_Cancel() {
		if (BU_Cancel == null) {
			BU_Cancel = new JButton("Cancel");
			BU_Cancel.setPreferredSize(new Dimension(75, 25));
		}
		return BU_Cancel;
	}

	private JCheckBox getChReplace() {
		// Each call replaces ChReplace; getOptPan calls it once, so the box shown is the one the
		// OK listener reads.
		ChReplace = new JCheckBox("Drop/Re-create Table if Table exists");
		ChReplace.setFont(new Font("Dialog", Font.PLAIN, 10));
		ChReplace.setToolTipText("");
		return ChReplace;
	}
}
