/*
 * Builds the right-click menu for a SQL query and wires each item to a static helper on Sui or to
 * a dialog or runner class. The constructor used sets FileEx, which picks between a file section
 * (launch, open, show, delete) and an editor-tools section. Both modes share the execution items.
 * The query text is stored once in Query and read by each listener when it fires. Most execution
 * items set the temporary flag Sui.BLOBQUERY before starting RunSql with a one-character mode.
 */
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Types;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

class QryPop extends JPopupMenu {

	private static final long serialVersionUID = 1L;
	/**
	 * Text handed to every execution item; it is assigned in QryPopDo before any listener is
	 * attached.
	 */
	private String Query;
	/**
	 * File acted on by Launch and Delete; it stays null with the one-argument constructor, which
	 * does not add those items.
	 */
	private File f = null;
	private final boolean FileEx;
	private final GetImageIcon S = new GetImageIcon();

	QryPop(String Qry, File fin) {
		f = fin;
		// FileEx must be assigned before QryPopDo runs, because the menu layout reads it.
		FileEx = true;
		QryPopDo(Qry);
	}

	QryPop(String Qry) {
		FileEx = false;
		QryPopDo(Qry);
	}

	/**
	 * Every item is created whatever the mode, but only the items passed to add are shown, so only
	 * their listeners can ever fire.
	 */
	private void QryPopDo(String Qry) {
		/**
		 * 
		 * Popup menu listener routine
		 */

		ImageIcon runI = S.GetImageIcon("run.png");
		ImageIcon expxI = S.GetImageIcon("excel.png");
		ImageIcon expI = S.GetImageIcon("excsv.png");
		ImageIcon insI = S.GetImageIcon("plus.png");
		ImageIcon forI = S.GetImageIcon("format.png");
		ImageIcon for2I = S.GetImageIcon("format.png");
		ImageIcon cutI = S.GetImageIcon("cut.png");
		ImageIcon copyI = S.GetImageIcon("copy.png");
		ImageIcon pasteI = S.GetImageIcon("paste.png");

		ImageIcon qboxI = S.GetImageIcon("qbox.png");
		ImageIcon highI = S.GetImageIcon("highlight.png");

		Query = Qry;
		JMenuItem Run = new JMenuItem("Execute query", runI);
		JMenuItem XRun = new JMenuItem("Exec. -> XLS", expxI);
		JMenuItem XRunX = new JMenuItem("Exec. -> XLSX", expxI);
		JMenuItem XCSV = new JMenuItem("Exec. -> CSV", expI);
		JMenuItem XIns = new JMenuItem("Exec. -> Insert Stmts", insI);
		JMenuItem XBlob = new JMenuItem("Exec. -> LOB Query", runI);
		JMenuItem XDerby = new JMenuItem("Exec. -> Derby");
		JMenuItem XAppend = new JMenuItem("Exec. -> Append");
		JMenuItem XDDL = new JMenuItem("Exec. -> Create DDL");
		JSeparator js1 = new JSeparator();
		JMenuItem SQLc = new JMenuItem("SQL Query Compare");
		JSeparator js3 = new JSeparator();
		JMenuItem For = new JMenuItem("Format SQL", forI);
		JMenuItem For2 = new JMenuItem("Ext Format SQL", for2I);
		JMenuItem Par = new JMenuItem("Syntax Validate", for2I);
		JMenuItem Pre = new JMenuItem("Sheet Preferences");
		JMenuItem Rem = new JMenuItem("Remove Intial numerics from SQL");
		JSeparator js4 = new JSeparator();
		JMenuItem dCSV = new JMenuItem("Del CSV files");
		JMenuItem dXLS = new JMenuItem("Del XLS files");
		JMenuItem dTmp = new JMenuItem("List tmp files");
		JSeparator js5 = new JSeparator();
		JMenuItem Box = new JMenuItem("Query Box Viewer", qboxI);
		JMenuItem SheetBox = new JMenuItem("Sheet Box Viewer", qboxI);
		JMenuItem Hig = new JMenuItem("Disable HighLighting", highI);
		JMenuItem Imp = new JMenuItem("Excel Import");
		JSeparator js6 = new JSeparator();
		JMenuItem Copy = new JMenuItem("Copy", copyI);
		JMenuItem Cut = new JMenuItem("Cut", cutI);
		JMenuItem Paste = new JMenuItem("Paste", pasteI);
		JMenuItem Replace = new JMenuItem("Paste", highI);

		// for Text File
		JMenuItem Open = new JMenuItem("Open in Sui");
		JMenuItem Launch = new JMenuItem("Launch file");
		JMenuItem Delete = new JMenuItem("Delete file");
		JMenuItem ShowS = new JMenuItem("Show SQL");
		JMenuItem HideQ = new JMenuItem("Hide QueryTree");
		JMenuItem ShowQ = new JMenuItem("Show QueryTree");

		JMenuItem LineNoEna = new JMenuItem("Show Line Numbers");
		JMenuItem LineNoDis = new JMenuItem("Hide Line Numbers");

		JMenuItem QTBEna = new JMenuItem("Show Query Toolbar");
		JMenuItem QTBDis = new JMenuItem("Hide Query Toolbar");

		// Build text file section
		if (FileEx) {
			add(Launch);
			add(Open);
			add(ShowS);
			add(Delete);
			add(js1);
		}
		add(Run);
		add(XRun);
		add(XCSV);
		add(XIns);
		add(XBlob);
		add(XDerby);
		add(XAppend);
		add(XDDL);

		if (!FileEx) {
			add(js1);
			add(For);
			add(For2);
			add(Par);
			add(Rem);
			add(js3);
			add(dCSV);
			add(dXLS);
			add(dTmp);
			add(js6);
			// Each toggle pair is resolved from the state at the moment the menu is built, so only
			// the action that would change that state is shown.
			if (Sui.getHighLightOn())
				Hig.setText("Disable HighLighting");
			else
				Hig.setText("Enable HighLighting");
			add(Hig);

			if (Sui.getjif().isVisible())
				add(HideQ);
			else
				add(ShowQ);
			if (Sui.chkRowNum())
				add(LineNoDis);
			else
				add(LineNoEna);
			if (Sui.ChkfavbarOn())
				add(QTBDis);
			else
				add(QTBEna);
			add(js4);
			add(Box);
			add(SheetBox);
			add(Imp);
			add(js5);
			add(Copy);
			add(Cut);
			add(Paste);
			add(Pre);
		}

		// A blank or whitespace-only query is refused with an error message. Otherwise RunSql runs
		// with mode "S" and saveBox records the query; the XLS, LOB, XLSX and CSV items follow the
		// same pattern with modes "F", "%", "-" and "G".
		Run.addActionListener(e -> {
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				new RunSql(Query, "S");
				Sui.saveBox(Query);
			}
		});
		XIns.addActionListener(e -> {
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				InsStmt is = new InsStmt(Query);
				is.setSize(440, 150);
				is.setLocation(150, 100);
				is.show();
				Sui.saveBox(Query);
			}

		});
		// Unlike the run items, Derby and Append open their dialog even for a blank query, and
		// Append leaves Sui.BLOBQUERY as it is.
		XDerby.addActionListener(e -> {
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			CopyToDerby cd = new CopyToDerby(Query);
			Sui.saveBox(Query);
			cd.setSize(440, 250);
			cd.setLocation(150, 100);
			cd.show();
		});
		XAppend.addActionListener(e -> {
			AppendToTable at = new AppendToTable(Query);
			Sui.saveBox(Query);
			at.setSize(440, 300);
			at.setLocation(150, 100);
			at.show();
		});

		SQLc.addActionListener(e -> {
			SQLSeqComp SQLc1 = new SQLSeqComp();
			SQLc1.setSize(600, 700);
			SQLc1.setLocation(150, 10);
			SQLc1.show();

		});

		// The three Derby flags are written before the thread starts, so RunDerby reads DERDDL as
		// Y and DERRE and DERAPP as N. Running at minimum priority on its own thread lets the menu
		// action return at once.
		XDDL.addActionListener(e -> {

			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			Sui.PutTmpProp("DERRE", "N");
			Sui.PutTmpProp("DERAPP", "N");
			Sui.PutTmpProp("DERDDL", "Y");
			Thread Thd = new Thread(new RunDerby(Query));
			Thd.setPriority(Thread.MIN_PRIORITY);
			Thd.start();
		});
		XRun.addActionListener(e -> {

			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				new RunSql(Query, "F");
				Sui.saveBox(Query);
			}
		});
		XBlob.addActionListener(e -> {
			// This is the only item that sets the flag to Y, and it is put back to N as soon as
			// the RunSql constructor returns, whether or not the query was blank.
			Sui.PutTmpProp2("Sui.BLOBQUERY", "Y");
			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				new RunSql(Query, "%");
				Sui.saveBox(Query);
			}
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
		});
		XRunX.addActionListener(e -> {
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");
			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				new RunSql(Query, "-");
				Sui.saveBox(Query);
			}

		});
		XCSV.addActionListener(e -> {
			Sui.PutTmpProp2("Sui.BLOBQUERY", "N");

			if (Query.trim().equals(""))
				Sui.SetMsg("Empty query ignored", "E", "E");
			else {
				new RunSql(Query, "G");
				Sui.saveBox(Query);
			}

		});

		// Loads the file's query text into the editor.
		Open.addActionListener(e -> Sui.setSQL(Query));

		Launch.addActionListener(e -> {
			// Opens the file with the system's default application only where Desktop is
			// supported; an IOException is dropped without a message.
			if (Desktop.isDesktopSupported()) {
				try {
					Desktop.getDesktop().open(f);
				} catch (IOException ignored) {
				}
			}
		});
		Delete.addActionListener(e -> DelFile(f));
		ShowS.addActionListener(e -> new ShowSQL(Query, true));
		ShowQ.addActionListener(e -> {
			Sui.getjif().setVisible(true);
			// The divider position comes from SUI.DSIZEFV, default 200; a non-numeric value makes
			// parseInt throw. The position is set again after updateUI so it holds after the UI
			// refresh.
			String iw = Sui.GetAppProp("SUI.DSIZEFV", "200");
			int iwi = Integer.parseInt(iw);
			Sui.getMainPan().setDividerLocation(iwi);
			System.out.println("Trying to Show");
			Sui.getMainPan().updateUI();
			Sui.getMainPan().setDividerLocation(iwi);
		});
		HideQ.addActionListener(e -> Sui.getjif().setVisible(false));

		LineNoEna.addActionListener(e -> Sui.setRowNum());

		LineNoDis.addActionListener(e -> Sui.disRowNum());

		QTBEna.addActionListener(e -> Sui.AddFavBar());

		QTBDis.addActionListener(e -> {
			Sui.RemoveFav();
			Sui.getMainPan().updateUI();

		});

		For.addActionListener(e -> Sui.FormatSQL());

		For2.addActionListener(e -> {
			// Reformats only the selected text: on a successful parse the selection is replaced;
			// otherwise the parser's error message is shown and the text is left unchanged.
			FormSQL2 Fs2 = new FormSQL2(Sui.getTextAreaSelected());
			if (Fs2.DoParse())
				Sui.ReplaceSelSQL(Fs2.GetFormatSQL());
			else
				Sui.SetMsg(Fs2.GetErrorMsg());
		});
		Par.addActionListener(e -> {
			TableSplitter ts = new TableSplitter();
			ts.ListTables(Sui.getTextAreaSelected());
		});
		Rem.addActionListener(e -> Sui.RemLineNo());

		dXLS.addActionListener(e -> {
			try {
				// The delete command comes from SUI.TMPDELCMD and is joined with the glob as one
				// string; it covers the t0, t1 and t2 prefixes both in the working directory and
				// under the export path. xls* also takes the .xlsx files the exports write.
				Runtime.getRuntime().exec(Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del".trim()) + " t1*.xls*");
				Runtime.getRuntime().exec(Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del".trim()) + " t2*.xls*");
				Runtime.getRuntime().exec(Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del".trim()) + " t0*.xls*");
				Runtime.getRuntime().exec(
						Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del ".trim()) + " " + Sui.GetDefEPath() + File.separator + "t1*.xls*");
				Runtime.getRuntime().exec(
						Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del".trim()) + " " + Sui.GetDefEPath() + File.separator + "t2*.xls*");
				Runtime.getRuntime().exec(
						Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del".trim()) + " " + Sui.GetDefEPath() + File.separator + "t0*.xls*");
			} catch (Exception x) {
				Sui.SetMsg("Delete of Excel files failed" + x.getMessage(), "E", "E");
			}
		});

		dCSV.addActionListener(e -> {
			try {
				// The suffix comes from SUI.CSVFILESUFF, default CSV, so the first command ends in
				// " t1*.CSV". Six commands cover the t0, t1 and t2 prefixes in the working
				// directory and under the export path. An exception's message is appended straight
				// after the error text.
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del")) + " t1*."
						+ Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del ")) + " t2*."
						+ Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del ")) + " t0*."
						+ Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del")) + " " + Sui.GetDefEPath()
						+ File.separator + "t1*." + Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del")) + " " + Sui.GetDefEPath()
						+ File.separator + "t0*." + Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
				Runtime.getRuntime().exec((Sui.GetAppProp("SUI.TMPDELCMD", "cmd /c del ")) + " " + Sui.GetDefEPath()
						+ File.separator + "t2*." + Sui.GetAppProp("SUI.CSVFILESUFF", "CSV"));
			} catch (Exception x) {
				Sui.SetMsg("Delete of CSV files failed" + x.getMessage(), "E", "E");
			}
		});
		dTmp.addActionListener(e -> {

			String suff = "";
			// Uses the GetDefPath folder when it is a directory, otherwise ".". suff then prefixes
			// each listed name with that folder so the report shows full paths.
			File file = new File(".");
			try {
				String pa = Sui.GetDefPath();
				File filex = new File(pa);
				if (filex.isDirectory()) {
					file = filex;
					suff = pa + File.separator;
				}
			} catch (Exception ignored) {
			}
			int rl = 500, j = 0;
			boolean tmp = false;
			String[] gs = file.list();
			assert gs != null;
			if (gs.length <= 0)
				Sui.SetMsg("No temporary files exist", "E", "E");
			else {
				// Only column 0 is described and filled; the arrays are sized 2 but QueryRep is
				// told there is one column.
				int[] cLength = new int[2];
				String[] cLabel = new String[2];
				int[] cType = new int[2];
				String[] cTypeN = new String[2];
				String[][] cData = new String[rl + 1][2];

				cLength[0] = 255;
				cLabel[0] = "Temp. file";
				cType[0] = Types.VARCHAR;
				cTypeN[0] = "Character";
				// Only the first 500 entries are examined, and cData has 501 rows, so j stays in
				// range. Example: {"t1a.csv","b.txt","x.mdb"} gives j=2, matching the t1 prefix
				// and ".MDB" at index 1; a name starting ".mdb" has index 0 and is skipped.
				for (int i = 0; i < gs.length; i++) {
					if (i < rl)
						if ((gs[i].startsWith("t1")) || (gs[i].toUpperCase().indexOf(".MDB") > 0)
								|| (gs[i].startsWith("t2")) || (gs[i].startsWith("t0"))) {
							cData[j][0] = suff + gs[i];
							tmp = true;
							j++;
						}
				}
				// tmp stays false when entries exist but none match, which gives the same message
				// as an empty folder.
				if (!tmp)
					Sui.SetMsg("No temporary files exist", "E", "E");
				else {
					QueryRep qr = new QueryRep(1, j, cLabel, cData, cType, cTypeN, cLength, "Temp. files", 705, 320,
							null, "9", 0L);
					qr.show();
				}
			}
		});

		Box.addActionListener(e -> {
			try {
				// A NullPointerException from the query box is swallowed, so nothing is shown.
				new ShowQryBox(Sui.GetQryBox(0), "QueryBox");
			} catch (NullPointerException ignored) {
			}
		});

		SheetBox.addActionListener(e -> {
			try {
				new ShowQryBox(Sui.GetSheetProp("SQLQUERY", 1, ""), "QuerySheet");
			} catch (NullPointerException ignored) {
			}
		});
		Hig.addActionListener(e -> {
			try {
				// Flips the in-memory highlighting state and stores it as ON or OFF under
				// SUI.HIGHL.
				if (Sui.getHighLightOn()) {
					Sui.setHighLightOn(false);
					Sui.PutAppProp("SUI.HIGHL", "OFF");
				} else {
					Sui.setHighLightOn(true);
					Sui.PutAppProp("SUI.HIGHL", "ON");
				}
			} catch (NullPointerException ignored) {
			}
		});

		Imp.addActionListener(e -> {
			try {
				ImpXLS xl = new ImpXLS();
				xl.setSize(500, 300);
				xl.setLocation(150, 100);
				xl.show();
			} catch (Exception x) {
				x.printStackTrace();
			}
		});

		Copy.addActionListener(e -> {
			try {
				// Copy, Cut and Paste act on Sui.getTextArea and ignore any exception.
				Sui.getTextArea().copy();
			} catch (Exception ignored) {
			}
		});

		Cut.addActionListener(e -> {
			try {
				Sui.getTextArea().cut();
			} catch (Exception ignored) {
			}
		});
		Paste.addActionListener(e -> {
			try {
				Sui.getTextArea().paste();
			} catch (Exception ignored) {
			}
		});
	}

	/**
	 * DelFile - delete file after confirmation
	 */

	void DelFile(File f) {
		// The confirmation is an internal dialog inside Sui.getCont. Only OK deletes; Cancel or
		// closing does nothing. The boolean from delete is not checked, so a failed delete is
		// silent.
		int rc = JOptionPane.showInternalConfirmDialog(Sui.getCont(), "Press OK to confirm delete of file",
				"Confirm Delete of file", JOptionPane.OK_CANCEL_OPTION);
		if (rc == JOptionPane.OK_OPTION) {
			//noinspection ResultOfMethodCallIgnored
			f.delete();
		}

	}

}
