import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the pages of a Pageable from the given page on, one under the other at their printed
 * size, in a scroll pane. Each page is drawn by its Printable when it is painted.
 */
public class PrintPreviewer extends JPanel {
	private static final long serialVersionUID = 1L;

	public PrintPreviewer(Pageable pg, int page) {
		super(new java.awt.BorderLayout());
		JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
		pages.setBackground(Color.gray);
		pages.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = page; i < pg.getNumberOfPages(); i++) {
			pages.add(new Page(pg, i));
		}
		JScrollPane sp = new JScrollPane(pages);
		sp.getVerticalScrollBar().setUnitIncrement(20);
		add(sp);
	}

	/** One page: white paper of the page format's size with the page printed on it. */
	private static class Page extends JComponent {
		private static final long serialVersionUID = 1L;
		private final Pageable pg;
		private final int index;

		Page(Pageable p, int i) {
			pg = p;
			index = i;
			PageFormat pf = pg.getPageFormat(index);
			setPreferredSize(new Dimension((int) pf.getWidth(), (int) pf.getHeight()));
		}

		@Override
		protected void paintComponent(Graphics g) {
			PageFormat pf = pg.getPageFormat(index);
			Graphics g2 = g.create(0, 0, (int) pf.getWidth(), (int) pf.getHeight());
			g2.setColor(Color.white);
			g2.fillRect(0, 0, (int) pf.getWidth(), (int) pf.getHeight());
			try {
				pg.getPrintable(index).print(g2, pf, index);
			} catch (PrinterException e) {
				e.printStackTrace();
			}
			g2.dispose();
		}
	}
}
