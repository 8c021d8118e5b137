import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a Pageable through a PrinterJob: the print dialog first, then the pages chosen there.
 * Cancelling the dialog prints nothing.
 */
public class PrintMonitor {

	protected Pageable pageable;

	public PrintMonitor(Pageable pg) {
		pageable = pg;
	}

	public void performPrint() throws PrinterException {
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPageable(pageable);
		if (pj.printDialog()) {
			pj.print();
		}
	}
}
