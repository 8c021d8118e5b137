import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the result table: every other row is shaded, numbers are right-aligned
 * (as JTable's own renderer for number classes would do), selected cells keep the
 * selection colours.
 */
public class ColorRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private static final Color SHADE = new Color(235, 240, 250);

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected)
			setBackground(row % 2 == 1 ? SHADE : table.getBackground());
		setHorizontalAlignment(Number.class.isAssignableFrom(table.getColumnClass(column))
				? SwingConstants.RIGHT : SwingConstants.LEFT);
		return this;
	}
}
