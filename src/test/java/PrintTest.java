/*
 * Tests the printing of result tables (pages over rows and over the visible columns), the query
 * text printer, the print preview, the INSERT builder that copies to the system clipboard, and the
 * XML formatter. table() installs a renderer that appends each rendered cell to the shared drawn
 * list. Tests clear that list before printing and compare it with the expected order. printPage
 * renders one page into an off-screen image the size of its page format. The dialog and clipboard
 * tests need a real display, because Swing windows and the system clipboard cannot be made in
 * headless mode.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class PrintTest {

	/** Cells drawn while a page is printed, as "row:column-name". */
	private final List<String> drawn = new ArrayList<>();

	/**
	 * Each cell holds "v" followed by its row and column, so row 2, column 1 holds "v21".
	 */
	private JTable table(int rows, String... cols) {
		DefaultTableModel m = new DefaultTableModel(cols, 0);
		for (int r = 0; r < rows; r++) {
			Object[] v = new Object[cols.length];
			for (int c = 0; c < cols.length; c++) v[c] = "v" + r + c;
			m.addRow(v);
		}
		JTable t = new JTable(m);
		t.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable tb, Object v, boolean s, boolean f, int r, int c) {
				// r is a view row and getColumnName takes a view column, so hidden or moved
				// columns are logged under the name actually shown.
				drawn.add(r + ":" + tb.getColumnName(c));
				return super.getTableCellRendererComponent(tb, v, s, f, r, c);
			}
		});
		return t;
	}

	private int printPage(Printable p, PageFormat pf, int i) throws Exception {
		// Page width and height are truncated to whole pixels.
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		try {
			return p.print(g, pf, i);
		} finally {
			// Disposing in finally releases the graphics even when print throws.
			g.dispose();
		}
	}

	@Test
	void printsEveryShownRowOnceInOrderAcrossPages() throws Exception {
		JTable t = table(200, "A");
		TablePrinter tp = new TablePrinter(t, new FooterFormat());
		int n = tp.getNumberOfPages();
		// Two hundred rows cannot fit on one page, but a single row must.
		assertTrue(n > 1);
		assertTrue(new TablePrinter(table(1, "A"), new FooterFormat()).getNumberOfPages() == 1);

		drawn.clear();
		// Every index below the page count must print, each with the format that the printer
		// reports for that page.
		for (int i = 0; i < n; i++) assertEquals(Printable.PAGE_EXISTS, printPage(tp, tp.getPageFormat(i), i));
		List<String> all = new ArrayList<>();
		for (int r = 0; r < 200; r++) all.add(r + ":A");
		// Matching the exact list 0:A to 199:A proves that no row is skipped or repeated at a page
		// break, and that pages come in row order.
		assertEquals(all, drawn);
		// One past the last page is the first index that reports no page.
		assertEquals(Printable.NO_SUCH_PAGE, printPage(tp, tp.getPageFormat(n), n));
	}

	@Test
	void widePagesTakeVisibleColumnsInViewOrder() throws Exception {
		JTable t = table(1, "A", "B", "C");
		// Without AUTO_RESIZE_OFF the table would shrink the columns back, and the 300-wide
		// columns would no longer need a page each.
		t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int c = 0; c < 3; c++) t.getColumnModel().getColumn(c).setWidth(300);
		TablePrinter tp = new TablePrinter(t, new FooterFormat());
		assertEquals(3, tp.getNumberOfPages());

		t.removeColumn(t.getColumnModel().getColumn(1)); // hidden, as QueryRep hides columns
		t.moveColumn(1, 0);
		drawn.clear();
		// The same printer object now counts two pages, so it reads the column model when asked,
		// not when it was built.
		assertEquals(2, tp.getNumberOfPages());
		for (int i = 0; i < 2; i++) printPage(tp, tp.getPageFormat(i), i);
		// C was moved before A, so C's page prints first.
		assertEquals(List.of("0:C", "0:A"), drawn);
	}

	@Test
	void queryPrintsEveryLineInsideThePrintableArea() throws Exception {
		PageFormat pf = new PageFormat(); // its printable area begins an inch in, as the default page's
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The whole image starts in the graphics' initial colour, and the scan below counts any
		// pixel other than opaque white (-1) as ink.
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(java.awt.Color.BLACK);
		// Anything drawn outside the imageable area is clipped away, so a misplaced line would be
		// missing from the count.
		g.clip(new java.awt.geom.Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(), pf.getImageableWidth(),
				pf.getImageableHeight())); // as a printer clips
		// trim drops the final newline, leaving exactly ten lines of text.
		assertEquals(Printable.PAGE_EXISTS, new QueryPrinter("XXXXXXXX\n".repeat(10).trim(), pf).print(g, pf, 0));
		g.dispose();
		int lines = 0;
		boolean before = false;
		// Each blank-to-ink change between scan lines starts a text line; ten separate lines give
		// ten ink runs.
		for (int y = 0; y < img.getHeight(); y++) {
			boolean ink = false;
			for (int x = 0; x < img.getWidth(); x++)
				ink |= img.getRGB(x, y) != -1;
			if (ink && !before)
				lines++;
			before = ink;
		}
		assertEquals(10, lines);
	}

	@Test
	void previewShowsThePages() throws Exception {
		TablePrinter tp = new TablePrinter(table(200, "A"), new FooterFormat());
		PrintPreviewer pp = new PrintPreviewer(tp, 0);
		// The previewer's first child is a scroll pane whose view holds one component per page.
		JScrollPane sp = (JScrollPane) pp.getComponent(0);
		java.awt.Container pages = (java.awt.Container) sp.getViewport().getView();
		assertEquals(tp.getNumberOfPages(), pages.getComponentCount());

		JDialog dlg = new JDialog();
		dlg.getContentPane().add(pp);
		// Packing, sizing and validating lay the preview out, so that printAll paints real pages
		// and runs the cell renderer.
		dlg.pack();
		dlg.setSize(600, 400);
		dlg.validate();
		drawn.clear();
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		pp.printAll(g);
		g.dispose();
		dlg.dispose();
		assertTrue(drawn.contains("0:A"));
	}

	@Test
	void buildInsertPutsTheShownRowsOnTheClipboard() throws Exception {
		JTable t = new JTable(new AbstractTableModel() {
			final String[][] d = { { "1", "O'B", "x" }, { "2", "?", "y" } };
			public int getRowCount() { return 2; }
			public int getColumnCount() { return 3; }
			public String getColumnName(int c) { return new String[] { "ID", "NAME", "X " }[c]; }
			public Class<?> getColumnClass(int c) { return c == 0 ? Integer.class : String.class; }
			public Object getValueAt(int r, int c) { return d[r][c]; }
		});
		// Hiding column X and moving NAME before ID checks that the INSERT lists only the shown
		// columns, in view order.
		t.removeColumn(t.getColumnModel().getColumn(2));
		t.moveColumn(1, 0);
		InsStmt is = new InsStmt(t);
		List<Component> all = new ArrayList<>();
		collect(is.getContentPane(), all);
		List<JTextField> f = new ArrayList<>();
		for (Component c : all) if (c instanceof JTextField) f.add((JTextField) c);
		// The first two text fields, in tree order, take the schema and the table name.
		f.get(0).setText("APP");
		f.get(1).setText("T1");
		for (Component c : all) if (c instanceof JButton && ((JButton) c).getText().trim().equals("OK")) ((JButton) c).doClick();

		// "O'B" gets its quote doubled, "?" becomes NULL, and the Integer-class ID is written
		// without quotes.
		assertEquals("BATCH=YES;\nINSERT INTO APP.T1 (NAME,ID) VALUES ('O''B',1);\nINSERT INTO APP.T1 (NAME,ID) VALUES (NULL,2);\n",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// The table name is also kept as the temporary property TABLE.
		assertEquals("T1", Sui.GetTmpProp("TABLE", ""));
	}

	/**
	 * Collects every descendant depth-first, each parent before its children.
	 */
	private static void collect(Container c, List<Component> all) {
		for (Component k : c.getComponents()) {
			all.add(k);
			if (k instanceof Container) collect((Container) k, all);
		}
	}

	@Test
	void formatXmlIndentsAndLeavesOtherTextAlone() {
		// Whitespace between tags is dropped and each nesting level is indented two spaces. CRLF
		// is folded to LF so the check does not depend on the platform. An XML declaration keeps
		// its own line, and text that does not start as XML comes back unchanged.
		assertEquals("<a>\n  <b>x</b>\n  <c/>\n</a>",
				FormatXML.FormatXML("<a>\n<b>x</b>   <c/></a>").replace("\r\n", "\n"));
		assertEquals("<?xml version=\"1.0\"?>\n<a>\n  <b/>\n</a>",
				FormatXML.FormatXML("<?xml version=\"1.0\"?><a><b/></a>").replace("\r\n", "\n"));
		assertEquals("select * from t <a>", FormatXML.FormatXML("select * from t <a>"));
	}
}
