import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows its inner model sorted on one column. Changes of the inner model (a filter, a hidden
 * row) keep the sort and are passed on to the table.
 */
public class SuiSortAdapter extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;
	private final TableModel model;
	private int[] indexes;			// view row -> inner model row
	private int sortCol = -1, sortDir;

	public SuiSortAdapter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		order();
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int col) {
		return model.getColumnName(col);
	}

	public Class<?> getColumnClass(int col) {
		return model.getColumnClass(col);
	}

	public Object getValueAt(int row, int col) {
		return model.getValueAt(indexes[row], col);
	}

	/**
	 * Sorts on a model column.
	 * @param col model column
	 * @param dir 0 ascending, 1 descending
	 */
	public void sort(int col, int dir) {
		sortCol = col;
		sortDir = dir;
		order();
		fireTableDataChanged();
	}

	/**
	 * The inner model's row shown at a view row.
	 */
	public int convertRowIndexToModel(int row) {
		return indexes[row];
	}

	public void tableChanged(TableModelEvent e) {
		order();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	/**
	 * Rebuilds the index, stable: numbers in number columns by value and before other
	 * values (NULL "?"), everything else by text.
	 */
	private void order() {
		int n = model.getRowCount();
		Integer[] ix = new Integer[n];
		for (int i = 0; i < n; i++)
			ix[i] = i;
		if (sortCol >= 0) {
			String[] val = new String[n];
			BigDecimal[] num = new BigDecimal[n];
			boolean numeric = Number.class.isAssignableFrom(model.getColumnClass(sortCol));
			for (int i = 0; i < n; i++) {
				val[i] = model.getValueAt(i, sortCol).toString();
				if (numeric)
					num[i] = SuiAdapter.toNum(val[i]);
			}
			Comparator<Integer> cmp = (a, b) -> {
				if (num[a] != null && num[b] != null)
					return num[a].compareTo(num[b]);
				if (num[a] != null || num[b] != null)
					return num[a] != null ? -1 : 1;
				return val[a].compareTo(val[b]);
			};
			Arrays.sort(ix, sortDir == 1 ? cmp.reversed() : cmp);
		}
		indexes = new int[n];
		for (int i = 0; i < n; i++)
			indexes[i] = ix[i];
	}
}
