/*
 * Asks for a target file with a save dialog and writes every row of a JTable to it as delimited
 * text, using the field delimiter and the quote character configured in Sui. The header line comes
 * from the column names. A cancelled dialog writes nothing, and the .csv suffix is added through
 * Sui.AddSuff.
 */
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * This will export current active query to a CSV delimited file. Actually not a spreadsheet,
 * but sometimes can be useful.
 *
 */

public class ExpCSV {
	public ExpCSV(JTable table, Container Rcont) {
		JFileChooser fd;
		fd = new JFileChooser(Sui.GetDefEPath());
		String DelChar = Sui.GetDelChar().trim();
		String CDelChar = Sui.GetCDelChar().trim();
		String Data = "";
		int Col = table.getColumnCount();
		int Row = table.getRowCount();
		File fn;
		FileSuff fs;
		fs = new FileSuff("csv", "Delimited files (*.csv)");
		PrintStream pfos;
		FileOutputStream fos;
		fd.setFileFilter(fs);
		fd.setSelectedFile(null);
		int rc = fd.showSaveDialog(Rcont);
		fn = fd.getSelectedFile();
		if (rc != JFileChooser.APPROVE_OPTION || fn == null) {
			return;
		};

		String pa = fn.getPath();
		pa = Sui.AddSuff(pa, ".csv");

		try {
			File out = new File(pa);
			fos = new FileOutputStream(out);
			pfos = new PrintStream(fos);
			System.out.println("Parm=" + Sui.GetAppProp("SUI.CSVEMPTY") );

			// Unless SUI.CSVEMPTY is N, an empty line comes first, because Data is still empty at
			// this point.
			if (!Sui.GetAppProp("SUI.CSVEMPTY").trim().equals("N"))
			pfos.println(Data);

			// Each header is wrapped in the quote character and followed by the delimiter, so the
			// line ends with a delimiter.
			for (int l = 0; l < Col; l++) {
				String St = CDelChar.concat(table.getColumnName(l).concat(
						CDelChar)).trim();
				Data = Data.concat((St.concat(DelChar)));
			}; // column labelling

			Data = Data.trim();
			pfos.println(Data);

			for (int k = 0; k < Row; k++) {
				Data = "";
				for (int j = 0; j < Col; j++) {
					String Cell = table.getValueAt(k, j).toString();
					// Cells showing ? are written empty. Only String-class columns are quoted;
					// every other value is written as its toString text.
					if (Cell.trim().equals("?"))
						Cell = "";
					if ("java.lang.String".equals(table.getColumnClass(j)
							.getName().trim())) {
						String St = CDelChar.concat(Cell.concat(CDelChar));
						Data = Data.concat((St.concat(DelChar)));
					} else
						Data = Data.concat((Cell.concat(DelChar)));
				} // for j
				pfos.println(Data);
			} // for k

			pfos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}; // try/catch

	}; // Constructor

}; // Class
