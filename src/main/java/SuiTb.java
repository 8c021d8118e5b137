/*
 * Builds the main window's tool bar: it loads each icon through GetImageIcon, makes borderless
 * buttons with tool tips, adds them in a fixed order and wires each one to a static call on Sui or
 * to the opening of a dialog. The constructor reads Sui.getFrame() first, so the main frame must
 * exist before this bar is built. After construction, the owner switches single buttons on or off
 * through the ...Ena methods. It can also reach the run and connect buttons directly through their
 * getters.
 */
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;

class SuiTb extends  JToolBar  {
	
  private static final long serialVersionUID = 1L;
  /**
   * Static, so all instances share it and each new bar overwrites it; the print dialog uses it as
   * its owner frame.
   */
  protected static JFrame OwnerFrame;
  /**
   * Loader called once per icon in the constructor.
   */
  protected final GetImageIcon S = new GetImageIcon();
  protected ImageIcon RunI , ConnI, MonI, SpI, DrawI, ListI,
    openI, printI, saveI, cutI, pasteI, copyI, exitI, undoI, redoI, stoppI, aboutI, prefI, propI, formatI, expxI, cancelI ;
  
  /**
   * These nine buttons are fields because the methods below enable them or return them; the other
   * buttons stay local to the constructor.
   */
  final JButton TbRun,TbExp,TbStopp,TbConn,TbDraw,TbMon,TbList,TbSp,TbCancel;
  
  public SuiTb() {
    OwnerFrame = Sui.getFrame();
      
    aboutI = S.GetImageIcon("info.png");
    undoI = S.GetImageIcon("undo.png");
    redoI = S.GetImageIcon("redo.png");
    stoppI = S.GetImageIcon("stop.png");
    RunI = S.GetImageIcon("run.png");
    ConnI = S.GetImageIcon("connect.png");
    MonI = S.GetImageIcon("monitor.png");
    SpI = S.GetImageIcon("sp.gif");
    DrawI = S.GetImageIcon("draw.png");
    ListI = S.GetImageIcon("list.png");
    openI = S.GetImageIcon("open.png");
    printI = S.GetImageIcon("print.png");
    saveI = S.GetImageIcon("save.png");
    cutI = S.GetImageIcon("cut.png");
    pasteI = S.GetImageIcon("paste.png");
    copyI = S.GetImageIcon("copy.png");
    exitI = S.GetImageIcon("exit.gif");
    prefI = S.GetImageIcon("preference.png");
    propI = S.GetImageIcon("jdbc.png");
    formatI = S.GetImageIcon("format.png");
    expxI= S.GetImageIcon("excel.png");

    cancelI = S.GetImageIcon("cancel.png");
            
    //Define buttons for tool bar
    TbRun =  new JButton(RunI);
    TbConn = new JButton(ConnI);
    TbDraw = new JButton(DrawI);
    TbMon  = new JButton(MonI );
    TbList = new JButton(ListI );
    TbSp =   new JButton(SpI );
    TbStopp= new JButton(stoppI);
    TbExp= new JButton(expxI);
	TbCancel= new JButton(cancelI);
    final JButton TbOpen = new JButton(openI);
    final JButton TbSave = new JButton(saveI);
    final JButton TbFormat = new JButton(formatI);
    final JButton TbPref = new JButton(prefI);
    final JButton TbProp = new JButton(propI);
    final JButton TbPrint= new JButton(printI);
    final JButton TbCopy = new JButton(copyI);
    final JButton TbCut  = new JButton(cutI);
    final JButton TbPaste= new JButton(pasteI);
    final JButton TbSelect= new JButton(pasteI);

    TbRun.setBorderPainted(false);
    TbConn.setBorderPainted(false);
    TbDraw.setBorderPainted(false);
    TbMon.setBorderPainted(false);
    TbList.setBorderPainted(false);
    TbSp.setBorderPainted(false);
    TbStopp.setBorderPainted(false);
    TbExp.setBorderPainted(false);

    TbOpen.setBorderPainted(false);
    TbSave.setBorderPainted(false);
    TbFormat.setBorderPainted(false);
    TbPref.setBorderPainted(false);
    TbProp.setBorderPainted(false);
    TbPrint.setBorderPainted(false);
    TbCopy.setBorderPainted(false);
    TbCut.setBorderPainted(false);
    TbPaste.setBorderPainted(false);
    TbSelect.setBorderPainted(false);
    TbCancel.setBorderPainted(false);
    
    TbOpen.setToolTipText("Open query");
    TbFormat.setToolTipText("Format SQL");
    TbPref.setToolTipText("Sui Preferences");
    TbProp.setToolTipText("Assign available JDBC-Resources");
    TbSave.setToolTipText("Save query");
    TbPrint.setToolTipText("Print query");
    TbCopy.setToolTipText("Copy query to clip board");
    TbCut.setToolTipText("Cut query to clip board");
    TbPaste.setToolTipText("Paste text to query");
    TbRun.setToolTipText("Run Query");
    TbExp.setToolTipText("Export to Excel");
    TbConn.setToolTipText("Connect to database");
    TbDraw.setToolTipText("Draw Select Query to Clipboard");
    TbMon.setToolTipText("Query Monitor");
    TbSp.setToolTipText("List Procedures");
    TbList.setToolTipText("List Tables");
    TbStopp.setToolTipText("Cancel all executing queries");
    TbCancel.setToolTipText("Close all open report windows");

    // add buttons to tool bar
    add(TbOpen);
    // Together with TbOpen above, these add calls set the left-to-right order on the bar: file and
    // settings buttons first, then editing, then the query buttons at the right end.
    add(TbSave);
    add(TbPrint);
    add(TbPref);
    add(TbProp);

    add(TbCopy);
    add(TbCut);
    add(TbPaste);
    add(TbFormat);

    add(TbDraw);
    add(TbMon);
    add(TbList);
    add(TbSp);
    add(TbConn);
    add(TbRun);
    add(TbExp);
    add(TbStopp);
	add(TbCancel);
    // The close-reports button starts greyed out and stays so until CancelEna(true) is called.
    TbCancel.setEnabled(false);

    // add Listeners

    TbOpen.addActionListener(e -> {
      Sui.loadFile();
    });

    TbSave.addActionListener(e -> {
      Sui.saveFile();
    });	

    TbFormat.addActionListener(e -> {
      Sui.FormatSQL();
    });	

    TbPref.addActionListener(e -> {
      // displays the prefereces dialog
      new PropmAll();
    });	
    
   
    TbProp.addActionListener(e -> {
      new Propmc();
    });

    TbPrint.addActionListener(e -> {
      // Prints the query area's text as it is at the moment of the click, with the shared
      // OwnerFrame as parent.
      new PrintQry(OwnerFrame, Sui.getTextArea().getText());
    });

    TbRun.addActionListener(e -> {
      // Run and Export share RunQry and differ only in the mode letter they pass: "S" here and "F"
      // for export.
      Sui.RunQry("S");
    });	

    TbExp.addActionListener(e -> {
      Sui.RunQry("F");
    });	

    TbCut.addActionListener(e -> {
      // Cut, copy and paste act on Sui's query text area, not on whichever component holds the
      // focus.
      Sui.getTextArea().cut();
    });

    TbCopy.addActionListener(e -> {
      Sui.getTextArea().copy();
    });

    TbPaste.addActionListener(e -> {
      Sui.getTextArea().paste();
    });

    TbConn.addActionListener(e -> {
      Sui.ConnDB();
    });

    TbMon.addActionListener(e -> {
      Sui.Getqm().ShowQryMon();
    });

    TbSp.addActionListener(e -> {
      Sui.ListProc();
    });

    TbDraw.addActionListener(e -> {
      new DrawQuery().Draw("SEL");
    });

    TbList.addActionListener(e -> {
      // Lists tables by building a RunSql with a null first argument and mode "T"; the new object
      // is not kept.
      new RunSql(null,"T");

    });

    TbStopp.addActionListener(e -> {
      // Calls CancelStmt for each index from 0 through 99, so each click makes 100 calls.
      for (int i=0;i<100;i++) Sui.CancelStmt(i);
    });

    TbCancel.addActionListener(e -> {
      Sui.Closerep();
    });

  } 
  
  /**
   * Each ...Ena method passes its flag straight to setEnabled on a single button: true enables it
   * and false greys it out.
   */
  public void StoppEna(boolean fl) {
    TbStopp.setEnabled(fl);
  }
  public void RunEna(boolean fl) {
    TbRun.setEnabled(fl);
  }
  public void ExpEna(boolean fl) {
    TbExp.setEnabled(fl);
  }
  public void DrawEna(boolean fl) {
    TbDraw.setEnabled(fl);
  }
  public void ListEna(boolean fl) {
    TbList.setEnabled(fl);
  }
  public void MonEna(boolean fl) {
    TbMon.setEnabled(fl);
  }
  public void SpEna(boolean fl) {
    TbSp.setEnabled(fl);
  }
  public void CancelEna(boolean fl) {
    TbCancel.setEnabled(fl);
  }
  /**
   * Returns the live button, so any change the caller makes shows on the bar.
   */
  public JButton getRunBut() {
    return TbRun;
  }
  public JButton getConnBut() {
    return TbConn;
  }
 
}
