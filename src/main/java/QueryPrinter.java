/*
 * Prints a query as plain text on a single page. print splits the text at newlines and draws each
 * line in 10-point Courier. The Pageable methods report one page that uses the page format given
 * to the constructor.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public class QueryPrinter implements Printable, Pageable {

	protected final String qry;
	protected final PageFormat PageFormat;

	public QueryPrinter(String q, PageFormat pf) {

		PageFormat = pf;

		qry = q;

	}

	@Override
	public int print(Graphics g, PageFormat pf, int index) {

		if ((qry != null) && (index == 0)) {
			String rest = qry, curr;
			int y = 30;
			// Positions are taken from the corner of the printable area.
			g.translate((int) pf.getImageableX(), (int) pf.getImageableY());
			Font f = new Font("Courier", Font.PLAIN, 10);
			g.setFont(f);
			boolean cont = true;
			while (cont) {

				int pos = rest.indexOf('\n');
				// A newline that is the last character does not split the text, so the whole
				// remainder is drawn as the final line. The first baseline is at 39 (30 + 9), and
				// each further line is 9 lower.
				if ((pos != -1) && (rest.length() > (pos + 1))) {
					curr = rest.substring(0, pos);
					rest = rest.substring(pos + 1);
				} else {
					curr = rest;
					cont = false;
				}
				y += 9;
				// stop at the bottom of the printable area
				if (y > pf.getImageableHeight())
					cont = false;
				g.drawString(curr, 18, y);
			}
			return PAGE_EXISTS;
		}

		else
			return NO_SUCH_PAGE;

	}

	@Override
	public int getNumberOfPages() {
		return 1;
	}

	@Override
	public Printable getPrintable(int index) {
		return this;
	}

	@Override
	public PageFormat getPageFormat(int index) {
		return PageFormat;

	}

}
