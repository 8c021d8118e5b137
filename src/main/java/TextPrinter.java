/*
 * Prints a JTextArea by cutting its painted area into tiles the size of the page's imageable area,
 * row by row and left to right within each row. print and getNumberOfPages walk the same tiles;
 * print stops at the requested page index and paints that tile. The stored PageFormat, not the pf
 * argument, sets tile size and page offset.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JTextArea;

public class TextPrinter implements Printable, Pageable {

	protected JTextArea text;
	protected PageFormat pageFormat;

	public TextPrinter(JTextArea txt, PageFormat pf) {
		text = txt;
		pageFormat = pf;
	}

	public int print(Graphics g, PageFormat pf, int index) {
		Dimension size = null;

		// An area that was never laid out gets its preferred size so there is something to tile.
		if ((text.getWidth() == 0) || (text.getHeight() == 0)) {
			text.setSize(text.getPreferredSize());
		}

		int textWidth = text.getWidth();
		int textHeight = text.getHeight();

		int positionX = 0;
		int positionY = 0;

		int pageIndex = 0;

		// Example: a 1000 x 1500 area with a 500 x 700 imageable area gives rows of height 700,
		// 700 and 100, each two tiles wide, so six pages; index 3 is the tile at (500, 700).
		while (positionY < textHeight) {
			positionX = 0;
			while (positionX < textWidth) {
				size = getPrintSize(positionX, positionY);
				if (pageIndex == index) {
					paintText(g, positionX, positionY, size);
					return Printable.PAGE_EXISTS;
				}
				pageIndex++;
				positionX += size.width;
			}
			// Every tile in a row has the same height, because getPrintSize's height depends only
			// on positionY.
			positionY += size.height;
		}
		return Printable.NO_SUCH_PAGE;
	}

	protected Dimension getPrintSize(int positionX, int positionY) {
		int printWidth, printHeight;

		int maxWidth = (int) pageFormat.getImageableWidth();
		int maxHeight = (int) pageFormat.getImageableHeight();

		// A tile is the full imageable size unless the area ends sooner, in which case it takes
		// the remainder.
		if ((positionX + maxWidth) < text.getWidth()) {
			printWidth = maxWidth;
		} else printWidth = text.getWidth() - positionX;

		if ((positionY + maxHeight) < text.getHeight()) {
			printHeight = maxHeight;
		} else printHeight = text.getHeight() - positionY;
		return new Dimension(printWidth, printHeight);
	}

	protected void paintText(Graphics g, int positionX, int positionY, Dimension aSize) {
		int offsetX = (int) pageFormat.getImageableX();
		int offsetY = (int) pageFormat.getImageableY();
		// Shifting by the tile's origin puts that tile at the imageable corner of the page, and
		// the clip keeps neighbouring tiles from painting.
		g.translate(offsetX - positionX, offsetY - positionY);
		g.clipRect(positionX, positionY, aSize.width, aSize.height);
		text.paint(g);
	}

	/**
	 * Uses the area's current size without resizing it first, so an area with zero width or height
	 * counts 0 pages.
	 */
	public int getNumberOfPages() {
		Dimension size = null;
		int textWidth = text.getWidth();
		int textHeight = text.getHeight();

		int positionX = 0;
		int positionY = 0;

		int pageIndex = 0;

		while (positionY < textHeight) {
			positionX = 0;
			while (positionX < textWidth) {
				size = getPrintSize(positionX, positionY);
				positionX += size.width;
				pageIndex++;
			}
			positionY += size.height;
		}
		return pageIndex;
	}

	/**
	 * Every page shares this printer and the single stored page format.
	 */
	public Printable getPrintable(int index) {
		return this;
	}

	public PageFormat getPageFormat(int index) {
		return pageFormat;
	}
}
