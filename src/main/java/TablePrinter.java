import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Prints a table as it is shown: the column header on every page, the visible columns in view
 * order and the rows in view order (filtered and sorted), with the table's current font. Pages
 * hold whole rows top to bottom and, when the table is wider than the page, whole columns left to
 * right within a band of rows, as TextPrinter counts its tiles. A footer line "Page n of m" ends
 * each page.
 */
public class TablePrinter implements Printable, Pageable {

	protected JTable table;
	protected PageFormat pageFormat;

	public TablePrinter(JTable tb, PageFormat pf) {
		table = tb;
		pageFormat = pf;
	}

	public int print(Graphics g, PageFormat pf, int index) {
		// A table that was never laid out has zero size and would paint nothing; it takes the
		// width of its columns and the height of its rows.
		int total = table.getColumnModel().getTotalColumnWidth();
		if ((table.getWidth() == 0) || (table.getHeight() == 0)) {
			table.setSize(total, table.getPreferredSize().height);
		}
		JTableHeader header = table.getTableHeader();
		if ((header != null) && ((header.getWidth() == 0) || (header.getHeight() == 0))) {
			header.setSize(total, header.getPreferredSize().height);
		}

		List<Integer> rows = getRowBreaks();
		List<Integer> cols = getColumnBreaks();
		int colBands = cols.size() - 1;
		int pages = (rows.size() - 1) * colBands;
		if ((index < 0) || (index >= pages)) return Printable.NO_SUCH_PAGE;

		// Same order as getNumberOfPages: a band of rows, its column tiles left to right.
		int rowStart = rows.get(index / colBands), rowEnd = rows.get(index / colBands + 1);
		int colStart = cols.get(index % colBands), colEnd = cols.get(index % colBands + 1);

		TableColumnModel cm = table.getColumnModel();
		int x0 = 0, width = 0;
		for (int c = 0; c < colEnd; c++) {
			if (c < colStart) x0 += cm.getColumn(c).getWidth();
			else width += cm.getColumn(c).getWidth();
		}
		int y0 = 0, height = 0;
		for (int r = 0; r < rowEnd; r++) {
			if (r < rowStart) y0 += table.getRowHeight(r);
			else height += table.getRowHeight(r);
		}
		int headerHeight = getHeaderHeight();

		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		if (header != null) {
			Graphics2D gh = (Graphics2D) g2.create();
			gh.clipRect(0, 0, width, headerHeight);
			gh.translate(-x0, 0);
			header.paint(gh);
			gh.dispose();
		}
		if (height > 0) {
			Graphics2D gt = (Graphics2D) g2.create();
			gt.translate(0, headerHeight);
			gt.clipRect(0, 0, width, height);
			gt.translate(-x0, -y0);
			table.paint(gt);
			gt.dispose();
		}

		g2.setColor(java.awt.Color.black);
		g2.setFont(new Font("Dialog", Font.PLAIN, 9));
		FontMetrics fm = g2.getFontMetrics();
		String footer = "Page " + (index + 1) + " of " + pages;
		int fx = ((int) pageFormat.getImageableWidth() - fm.stringWidth(footer)) / 2;
		int fy = (int) pageFormat.getImageableHeight() - fm.getDescent();
		g2.drawString(footer, fx, fy);
		g2.dispose();
		return Printable.PAGE_EXISTS;
	}

	protected int getHeaderHeight() {
		JTableHeader header = table.getTableHeader();
		if (header == null) return 0;
		return header.getHeight() > 0 ? header.getHeight() : header.getPreferredSize().height;
	}

	/**
	 * First view row of each page, then the row count. A row taller than the page gets a page of
	 * its own; an empty table still has one page with the header.
	 */
	protected List<Integer> getRowBreaks() {
		int maxHeight = (int) pageFormat.getImageableHeight() - getHeaderHeight() - FooterFormat.FOOTER;
		List<Integer> breaks = new ArrayList<>();
		breaks.add(0);
		int y = 0;
		for (int r = 0; r < table.getRowCount(); r++) {
			int h = table.getRowHeight(r);
			if ((y + h > maxHeight) && (y > 0)) {
				breaks.add(r);
				y = 0;
			}
			y += h;
		}
		breaks.add(table.getRowCount());
		return breaks;
	}

	/** First view column of each tile across, then the column count; a wide column stands alone. */
	protected List<Integer> getColumnBreaks() {
		int maxWidth = (int) pageFormat.getImageableWidth();
		TableColumnModel cm = table.getColumnModel();
		List<Integer> breaks = new ArrayList<>();
		breaks.add(0);
		int x = 0;
		for (int c = 0; c < cm.getColumnCount(); c++) {
			int w = cm.getColumn(c).getWidth();
			if ((x + w > maxWidth) && (x > 0)) {
				breaks.add(c);
				x = 0;
			}
			x += w;
		}
		breaks.add(cm.getColumnCount());
		return breaks;
	}

	public int getNumberOfPages() {
		return (getRowBreaks().size() - 1) * (getColumnBreaks().size() - 1);
	}

	public Printable getPrintable(int index) {
		return this;
	}

	public PageFormat getPageFormat(int index) {
		return pageFormat;
	}
}
