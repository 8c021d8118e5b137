import java.awt.print.PageFormat;

/**
 * The result window's page format: the default page, whose imageable area keeps its bottom
 * FOOTER points for the page footer that TablePrinter draws there. pageDialog clones it, so the
 * page chosen there is still a FooterFormat.
 */
public class FooterFormat extends PageFormat {

	/** Height of the footer line at the bottom of the imageable area. */
	static final int FOOTER = 14;

	public FooterFormat() {
		super();
	}
}
