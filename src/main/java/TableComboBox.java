/*
 * A query-builder window lists one table's fields as rows, where the user sets selection, an
 * operator and value, sort order and type, grouping and a column function. The Execute, Ex->CSV,
 * Ex->XLS and Draw buttons each build a statement in the order BldSel, BldWhere, BldGrp, BldOrder.
 * A build stops when the select or where part is empty, which happens only after an error dialog.
 * Execute and the exports pass the text to RunSql; Draw formats it, copies it to the clipboard and
 * may paste it into the query. Clicking the header opens a menu that checks or unchecks every row.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class TableComboBox extends JFrame {

	private static final long serialVersionUID = 1L;
	private final Container	pCont;

	private final JTable	table;
	private final boolean[] numflag;
	/**
	 * Field names by row; this and numflag are read by row index, so each needs at least FldCnt
	 * entries.
	 */
	private final String[] Flds;
	/**
	 * Shared between BldSel and the button handlers; each handler resets it before building.
	 */
	private String	SelStmt;
	private final int	FldCnt;
	private int	SelRows;
	private final JPopupMenu pop;
	private final DrawTableModel model;

	TableComboBox(final int FlCnt, final String[] Fl, final boolean[] num) {
		SelStmt = "";

		FldCnt	= FlCnt;
		Flds = Fl;
		numflag = num;
		pop = new JPopupMenu();

		pCont	= getContentPane();

		JPanel but = new JPanel();
		setResizable(true);
		setTitle("Sui Query Builder");
		setLocation(100,100);

		// Zero-padded so that BldOrder's string comparison orders them numerically.
		final String[] sortVars = { "  ", "01", "02",
			"03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
			"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		JButton buExec = new JButton("Execute");
		but.add(buExec,gbc);
		JButton buExCSV = new JButton("Ex->CSV");
		but.add(buExCSV,gbc);
		JButton buExXLS = new JButton("Ex->XLS");
		but.add(buExXLS,gbc);

		JButton buCopy = new JButton("Draw");
		but.add(buCopy,gbc);
		JButton buCancel = new JButton("Cancel");
		but.add(buCancel,gbc);

		// Each row gets values for only seven of the eight columns. The Sort Order, Sort Type and
		// Function cells start null, which is why later reads of them catch NullPointerException.
		Object[][] data = new Object[FldCnt][7];

		JMenuItem sel = new JMenuItem ("Select all rows");
		pop.add (sel);
		JMenuItem uns = new JMenuItem ("Unselect all rows");
		pop.add (uns);

		for (int i = 0; i < FldCnt; i++) {
			data[i][0] = Boolean.TRUE;
			data[i][1] = Flds[i];
			data[i][2] = " ";
			data[i][3] = " ";
			data[i][6] = Boolean.FALSE;
		}

		String[] columnNames = {"Sel.", "Field", "Operator", "Value", "Sort Order", "Sort Type", "Group", "Function" };

		model = new DrawTableModel (data, columnNames);
		table	= new JTable(model);
		table.setCellSelectionEnabled	(true);
		table.setColumnSelectionAllowed (false);
		table.setRowSelectionAllowed	(false);
		table.setSelectionMode	(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scrollPane = new JScrollPane(table);

		String[] items = {" ","=", ">", "<", "<>", "Between", "Not Between", "Like", "Not Like", "Is Null", "Is Not Null", "In", "Not In"};
		JComboBox<Object> editor = new JComboBox<> (items);

		editor.setEditable (false);

		DefaultCellEditor dce = new DefaultCellEditor(editor);
		table.getColumnModel().getColumn(2).setCellEditor(dce);
		table.getColumnModel().getColumn(2).setCellRenderer(new ComboBoxRenderer());

		String[] sortType = {" ", "Asc", "Desc"};
		JComboBox<Object> STeditor = new JComboBox<> (sortType);
		DefaultCellEditor dceST = new DefaultCellEditor (STeditor);
		table.getColumnModel().getColumn(5).setCellEditor(dceST);
		table.getColumnModel().getColumn(5).setCellRenderer (new ComboBoxRenderer());

		final String[] sortOrder;

		// Holds a blank plus one number per field, capped at 25: three fields give "
		// ","01","02","03", and forty fields stop at "25".
		if (FldCnt > 25)
		sortOrder = new String[26];
		else
		sortOrder = new String[FldCnt + 1];

		for (int i = 0; i <= FldCnt && i <= 25; i++)
		sortOrder[i] = sortVars[i];

		JComboBox<Object> Seditor = new JComboBox<> (sortOrder);
		DefaultCellEditor dceS = new DefaultCellEditor (Seditor);
		table.getColumnModel().getColumn(4).setCellEditor(dceS);
		table.getColumnModel().getColumn(4).setCellRenderer (new ComboBoxRenderer());

		String[] function = {" ", "Avg", "Max", "Min", "Sum", "Count"};
		JComboBox<Object> Feditor = new JComboBox<>(function);

		DefaultCellEditor dceFe = new DefaultCellEditor(Feditor);
		table.getColumnModel().getColumn(7).setCellEditor(dceFe);
		table.getColumnModel().getColumn(7).setCellRenderer(new ComboBoxRenderer());

		table.setRowHeight(18);

		JCheckBox Ceditor = new JCheckBox(" ",true);
		DefaultCellEditor dceC = new DefaultCellEditor(Ceditor);
		table.getColumnModel().getColumn(0).setCellEditor(dceC);
		table.getColumnModel().getColumn(0).setCellRenderer (new CheckBoxRenderer());

		JCheckBox Geditor = new JCheckBox(" ",false);
		DefaultCellEditor dceG = new DefaultCellEditor(Geditor);
		table.getColumnModel().getColumn(6).setCellEditor(dceG);
		table.getColumnModel().getColumn(6).setCellRenderer (new CheckBoxRenderer());

		table.getColumnModel().getColumn(0).setPreferredWidth(40);
		table.getColumnModel().getColumn(0).setMaxWidth(40);
		table.getColumnModel().getColumn(0).setMinWidth(25);

		table.getColumnModel().getColumn(1).setPreferredWidth(120);
		table.getColumnModel().getColumn(2).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setMaxWidth(120);
		table.getColumnModel().getColumn(2).setMinWidth(50);
		table.getColumnModel().getColumn(3).setPreferredWidth(160);
		table.getColumnModel().getColumn(6).setPreferredWidth(60);
		table.getColumnModel().getColumn(7).setPreferredWidth(70);

		pCont.setLayout(new BorderLayout());

		pCont.add(scrollPane,"Center");
		pCont.add(but,"South");

		show();
		buCopy.addActionListener((ActionEvent e) -> {
			SelStmt = "";
			SelStmt = BldSel();
			if (!SelStmt.equals("")) {
			String WhStmt = BldWhere();

			if (!WhStmt.equals("")) {
				WhStmt = WhStmt.concat(BldGrp());
				WhStmt = WhStmt.concat(BldOrder());
				FormatSQL FS = new FormatSQL();

				String stmt  = FormatSQL.FormatSQL(SelStmt.concat(WhStmt));

				// A temporary text area is used only to put the formatted statement on the
				// clipboard through copy().
				JTextArea dummy = new JTextArea();
				dummy.setText(stmt);

				final int Len = stmt.length();

				if (Len > 0) {
					dummy.setSelectionStart(0);
					dummy.setSelectionEnd(Len);
					dummy.copy();

					// The statement is pasted into the query only when the destination is "Q".
					if (Sui.getDst().equals("Q")) {
					Sui.PasteQry(Len);
					}
				}
			}
		}});

		final JTableHeader Header = table.getTableHeader();

		// Only a click opens the popup; press and release do nothing.
		Header.addMouseListener(new MouseAdapter () {
				@Override
				public void mouseClicked  (MouseEvent e) { showPop(e); }
				@Override
				public void mousePressed  (MouseEvent e) {}
				@Override
				public void mouseReleased  (MouseEvent e) {}
			}
		);

		buExXLS.addActionListener((ActionEvent e) -> {
			SelStmt = "";
			SelStmt = BldSel();
			if (!SelStmt.equals("")) {
			String WhStmt = BldWhere();

			if (!WhStmt.equals("")) {
				WhStmt = WhStmt.concat(BldGrp());
				WhStmt = WhStmt.concat(BldOrder());
				// The XLS export passes mode "F", the CSV export "G" and Execute "S".
				new RunSql(SelStmt.concat(WhStmt), "F");
			}
		}});

		buExCSV.addActionListener((ActionEvent e) -> {
			SelStmt = "";
			SelStmt = BldSel();
			if (!SelStmt.equals("")) {
			String WhStmt = BldWhere();

			if (!WhStmt.equals("")) {
				WhStmt = WhStmt.concat(BldGrp());
				WhStmt = WhStmt.concat(BldOrder());
				new RunSql(SelStmt.concat(WhStmt), "G");
			}
		}});

		buCancel.addActionListener((ActionEvent e) ->
			dispose()
		);

		buExec.addActionListener((ActionEvent e) -> {
			SelStmt = "";
			SelStmt = BldSel();
			if (!SelStmt.equals("")) {
			String WhStmt = BldWhere();

			if (!WhStmt.equals("")) {
				WhStmt = WhStmt.concat(BldGrp());
				WhStmt = WhStmt.concat(BldOrder());
				new RunSql(SelStmt.concat(WhStmt), "S");
			}
		}});

		sel.addActionListener	((ActionEvent e) -> {
			for (int i1 = 0; i1 < FldCnt; i1++)
			table.setValueAt(Boolean.TRUE, i1,0);
		});

		uns.addActionListener	((ActionEvent e) -> {
			for (int i1 = 0; i1 < FldCnt; i1++)
			table.setValueAt(Boolean.FALSE, i1,0);
		});

		addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) { dispose(); }
			}
		);
	}

	private void showPop (MouseEvent e) {
		pop.show (table, e.getX(), e.getY());
	}

	/**
	 * Produces "SELECT " followed by the selected columns joined with " ,", then " FROM " and the
	 * qualified table name. A column with a function becomes, for example, "Sum(AMT) AS AMT". On
	 * any error it shows a dialog and returns an empty string.
	 */
	private String BldSel() {
		SelRows = 0;

		for (int i = 0; i < FldCnt; i++) {
		if ((Boolean) table.getValueAt(i, 0)) {
			String fu;
			try {
			fu = ((String) table.getValueAt(i, 7)).trim();
			} catch (NullPointerException e) {
			fu = "";
			}
			String fl;
			if (fu.equals(""))
			fl = ((String) table.getValueAt(i, 1)).trim();
			else
			fl = fu + "(" + ((String) table.getValueAt(i, 1)).trim () + ") AS " + ((String) table.getValueAt(i, 1)).trim () +" ";

			SelRows ++;
			if (SelRows > 1)
			SelStmt = SelStmt + " ,";
			else
			SelStmt = SelStmt + "SELECT ";

			SelStmt = SelStmt + fl + " ";
		}}
		SelStmt = SelStmt + " FROM " + BldNm(Sui.GetCatalog(),Sui.GetSchema(),Sui.GetTbNm());

		// With no column selected the statement is cleared, so callers stop.
		if (SelRows == 0) {
		JOptionPane.showMessageDialog(pCont, "No column selected", "Sui Error ",  JOptionPane.ERROR_MESSAGE);
		SelStmt = "";
		}

		boolean conti = true;
		boolean SelNoGrAndNoFun = false;
		boolean GrOrSelAndFun = false;
		for (int i = 0; (i < FldCnt) && conti; i++) {
		boolean selc;
		try {
			selc = (Boolean) table.getValueAt(i,0);
		} catch (NullPointerException ec) {
			selc = false;
		}
		boolean selg;
		try {
			selg = (Boolean) table.getValueAt(i,6);
		} catch (NullPointerException eg) {
			selg = false;
		}
		boolean funf = false;
		try {
			// All function names have at least three letters, while the blank choice trims to
			// zero, so the length test tells whether a function was chosen.
			if (((String) table.getValueAt(i,7)).trim().length() > 2)
			funf = true;
		} catch (NullPointerException eg) {
			funf = false;
		}

		// A row that is grouped and also has a function is rejected, and the check loop stops at
		// that row.
		if (selc && selg && funf) {
			JOptionPane.showMessageDialog(pCont, "Selected field " + ((String) table.getValueAt(i,1)).trim() + " contains both a group by and a column function", "Sui Error ",  JOptionPane.ERROR_MESSAGE);
			conti = false;
			SelStmt = "";
		}

		if (selc && !selg && !funf)
			SelNoGrAndNoFun = true;

		if (selg || (funf && selc))
			GrOrSelAndFun = true;
		}

		// Mixing is rejected: with A selected plain and B carrying Sum, the query fails. Grouping
		// A instead makes it valid. A grouped but unselected row also counts toward the second
		// flag.
		if (SelNoGrAndNoFun && GrOrSelAndFun) {
		JOptionPane.showMessageDialog(pCont, "If group by or functions are to be used, all columns must be grouped or a function must be used", "Sui Error ",  JOptionPane.ERROR_MESSAGE);
		SelStmt = "";
		}

		return (SelStmt);

	}

	private String BldWhere () {
		SelRows = 0;
		boolean Opf = true;
		boolean Valf = true;
		String m = "";
		// Starting with a space keeps the result non-empty when no row has a condition, so callers
		// go on; only an error returns "".
		StringBuilder WhStmt = new StringBuilder(" ");
		String opx = " WHERE ";

		try {
		// Commits a value still being typed. When no cell is being edited, the exception is
		// swallowed.
		table.getCellEditor().stopCellEditing();
		} catch (Exception e) { }

		// The loop ends at the first row that produces an error message.
		for (int i = 0; i < FldCnt && Objects.equals(m, ""); i++) {

		String op = ((String) table.getValueAt(i,2)).trim();
		String val = ((String) model.getValueAt(i,3)).trim();

		if (val != null) {
			boolean numeric = false;
			numeric = numflag[i];
			// Non-numeric values are quoted unless they already start with a quote, so abc becomes
			// 'abc'.
			if (!numeric) {
			if (val.length() > 0)
				if (!val.substring(0, 1).equals("'")) {
				val = "'".concat(val);
				val = val.concat("'");
				}
			}
		}

		if (op.equals(""))
			Opf = false;
		if (val.equals(""))
			Valf = false;

		// A row with neither operator nor value is skipped. A value without an operator is an
		// error. An operator without a value is an error, except for Is Null and Is Not Null.
		if (Opf || Valf) {
		if (!Opf && Valf)
			m = "Value specfied but no operator";
		else {
			// Opf is reused here to mean "value missing".
			Opf = !Valf;
			if (Opf && !op.equals("Is Null") && !op.equals("Is Not Null"))
			m = "Operator specified but no value";
		}
		// For In and Not In the value is wrapped in parentheses, so a numeric 1,2 becomes (1,2).
		if (op.equals("In") || op.equals("Not In"))
			val = "(".concat(val).concat(")");
		if (Objects.equals(m, "")) {
			// The first condition gets WHERE and later ones AND, giving for example " WHERE QTY >
			// 5 AND NAME = 'X'".
			WhStmt.append(opx).append(Flds[i]).append(" ").append(op).append(" ").append(val);
			opx = " AND ";
		}
		}
		// Both flags are reset so each row is judged on its own.
		Opf = true;
		Valf = true;
		}

		if (!Objects.equals(m, "")) {
		JOptionPane.showMessageDialog(pCont, m, "Sui Error ",  JOptionPane.ERROR_MESSAGE);
		// An error empties the result, which tells callers to stop.
		WhStmt = new StringBuilder();
		}

		return (WhStmt.toString());
	}

	/**
	 * Puts rows that have a sort number into ORDER BY, lowest number first.
	 */
	private String BldOrder() {
		SelRows = 0;
		String[] order = new String[FldCnt];
		String[] type = new String[FldCnt];
		String[] col = new String[FldCnt];
		StringBuilder orstmt = new StringBuilder();

		try {
		table.getCellEditor().stopCellEditing();
		} catch (Exception e) { }

		String dig;

		// k is the index of the last collected sort entry, so -1 means none.
		int k = -1;

		for (int i = 0; i < FldCnt; i++) {
		try {
			dig = ((String) model.getValueAt(i,4)).trim();
		} catch (NullPointerException e) {
			dig = "";
		}

		if (!dig.equals("")) {
			k++;
			order[k] = dig;
			try {
			type[k] = ((String) model.getValueAt(i,5)).trim();
			} catch (NullPointerException e) {
			type[k] = "";
			}
			col[k] = ((String) model.getValueAt(i,1)).trim();
		}
		}

		boolean more = true;
		while (more) {
		// This is a selection sort. "99" is above every offered number, and the strict less-than
		// keeps rows that share a number in row order. A used entry is blanked so it is not picked
		// again.
		String min = "99";
		int sel = -1;
		for (int i = 0; i <= k; i++) {
			if (!order[i].equals(""))
			if (order[i].compareTo(min) < 0) {
				sel = i;
				min = order[sel];
			}
		}
		if (sel < 0) {
			more = false;
		} else {
			order[sel] = "";
			if (orstmt.toString().equals(""))
			orstmt = new StringBuilder("ORDER BY ");
			else
			orstmt.append(",");

			// Each step rebuilds the text with a leading space. A with 01 Asc and B with 02 Desc
			// give " ORDER BY A Asc", then "  ORDER BY A Asc,B Desc".
			orstmt = new StringBuilder( " " + orstmt + col[sel] + " " + type[sel]);
		}
		}
		return (orstmt.toString());
	}

	/**
	 * Lists the grouped rows in GROUP BY in row order.
	 */
	private String BldGrp() {
		SelRows = 0;
		String[] col = new String[FldCnt];
		StringBuilder grpstmt = new StringBuilder();

		try {
		table.getCellEditor().stopCellEditing();
		} catch (Exception e) { }

		Boolean gr;

		int k = -1;

		// Grouped rows are collected whether or not they are selected.
		for (int i = 0; i < FldCnt; i++) {
		try {
			gr = (Boolean) table.getValueAt(i,6);
			if (gr) {
			k++;
			col[k] = ((String) model.getValueAt(i,1)).trim();
			}
		} catch (NullPointerException e) {
			gr = false;
		}
		}

		if (k >= 0) {
		grpstmt = new StringBuilder("GROUP BY ");
		for (int i = 0; i <= k; i++) {
			if (i > 0)
			grpstmt.append(", ");
			// Rows A and B build " GROUP BY A", then "  GROUP BY A, B"; the leading spaces
			// separate this from the WHERE part.
			grpstmt = new StringBuilder( " " + grpstmt + col[i]);
		}
		}

		return (grpstmt.toString());
	}

	/**
	 * Catalog and schema are prefixed only when they are non-null, non-blank, and neither "null"
	 * nor "?". So (null,"S","T") gives "S.T" and ("C","?","T") gives "C.T".
	 */
	private String BldNm(String Cat, String Schema, String Nm) {
	String t = "";
	if (Cat != null)
		if (!Cat.trim().equals(""))
		if (!Cat.trim().equals("null"))
		if (!Cat.trim().equals("?"))
			t = Cat.trim() + ".";
	if (Schema != null)
		if (!Schema.trim().equals(""))
		if (!Schema.trim().equals("null"))
		if (!Schema.trim().equals("?"))
			t = t + Schema.trim() + ".";
	t = t + Nm.trim();
	return (t);
	}

	public static class DrawTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	DrawTableModel(Object[][] data, String [] myNames) {
		super(data, myNames);
	}

	@Override
	public boolean isCellEditable(int r,int c) {
		// Every column except the field name can be edited.
		return (c != 1);
	}
	}

	static class ComboBoxRenderer extends JComboBox<Object> implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The combo box shows the cell's value as its only item.
		removeAllItems();
		addItem(value);
		return this;
	}
	}

	static class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
		setForeground (table.getSelectionForeground());
		super.setBackground (table.getSelectionBackground());
		} else {
		setForeground (table.getForeground());
		setBackground (table.getBackground());
		}
		// A cell is drawn checked only when its value's text reads "true", ignoring case.
		boolean checked = Boolean.parseBoolean(value.toString());

		setSelected (checked);

		return (this);
	}
	}
}
