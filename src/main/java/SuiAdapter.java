import java.math.BigDecimal;
import java.sql.Types;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a result window. The data is held as [row][col] Strings, "?" is SQL NULL.
 * Only the rows left by the current filters (and not hidden) are shown; every filter is
 * worked out again from all rows, so filters can be changed or removed.
 */
public class SuiAdapter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private final String[][] data;
	private final String[] names;
	private final int[] types;
	private final int Col;
	private final boolean[] hidden;	// rows removed with removeRow, per data row
	private int[] rows;				// shown row -> data row

	/**
	 * @param tcD data [row][col]
	 * @param Row number of rows used in tcD
	 * @param Col number of columns
	 * @param tcL column labels
	 * @param cT column types (java.sql.Types)
	 * @param tcLn column lengths
	 */
	public SuiAdapter(String[][] tcD, int Row, int Col, String[] tcL, int[] cT, int[] tcLn) {
		data = tcD;
		this.Col = Col;
		names = tcL;
		types = cT;
		hidden = new boolean[Row];
		rows = new int[Row];
		for (int i = 0; i < Row; i++)
			rows[i] = i;
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return Col;
	}

	public String getColumnName(int col) {
		return names[col];
	}

	public Class<?> getColumnClass(int col) {
		switch (types[col]) {
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.TINYINT:
			return Integer.class;
		case Types.BIGINT:
			return Long.class;
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return BigDecimal.class;
		default:
			return String.class;
		}
	}

	/**
	 * Always a String; an empty cell (null) shows as "".
	 */
	public Object getValueAt(int row, int col) {
		String s = data[rows[row]][col];
		return s == null ? "" : s;
	}

	/**
	 * Shows the rows that pass all active filters. The arrays are indexed by model column;
	 * a column's filter is active when F[i] is not empty. Operators: = &lt;&gt; &lt; &lt;= &gt; &gt;=
	 * (in number columns a number matches numbers only, like SQL's NULL; other values compare
	 * as text), LIKE (% and _ as in SQL) and BETWEEN F[i] and F2[i] (both ends included;
	 * empty F2 has no upper end).
	 * Cells are compared trimmed.
	 */
	public void filter(String[] F, String[] F2, String[] O) {
		Pattern[] like = new Pattern[Col];
		for (int i = 0; i < Col; i++)
			if (F[i] != null && F[i].length() > 0 && "LIKE".equals(O[i]))
				like[i] = likePattern(F[i]);
		int[] tmp = new int[hidden.length];
		int n = 0;
		for (int r = 0; r < hidden.length; r++) {
			if (hidden[r])
				continue;
			boolean ok = true;
			for (int i = 0; i < Col && ok; i++) {
				if (F[i] == null || F[i].length() == 0)
					continue;
				String v = data[r][i] == null ? "" : data[r][i].trim();
				ok = like[i] != null ? like[i].matcher(v).matches() : test(i, v, F[i], F2[i], O[i]);
			}
			if (ok)
				tmp[n++] = r;
		}
		rows = new int[n];
		System.arraycopy(tmp, 0, rows, 0, n);
		fireTableDataChanged();
	}

	/**
	 * Hides a shown row for good; later filters leave it out too.
	 */
	public void removeRow(int row) {
		hidden[rows[row]] = true;
		int[] tmp = new int[rows.length - 1];
		System.arraycopy(rows, 0, tmp, 0, row);
		System.arraycopy(rows, row + 1, tmp, row, tmp.length - row);
		rows = tmp;
		fireTableRowsDeleted(row, row);
	}

	private boolean test(int col, String v, String f, String f2, String op) {
		if ("BETWEEN".equals(op))
			return test(col, v, f, null, ">=") && (f2 == null || f2.length() == 0 || test(col, v, f2, null, "<="));
		Integer c = compare(col, v, f);
		if (c == null)
			return false;
		switch (op == null ? "=" : op) {
		case "<>":
			return c != 0;
		case "<":
			return c < 0;
		case "<=":
			return c <= 0;
		case ">":
			return c > 0;
		case ">=":
			return c >= 0;
		default:
			return c == 0;
		}
	}

	/**
	 * null when a number meets a non-number (NULL) in a number column: no operator matches.
	 */
	private Integer compare(int col, String v, String f) {
		if (getColumnClass(col) != String.class) {
			BigDecimal a = toNum(v), b = toNum(f);
			if (a != null && b != null)
				return a.compareTo(b);
			if (a != null || b != null)
				return null;
		}
		return v.compareTo(f.trim());
	}

	/**
	 * The number in s (',' taken as decimal mark), or null.
	 */
	static BigDecimal toNum(String s) {
		try {
			return new BigDecimal(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Pattern likePattern(String f) {
		StringBuilder re = new StringBuilder();
		for (char c : f.trim().toCharArray()) {
			if (c == '%')
				re.append(".*");
			else if (c == '_')
				re.append('.');
			else
				re.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(re.toString(), Pattern.DOTALL);
	}
}
