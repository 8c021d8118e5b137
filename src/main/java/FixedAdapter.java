import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the row-number column beside a result table: one column holding 1..n,
 * or "Sel" where a row is marked for transpose.
 */
public class FixedAdapter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private final ArrayList<Object> rows = new ArrayList<>();

	public FixedAdapter(int RowCount) {
		bldTab(RowCount);
	}

	/**
	 * Numbers n rows 1..n again; marks are cleared.
	 */
	public void bldTab(int n) {
		rows.clear();
		for (int i = 0; i < n; i++)
			rows.add(i + 1);
		fireTableDataChanged();
	}

	public void removeRow(int row) {
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int col) {
		return "Row";
	}

	public Object getValueAt(int row, int col) {
		return rows.get(row);
	}

	public void setValueAt(Object value, int row, int col) {
		rows.set(row, value);
		fireTableCellUpdated(row, col);
	}
}
