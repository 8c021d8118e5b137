/*
 * Shows a filter window for listing tables ("T") or procedures ("P"), filled from the database
 * metadata with catalogs, table types and schemas. Widgets use absolute bounds, and the layout
 * shifts left when the catalog box is not shown. On "List Tables" or "List Procedures", the chosen
 * catalog, type, schema and name pattern are stored through Sui setters and a RunSql is started.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class TbFlt extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private final JTextField TSchema = new JTextField(18);
	private final JTextField TTbNm = new JTextField(18);
	private final JComboBox<String> CCatBox = (new JComboBox<>());

	private final JComboBox<String> TtBox = (new JComboBox<>());
	private final JComboBox<String> ScBox = (new JComboBox<>());
	private final String ty;
	private final String ScList;

	TbFlt(String type) throws UnsupportedClassVersionError {

		super("Table Filter");
		setResizable(false);
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		// "Y" fills and shows a schema combo box; "N" shows a free-text schema field instead.
		ScList = Sui.GetScList();

		JButton BU_Lst = new JButton("List Tables");
		JLabel LObjNm = new JLabel("Table:");
		if ("P".equals(type)) {
			LObjNm.setText("Procedure:");
			BU_Lst.setText("List Procedures");
			setTitle("Procedure Filter");
		} else {
			setTitle("Table Filter");
		}
		ty = type;

		Sui.getCont();
		JLabel LCat = new JLabel("Catalog:");
		LCat.setBounds(8, 15, 60, 24);
		CCatBox.setFont(new Font("Dialog", Font.PLAIN, 10));
		CCatBox.setBounds(73, 15, 120, 24);

		JLabel LTt = new JLabel("Table tp:");
		LTt.setBounds(8, 50, 60, 24);
		TtBox.setFont(new Font("Dialog", Font.PLAIN, 10));
		TtBox.setBounds(73, 50, 120, 24);
		TSchema.setText(Sui.GetSchema());
		JLabel LSchema = new JLabel("Schema:");
		LSchema.setBounds(198, 15, 60, 24);
		TSchema.setFont(new Font("Dialog", Font.PLAIN, 10));
		TSchema.setBounds(263, 15, 60, 24);
		ScBox.setFont(new Font("Dialog", Font.PLAIN, 10));
		// The schema field and the schema combo share bounds because only one of them is ever
		// added to the window.
		ScBox.setBounds(263, 15, 60, 24);

		LObjNm.setBounds(328, 15, 70, 24);
		TTbNm.setFont(new Font("Dialog", Font.PLAIN, 10));
		TTbNm.setBounds(400, 15, 70, 24);
		String tmp = Sui.GetTbNm();
		// With no stored name, the pattern "%" matches every object.
		if (tmp == null) {
			tmp = "%";
		}
		TTbNm.setText(tmp);

		getContentPane().setLayout(null);
		setSize(500, 155);

		// adding button to layout
		BU_Lst.setBounds(60, 88, 130, 24);

		JButton BU_Cancel = new JButton("Cancel");
		BU_Cancel.setBounds(260, 88, 130, 24);

		ConnDB cDB = null;
		int catalogCount = 0;
		int tableTypeCount = 0;
		int schemaCount = 0;

		try {
			cDB = new ConnDB(Sui.Geturl(), Sui.GetUid(), Sui.GetPw());
			Connection conn = cDB.getConn();

			DatabaseMetaData DBmeta = conn.getMetaData();
			try {
				// The "%" entry is counted, so catalogCount is at least 1 whenever getCatalogs
				// succeeds, even with no catalogs.
				CCatBox.addItem("%");
				catalogCount += 1;
				ResultSet result = DBmeta.getCatalogs();
				while (result.next()) {
					CCatBox.addItem(result.getString(1));
					catalogCount += 1;
				}
			} catch (SQLException ex) {
				catalogCount = 0;
			}
			// Zero here means getCatalogs threw, and the box then holds only "null".
			if (catalogCount == 0) {
				CCatBox.addItem("null");
				Sui.SetSuppCat();
			}
			conn.commit();

			if (ty.equals("T")) {
				ResultSet result = DBmeta.getTableTypes();

				// "%" is added but not counted, so the box holds tableTypeCount + 1 items.
				TtBox.addItem("%");
				while (result.next()) {
					TtBox.addItem(result.getString(1));
					tableTypeCount += 1;
				}
				conn.commit();
			}
			if (ScList.equals("Y")) {
				ScBox.addItem("%");
				ResultSet result = DBmeta.getSchemas();

				while (result.next()) {
					ScBox.addItem(result.getString(1));
					schemaCount += 1;
				}
				conn.commit();
			}
			cDB.closeConn();
		} catch (SQLException e) {
			String emsg = e.toString();
			Sui.SetMsg(emsg, "E", "E");
			CCatBox.addItem("null");
			try {
				// The connection is null when getConn failed.
				if (cDB.conn != null)
					cDB.closeConn();
			} catch (SQLException ex) {
				emsg = ex.toString();
				Sui.SetMsg(emsg, "E", "E");
			}
		} catch (NullPointerException npe) {
			String emsg = npe.toString();
			Sui.SetMsg(emsg, "E", "E");
		}
		// When the catalog box is left out, the schema and name widgets slide into its column and
		// the name field widens to 150.
		if (catalogCount > 0) {
			getContentPane().add(LCat);
			getContentPane().add(CCatBox);
		} else {
			LSchema.setBounds(8, 15, 60, 24);
			TSchema.setBounds(73, 15, 120, 24);
			ScBox.setBounds(73, 15, 120, 24);
			LObjNm.setBounds(205, 15, 70, 24);
			TTbNm.setBounds(280, 15, 150, 24);
		}
		getContentPane().add(LSchema);
		if (ScList.equals("N")) {
			getContentPane().add(TSchema);
		} else {
			getContentPane().add(ScBox);
		}
		getContentPane().add(LObjNm);
		getContentPane().add(TTbNm);

		if (ty.equals("T")) {
			getContentPane().add(LTt);
			getContentPane().add(TtBox);
		}
		getContentPane().add(BU_Lst);
		getContentPane().add(BU_Cancel);
		// GetTbTp supplies the remembered table types; only the first one is used for
		// preselection.
		String[] tableTypes = Sui.GetTbTp();
		// The boxes stay empty when the connection or its metadata failed; nothing is preselected then.
		if (ty.equals("T") && TtBox.getItemCount() > 0) {
			// j runs through tableTypeCount inclusive to cover the uncounted "%"; with three types
			// the indexes are 0 to 3. If nothing matches, the last item stays selected.
			for (int j = 0; j <= tableTypeCount; j++) {
				TtBox.setSelectedIndex(j);
				String item = (String) TtBox.getSelectedItem();
				assert item != null;
				if (item.equals(tableTypes[0])) {
					break;
				}
			}
		}

		if (ScList.equals("Y") && ScBox.getItemCount() > 0) {
			// Same bound as above for schemas; the search looks for the stored schema name.
			for (int j = 0; j <= schemaCount; j++) {
				ScBox.setSelectedIndex(j);
				String item = (String) ScBox.getSelectedItem();
				assert item != null;
				if (item.equals(Sui.GetSchema())) {
					break;
				}
			}
		}
		// Closing the window disposes it without storing any filter values.
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(
							WindowEvent we) {
						dispose();
					}
				}
		);

		// add action listeners
		BU_Cancel.addActionListener(this);
		BU_Lst.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {

			String Command = e.getActionCommand();
			if ("Quit".equals(Command)) {
				dispose();
			}
			if ("Cancel".equals(Command)) {
				dispose();
			}
			if ("List Tables".equals(Command) || "List Procedures".equals(Command)) {
				// Catalog and type are stored for procedure lists too; with an empty type box the
				// stored type is null.
				Sui.SetCatalog((String) CCatBox.getSelectedItem());
				Sui.SetTbTp((String) TtBox.getSelectedItem());
				// Only typed text is upper-cased; a schema picked from the combo is stored exactly
				// as listed.
				if ("Y".equals(Sui.getSQLToUcase())) {
					if (ScList.equals("Y")) {
						Sui.SetSchema((String) ScBox.getSelectedItem());
					} else {
						Sui.SetSchema(TSchema.getText().toUpperCase());
					}
					Sui.SetTbNm(TTbNm.getText().toUpperCase());
				} else {
					if (ScList.equals("Y")) {
						Sui.SetSchema((String) ScBox.getSelectedItem());
					} else {
						Sui.SetSchema(TSchema.getText());
					}
					Sui.SetTbNm(TTbNm.getText());
				}

				// The second RunSql argument picks the listing: "Y" for tables, "Z" for
				// procedures.
				if (ty.equals("T")) {
					new RunSql(null, "Y");
				} else {
					new RunSql(null, "Z");
				}
			dispose();
		}
	}

}
