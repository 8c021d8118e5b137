import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Prints a query text on one page of the default page format (QueryPrinter), through the print
 * dialog, on a thread of its own; a printing error is shown over the given frame.
 */
public class PrintQry {

	public PrintQry(JFrame fr, String qry) {
		Thread t = new Thread(() -> {
			QueryPrinter qp = new QueryPrinter(qry, PrinterJob.getPrinterJob().defaultPage());
			try {
				new PrintMonitor(qp).performPrint();
			} catch (PrinterException pe) {
				JOptionPane.showMessageDialog(fr, "Printing error:" + pe.getMessage());
			}
		});
		t.start();
	}
}
