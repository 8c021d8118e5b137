/*
 * Shows a query result in a Swing window: a data grid, a narrow row-number table beside it, a
 * toolbar, menus and two popup menus whose contents depend on the object type letter and the
 * window title. The constructor arrays feed a SuiAdapter model, which is wrapped in a
 * SuiSortAdapter and shown in the grid, while a FixedAdapter model fills the row-number table.
 * Filtering keeps three per-column arrays (value, second value, operator). Every filter change
 * re-applies them to SuiAdapter, rebuilds the row-number table with the new row count and
 * recomputes column widths. Each window registers with Sui.OpenRepWins('O', Start) when built and
 * unregisters with 'C' on each close path. Transposing a row opens a child QueryRep that holds
 * this window as parent, so its Next/Previous items can call back into the parent's PosRows.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Most menu items register this object as their listener, and actionPerformed branches on the
 * item's text, so changing a menu label also changes which branch runs.
 */
public class QueryRep extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * table shows the data through the sort adapter; tablef is the row-number column beside it,
	 * backed by dtf, and it is rebuilt after every filter change so both tables keep the same row
	 * count.
	 */
	private        JTable              table, tablef;
    private        Container           Rcont;
    /**
     * tcF, tcF2 and tcO hold, per model column, the first filter value, the second filter value
     * and the operator; the reset state "", "", "=" means the column is not filtered.
     */
    private        String              Ti, Pan, tcL[], tcTn[], tcD[][], tcF[], tcF2[], tcO[];
    /**
     * all keeps the unfiltered row count and is compared with the filtered count to decide whether
     * the remove-filter controls are enabled; ix carries the model column chosen by Apply Filter
     * into that dialog's callback.
     */
    private        int                 Col, Row, fontSz, ix, tcLn[], all,
                                       tcP[], tcS[];
    /**
     * off is the step added to the configured font size by the zoom controls; hiddenColumns counts
     * the hidden columns stored at the front of Tc and is used like a stack pointer.
     */
    private        int                 off = 0, hiddenColumns = 0;
    /**
     * The first hiddenColumns slots hold hidden columns in the order they were hidden; SortC uses
     * the slots after them as scratch space while it reorders the visible columns.
     */
    private        TableColumn         Tc[];
    /**
     * Start is the key this window uses with QryMon.GetQryString and Sui.OpenRepWins, so open and
     * close calls must both pass the same value.
     */
    private        long                Start =0;
    /**
     * Ty is the first character of the Type argument and chooses which toolbar buttons, menus and
     * popup items are built.
     */
    private        char                Ty;
    private final GetImageIcon         S = new GetImageIcon();
    private final JPopupMenu           pop = new JPopupMenu() ;
    private final JPopupMenu           popa = new JPopupMenu() ;
    private        JScrollPane         ScrollTab;
    private final JToolBar             TB  = new JToolBar();
    /**
     * crow is the row that the transposed child window currently shows and is stepped by PosRows;
     * CSel is the row most recently marked with "Select for transpose".
     */
    private        int                 crow, CSel = -1;
    private        SuiSortAdapter      Sa;
    private        FixedAdapter        dtf;
    private        SuiAdapter          SuAd;
    private        FilterDef           FiltD;
    private        String[]            FiltInfo;
    private        JMenuItem           OptRemf;
    /**
     * MyParent is set only by the private constructor, which the transpose methods use; a non-null
     * parent adds the Next row and Previous row items to the File menu.
     */
    private final  QueryRep            MyParent;
    private final  JMenuItem           OptExit  = new JMenuItem("Exit"),
                                       OptExit2 = new JMenuItem("Cancel"),
                                       OptNext  = new JMenuItem("Next row"),
                                       OptPrev  = new JMenuItem("Previous row");
	/**
	 * FooterFormat is shared by Page Setup, Print Preview and Print, so a page setup change
	 * applies to later previews and prints of this window.
	 */
	private        PageFormat          FooterFormat = new FooterFormat();
/**
 * Constructor for QueryRep.
 * @param cL Array of column labels
 * @param cLn Array of column lengths
 * @param cD Two dimensional array of data.
 *        First dimension column number, second dimension Row number.
 * @param Co Num of Columns
 * @param Ro Num of Rows
 * @param Title Title
 * @param cTn Array of column type names
 * @param cT Array of column types
 * @param Panel Application panel (Listing application/Procedure application etc)
 * @param Type Object type 
 * @param qr parent
 * @param Str Query int QryMon
 */
private QueryRep(int Co, int Ro, String cL[], String[][] cD, int[] cT,
					String cTn[], int cLn[], String Title, int x, int y,
					String Panel, String Type, long Str, QueryRep qr)
	{
		// This private constructor is used only for windows opened from another report; the final
		// parent field has to be assigned here before QR builds the menus that test it.
		MyParent = qr; //store parent
		QR(Co, Ro, cL,  cD,  cT, cTn, cLn, Title, x, y,
					Panel, Type, Str, null, null);
	}
/**
 * Constructor for QueryRep.
 * @param cL Array of column labels
 * @param cLn Array of column lengths
 * @param cD Two dimensional array of data.
 *        First dimension column number, second dimension Row number.
 * @param Co Num of Columns
 * @param Ro Num of Rows
 * @param Title Title
 * @param cTn Array of column type names
 * @param cT Array of column types
 * @param Panel Application panel (Listing application/Procedure application etc)
 * @param Type Object type 
 * @param Str Query int QryMon
 */
	QueryRep(int Co, int Ro, String cL[], String[][] cD, int[] cT,
					String cTn[], int cLn[],
					String Title, int x, int y, String Panel,
					String Type, long Str)
	{
		MyParent = null; //no parent
		QR(Co, Ro, cL,  cD,  cT, cTn, cLn, Title, x, y,
					Panel, Type, Str, null, null);
	}
/**
 * Constructor for QueryRep.
 * @param cL Array of column labels
 * @param cLn Array of column lengths
 * @param cD Two dimensional array of data.
 *        First dimension column number, second dimension Row number.
 * @param Co Num of Columns
 * @param Ro Num of Rows
 * @param Title Title
 * @param cTn Array of column type names
 * @param cT Array of column types
 * @param Panel Application panel (Listing application/Procedure application etc)
 * @param Type Object type 
 * @param Str Query int QryMon
 * @param cP column length Precesion
 * @param cS Column length Scale
 */
	QueryRep(int Co, int Ro, String cL[], String[][] cD, int[] cT,
					String cTn[], int cLn[], String Title, int x, int y,
					String Panel, String Type, long Str,
					int[] cP, int[] cS)
	{
		// Precision and scale passed here appear in the List Columns view built by ListCols; the
		// other constructors pass null for both.
		MyParent = null; //no parent
		QR(Co, Ro, cL,  cD,  cT, cTn, cLn, Title, x, y,
					Panel, Type, Str, cP, cS);
	}
/**
 * Builds the report window.
 * @param cL Array of column labels
 * @param cLn Array of column lengths
 * @param cD Two dimensional array of data.
 *        First dimension column number, second dimension Row number.
 * @param Co Num of Columns
 * @param Ro Num of Rows
 * @param Title Title
 * @param cTn Array of column type names
 * @param cT Array of column types
 * @param Panel Application panel (Listing application/Procedure application etc)
 * @param Type Object type 
 * @param Str Query int QryMon
 * @param cP column length Precesion
 * @param cS Column length Scale
 */
	private void QR(int Co, int Ro, String cL[], String[][] cD, int[] cT,
					String cTn[], int cLn[], String Title, int x, int y,
					String Panel, String Type, long Str,
					int[] cP, int[] cS)
{
	Ti = Title;
	Pan = Panel;
	// The original row count is saved before any filter runs so later filtered counts can be
	// compared against it.
	all = Ro;
	// When cP is null, ListCols shows the column lengths under "Length". cS can stay null, and
	// ListCols then catches the exception and shows "0".
	if (cP == null) cP = cLn; // default precision to the column lengths
	final ImageIcon     killI   = S.GetImageIcon("stop.png");
	final ImageIcon     drawI   = S.GetImageIcon("draw.png");
	final ImageIcon     exitI   = S.GetImageIcon("cancel.png");
	final ImageIcon     colI    = S.GetImageIcon("listcol.png");
	final ImageIcon     pkI     = S.GetImageIcon("pk.gif");
	final ImageIcon     ixI     = S.GetImageIcon("ix.gif");
	final ImageIcon     listCI  = S.GetImageIcon("listcol.png");
	final ImageIcon     SQLI    = S.GetImageIcon("sql.png");
	final ImageIcon     copyI   = S.GetImageIcon("copy.png");
	final ImageIcon     listRI  = S.GetImageIcon("transpose.png");
	final ImageIcon     printI  = S.GetImageIcon("print.png");
	final ImageIcon     printpI = S.GetImageIcon("printersetup.png");
	final ImageIcon     printsI = S.GetImageIcon("printpagepreview.png");
	final ImageIcon     monI    = S.GetImageIcon("monitor.png");
	final ImageIcon     expI    = S.GetImageIcon("excsv.png");
	final ImageIcon     expxI   = S.GetImageIcon("excel.png");
	final ImageIcon     zoomoI  = S.GetImageIcon("zoomo.png");
	final ImageIcon     zoomiI  = S.GetImageIcon("zoomi.png");
	final ImageIcon     filterI = S.GetImageIcon("filter.png");
	final ImageIcon     riI     = S.GetImageIcon("listri.gif");
	final ImageIcon     auI     = S.GetImageIcon("listau.gif");
	final ImageIcon     daI     = S.GetImageIcon("listda.gif");
	final ImageIcon     runI    = S.GetImageIcon("run.png");
	final ImageIcon     plusI   = S.GetImageIcon("plus.png");
	final ImageIcon     cellI   = S.GetImageIcon("cell.png");
	final ImageIcon     rowI    = S.GetImageIcon("row.png");
	final ImageIcon     sortdI  = S.GetImageIcon("sortd.png");
	final ImageIcon     sortaI  = S.GetImageIcon("sorta.png");
	setIconImage(new ImageIcon( this.getClass().getResource("excl.gif")).getImage());
	// Type must be non-empty, because charAt(0) throws on an empty string.
	Ty = Type.charAt(0);
	tcL = cL;
	tcLn = cLn;
	tcTn = cTn;
	tcP = cP;
	tcS = cS;
	tcD = cD;
	Col = Co;
	Row = Ro;
	Start = Str;
    // The arrays get Col+1 slots, but only the first Col are reset to the no-filter state below;
    // the extra slot stays null.
    tcF = new String[Col+1];
    tcF2 = new String[Col+1];
    tcO = new String[Col+1];
	for (int i=0;i< Col;i++)
		{
		tcF[i]="";
		tcF2[i]="";
		tcO[i]="=";
		}
	// Registers this window as open under Start; the monitor button, the Exit and Cancel items and
	// windowClosing all undo this with 'C' and the same key.
	Sui.OpenRepWins('O',Start);
    Tc = new TableColumn[Col];
	final JButton  TbListC = new JButton(listCI); 
	TbListC.setBorderPainted(false);
	TbListC.setToolTipText("List Columns");
	TbListC.addActionListener(e -> ListCols());
	final JButton  TbKill = new JButton(exitI); 
	TbKill.setBorderPainted(false);
	TbKill.setToolTipText("Cancel Selected Query");
	TbKill.addActionListener(e -> KillQuery());
	final JButton TbListCp = new JButton(listCI); 
	TbListCp.setBorderPainted(false);
	TbListCp.setToolTipText("List Column properties");
	TbListCp.addActionListener(e -> ListTi("C"));
	final JButton TbSQL = new JButton(SQLI); 
	TbSQL.setBorderPainted(false);
	TbSQL.setToolTipText("Show SQL Statement");
	TbSQL.addActionListener(e ->  new ShowSQL(QryMon.GetQryString(Start),true));
	final JButton TbCopy = new JButton(copyI); 
	TbCopy.setBorderPainted(false);
	TbCopy.setToolTipText("Copy data to clip board");
	TbCopy.addActionListener(e -> CopyRow());
	final JButton TbListR = new JButton(listRI); 
	TbListR.setBorderPainted(false);
	TbListR.setToolTipText("Transpose columns of selected row to rows");
	TbListR.addActionListener(e ->  ListRows() );
	final JButton TbPrint = new JButton(printI); 
	TbPrint.setBorderPainted(false);
	TbPrint.setToolTipText("Print Report");
	TbPrint.addActionListener(e -> PrintRep());
	final JButton TbPrintp = new JButton(printpI); 
	TbPrintp.setBorderPainted(false);
	TbPrintp.setToolTipText("Print Preview");
	TbPrintp.addActionListener(e ->  PrintPreview() );
	final JButton TbPrints = new JButton(printsI); 
	TbPrints.setBorderPainted(false);
	TbPrints.setToolTipText("Page setup");
	TbPrints.addActionListener(e ->  PrintSetup() );
	final JButton TbMon = new JButton(monI); 
	TbMon.setBorderPainted(false);
	TbMon.setToolTipText("Query Monitor");
	// Inside the Query Monitor window this closes the window itself before asking for the monitor
	// again, so a refresh replaces the window instead of stacking a second one.
	TbMon.addActionListener(e ->  {
		if ("Query Monitor".equals(Ti))
			{
			Sui.OpenRepWins('C',Start);
			dispose();
			}
		Sui.Getqm().ShowQryMon();
	});
	final JButton TbExp = new JButton(expI); 
	TbExp.setBorderPainted(false);
	TbExp.setToolTipText("Export data to CSV Format");
	TbExp.addActionListener(e -> new ExpCSV(table, Rcont));
	final JButton TbXLS = new JButton(expxI); 
	TbXLS.setBorderPainted(false);
	TbXLS.setToolTipText("Export data to Excel format");
	// Both Exception and Error are caught because a missing library class surfaces at run time as
	// NoClassDefFoundError, which is an Error; either way the user gets the same hint.
	TbXLS.addActionListener(e ->  {
		try
		{
			new ExpXLS (table, Rcont,QryMon.GetQryString(Start));
		}catch (Exception g)
		{
			g.printStackTrace();
			JOptionPane.showInternalMessageDialog(Rcont, "Export to XLS file Failed, make \nsure the poi package is installed \n",
	                  "Error loading Export XLS class",
			        JOptionPane.INFORMATION_MESSAGE);
		} 
		catch( java.lang.Error u)
		{
			 JOptionPane.showInternalMessageDialog(Rcont, "Export to XLS file Failed, make \nsure the poi package is installed \n",
		               "Error loading Export XLS class",
				        JOptionPane.INFORMATION_MESSAGE);
		}} );
	final JButton TbListIx = new JButton(ixI); 
	TbListIx.setBorderPainted(false);
	TbListIx.setToolTipText("List Index");
	TbListIx.addActionListener(e -> ListTi("X"));
	final JButton TbListPk = new JButton(pkI); 
	TbListPk.setBorderPainted(false);
	TbListPk.setToolTipText("List Primary Keys");
	TbListPk.addActionListener(e -> ListTi("K"));
	final JButton TbListRi = new JButton(riI); 
	TbListRi.setBorderPainted(false);
	TbListRi.setToolTipText("List Table Referential Integrity");
	TbListRi.addActionListener(e -> ListTi("R"));
	final JMenuItem OptRi  = new JMenuItem("List Table Referential Integrity",riI);
	OptRi.addActionListener(e -> ListTi("R"));
	final JButton TbListAu = new JButton(auI); 
	TbListAu.setBorderPainted(false);
	TbListAu.setToolTipText("List Table Access");
	TbListAu.addActionListener(e ->  ListTi("A") );
	final JMenuItem OptAu  = new JMenuItem("List Table Access",auI);
	OptAu.addActionListener(e -> ListTi("A"));
	final JButton TbListDa = new JButton(daI); 
	TbListDa.setBorderPainted(false);
	TbListDa.setToolTipText("List Table Data");
	TbListDa.addActionListener(e ->  ListTi("S") );
	final JMenuItem OptDa  = new JMenuItem("List Table Data",daI);
	OptDa.addActionListener(e -> ListTi("S"));
	final JButton TbDraw  = new JButton(drawI);
	TbDraw.setBorderPainted(false);
	TbDraw.setToolTipText("Draw Query to clip board");
	// The drawing mode is set in Sui to "SEL" before ListTi starts RunSql with type "D".
	TbDraw.addActionListener(e -> {
		Sui.setDt("SEL");
		ListTi("D");
	});
	final JButton TbEx  = new JButton(runI);
	TbEx.setBorderPainted(false);
	TbEx.setToolTipText("Execute procedure");
	TbEx.addActionListener(e ->  ListTi("8") );
	final JButton TbZoomi = new JButton(zoomiI);
	TbZoomi.setBorderPainted(false);
	TbZoomi.setToolTipText("Increase Report font");
	TbZoomi.addActionListener(e ->  Zoomi());
	final JMenuItem        optInc = new JMenuItem("Increase Font",zoomiI);
	optInc.addActionListener(e ->  Zoomi());
	final JButton TbZoomo = new JButton(zoomoI);
	TbZoomo.setBorderPainted(false);
	TbZoomo.setToolTipText("Decrease Report font");
	TbZoomo.addActionListener(e ->  Zoomo());
	final JMenuItem        optDec = new JMenuItem("Decrease Font",zoomoI);
	optDec.addActionListener(e ->   Zoomo());
	final JButton TbFilterI = new JButton(filterI);
	TbFilterI.setBorderPainted(false);
	TbFilterI.setToolTipText("Remove all row filters");
	// The button starts disabled and is enabled only once a filter leaves fewer rows than the
	// original count.
	TbFilterI.setEnabled(false);
	// Resets all three filter arrays, re-applies them, rebuilds the row-number table with the new
	// count, recomputes widths and sets a new ColorRenderer on each visible column, as at build
	// time.
	TbFilterI.addActionListener(e -> {
		for (int i=0;i< Col;i++)
		{
			tcF[i]="";
			tcF2[i]="";
			tcO[i]="=";
		}
		SuAd.filter(tcF,tcF2,tcO);
		int tmp = SuAd.getRowCount();
		// A negative row count from the model is clamped to 0 before it sizes the row-number
		// table.
		if (tmp < 0)
			tmp =0;
		dtf.bldTab(tmp);
		setColLen();
		TbFilterI.setEnabled(false);
		OptRemf.setEnabled(false);
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn tc1 = table.getColumnModel().getColumn(i);
			tc1.setCellRenderer(new ColorRenderer());
		}
	});
	OptRemf  = new JMenuItem("Remove All filters",filterI);
	// The menu twin of the toolbar button performs the same full reset and disables both controls.
	OptRemf.addActionListener(e -> {
		for (int i=0;i< Col;i++)
		{
			tcF[i]="";
			tcF2[i]="";
			tcO[i]="=";
		}
		SuAd.filter(tcF,tcF2,tcO);
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn tc1 = table.getColumnModel().getColumn(i);
			tc1.setCellRenderer(new ColorRenderer());
		}
		int tmp = SuAd.getRowCount();
		if (tmp < 0)
			tmp =0;
		dtf.bldTab(tmp);
		setColLen();
		OptRemf.setEnabled(false);
		TbFilterI.setEnabled(false);
	});
	setTitle(Title);
	// Builds the model chain: SuiAdapter over the raw data, wrapped in SuiSortAdapter, which
	// becomes the table's model. From here on, view rows must go through Sa.convertRowIndexToModel
	// to reach SuAd, as Hide Row does.
	SuAd = new SuiAdapter(tcD, Row, Col,tcL,cT,tcLn);
	table = new JTable(SuAd);
	// The row-number model starts sized to the full row count and is later resized by bldTab after
	// filters.
	dtf = new FixedAdapter(Row);
	tablef = new JTable(dtf);
	Sa = new SuiSortAdapter(table.getModel());
	table.setModel(Sa);
	for (int i = 0; i < table.getColumnCount(); i++) {
		TableColumn tc = table.getColumnModel().getColumn(i);
		tc.setCellRenderer(new ColorRenderer());
	}
	// SetRepFont must run after the table exists and before setColLen, because it sets fontSz,
	// which the width formulas use.
	SetRepFont(0);
	Rcont = getContentPane();
	JRootPane rroot = getRootPane();
	rroot.setBackground(Color.white);
	Rcont.setBackground(Color.white);
	Rcont.setLayout(new BorderLayout());
	TB.setBorder(BorderFactory.createEmptyBorder());
	TB.add(TbExp);
	TB.add(TbXLS);
	TB.add(TbCopy);
	TB.add(TbPrint);
	TB.add(TbPrintp);
	TB.add(TbPrints);
	TB.add(TbMon);
	TB.add(TbListR);
	TB.add(TbZoomi);
	TB.add(TbZoomo);
	TB.add(TbFilterI);
	// The single bar is the non-short-circuit boolean OR, so both comparisons are evaluated; the
	// result is the same as with ||.
	if ('Y'==Ty | Ty=='$' )
		{
		TB.add(TbListCp);
		TB.add(TbListIx);
		TB.add(TbListPk);
		TB.add(TbListRi);
		TB.add(TbListAu);
		TB.add(TbListDa);
		}
	else
		TB.add(TbListC);
	if ("S".equals(Type))
		TB.add(TbSQL);
   	if ("Query Monitor".equals(Ti))
   		TB.add(TbKill);
   	if ("Procedure Listing".equals(Ti))
   		TB.add(TbEx);
	Rcont.add(TB,BorderLayout.NORTH);
	ScrollTab = new JScrollPane(table);
	// The viewport below the last row is painted in the header colour, and the row-number table
	// below gets the same colour.
	ScrollTab.getViewport().setBackground(table.getTableHeader().getBackground());
	table.setBackground(Color.white);
	tablef.setBackground(table.getTableHeader().getBackground());
	tablef.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	tablef.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The row-number viewport is pinned to 42 pixels wide and to the data table's preferred
	// height, with equal preferred, minimum and maximum sizes, so the layout never stretches it.
	Dimension fixed = tablef.getPreferredSize();
	JViewport view = new JViewport();
	view.setView(tablef);
	Dimension z = table.getPreferredSize();
	fixed.setSize(42, (int)z.getHeight());
	view.setPreferredSize(fixed);
	view.setMaximumSize(fixed);
	view.setMinimumSize(fixed);
	// The row-number table's header fills the corner above the row header, and clicks there are
	// handled by the Headerf listener below.
	ScrollTab.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, tablef.getTableHeader());
	ScrollTab.setRowHeaderView(view);
	Rcont.add(ScrollTab, BorderLayout.CENTER );
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	ScrollTab.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
	ScrollTab.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// With row and column selection both off and cell selection on, the grid selects rectangular
	// blocks of cells.
	table.setColumnSelectionAllowed(false);
	table.setRowSelectionAllowed(false);
	table.setCellSelectionEnabled(true);
	setColLen();
	// Clicks on the row-number column select that whole row in both tables; a double click opens
	// the transposed view of the row.
	tablef.addMouseListener(new MouseAdapter() 
	   {
	    	public void mouseClicked (MouseEvent e){
	    	switch(e.getClickCount()){
	    		case 1:
	    			// A single click only re-selects when the grid already has a selected row;
	    			// mousePressed has already made the same selection.
	    			if (table.getSelectedRow() >= 0 )
	    			{
	    			   	table.clearSelection();
	    			    table.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    			    table.addColumnSelectionInterval(0,table.getColumnCount()-1);
	    			   	tablef.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    				tablef.addColumnSelectionInterval(0,tablef.getColumnCount()-1);
	    			}
	    			break;
	    		case 2:
	    	           	ListRows();//select current row and list it
	    			break;
	    		}
	            }
	            // Pressing clears both tables and selects every column of the pressed row, so copy
	            // and transpose act on the full row.
	            public void mousePressed(MouseEvent e)
	            { 
	    		   	table.clearSelection();
	    			tablef.clearSelection();
				    table.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    		    table.addColumnSelectionInterval(0,table.getColumnCount()-1);
	    		   	tablef.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    			tablef.addColumnSelectionInterval(0,tablef.getColumnCount()-1);
	    		}
	    	    public void mouseReleased(MouseEvent e)
	    	    {
				    table.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    		    table.addColumnSelectionInterval(0,table.getColumnCount()-1);
	    		    tablef.addRowSelectionInterval(tablef.rowAtPoint(e.getPoint()),tablef.rowAtPoint(e.getPoint()));
	    			tablef.addColumnSelectionInterval(0,tablef.getColumnCount()-1);
	    		}
	   });
	// In the grid, a single click clears the row-number selection so only the clicked cell stays
	// selected, and a double click transposes the row.
	table.addMouseListener(new MouseAdapter() 
	   {
	    	public void mouseClicked (MouseEvent e)
	    	{ 
	    		switch(e.getClickCount())
	    		{
	    			case 1:
	    				tablef.clearSelection();//select current cell
	    				break;
	    			case 2:
	    	           	ListRows();//select current row and list it
	    				break;
	    		}
	         }
	         public void mousePressed(MouseEvent e)
	         { 
	    		tablef.clearSelection();//select current cell
	    		mouseReleased(e);//the popup trigger comes on press on some systems
	         }
		     public void mouseReleased(MouseEvent e)
		     {
	    		// The popup opens only over an actual row. The cell under the pointer is added to
	    		// the selection first, because the popup actions read getSelectedRow and
	    		// getSelectedColumn.
	    		if (e.isPopupTrigger()&&table.rowAtPoint(e.getPoint())>=0)
	    		{
	    			TableColumnModel Tc = table.getColumnModel();
	    			int tbIx = Tc.getColumnIndexAtX(e.getX());
	    			if (tbIx>=0)
	    			{
	    				if (table.getRowCount()>0)
	    				{
	    					table.addColumnSelectionInterval(tbIx,tbIx);
	    					table.addRowSelectionInterval(table.rowAtPoint(e.getPoint()),table.rowAtPoint(e.getPoint()));
	    				}
	    			}
	    			showPopa(e);
	    		}
	    	}
	   }
	   );
	// Clicking a column header selects the whole column in every row and, on the popup trigger,
	// opens the column menu pop.
	JTableHeader Header  = table.getTableHeader();
	Header.addMouseListener(new MouseAdapter() 
	{
		public void mouseClicked(MouseEvent e){
	           	TableColumnModel Tc = table.getColumnModel();
				int tbIx = Tc.getColumnIndexAtX(e.getX());
				if (tbIx>=0)
				{
					if (table.getRowCount()>0)
					{
						tablef.clearSelection();
						table.addColumnSelectionInterval(tbIx,tbIx);
						table.addRowSelectionInterval(0,table.getRowCount()-1);
						tablef.clearSelection();
					}
				}
	      }
	      public void mousePressed(MouseEvent e)
	      { 
				TableColumnModel Tc = table.getColumnModel();
				int tbIx = Tc.getColumnIndexAtX(e.getX());
				if (tbIx>=0)
				{
					if (table.getRowCount()>0)
					{
						table.clearSelection();
						table.addColumnSelectionInterval(tbIx,tbIx);
						table.addRowSelectionInterval(0,table.getRowCount()-1);
						tablef.clearSelection();
						showPop(e);
					}
				}
	      }
	      public void mouseReleased(MouseEvent e)
	      {
				TableColumnModel Tc = table.getColumnModel();
				int tbIx = Tc.getColumnIndexAtX(e.getX());
				if (tbIx>=0)
				{
					if (table.getRowCount()>0)
					{
						table.clearSelection();
						table.addColumnSelectionInterval(tbIx,tbIx);
						table.addRowSelectionInterval(0,table.getRowCount()-1);
						tablef.clearSelection();
						showPop(e);
					}
			}
	      }
	   }
	   );
	Header.addKeyListener(new KeyAdapter() 
	{
		public void keyTyped(KeyEvent e){
	      }
	      public void keyPressed(KeyEvent e)
	      { 
	      }
	      public void keyReleased(KeyEvent e)
	      {
				// On key release in the header, every column of the row selected in the row-number
				// table is added to the grid selection.
				table.addColumnSelectionInterval(0,table.getColumnCount()-1);
				table.addRowSelectionInterval(tablef.getSelectedRow(),tablef.getSelectedRow());
	      }
	   }
	   );
	
	JTableHeader Headerf  = tablef.getTableHeader();
	// Clicking the corner header above the row numbers selects every cell in the grid; the local
	// column model variables are not used.
	Headerf.addMouseListener(new MouseAdapter() 
	{
		public void mouseClicked(MouseEvent e){
			if (table.getRowCount()>0)
				{
					TableColumnModel Tcf = tablef.getColumnModel();
					table.addColumnSelectionInterval(0,table.getColumnCount()-1);
					table.addRowSelectionInterval(0,table.getRowCount()-1);
				}
	      }
	      public void mousePressed(MouseEvent e)
	      { 
				if (table.getRowCount()>0)
				{
					TableColumnModel Tcf = tablef.getColumnModel();
					table.addColumnSelectionInterval(0,table.getColumnCount()-1);
					table.addRowSelectionInterval(0,table.getRowCount()-1);
				}
	      }
	      public void mouseReleased(MouseEvent e)
	      {
				if (table.getRowCount()>0)
				{
					TableColumnModel Tcf = tablef.getColumnModel();
					table.addColumnSelectionInterval(0,table.getColumnCount()-1);
					table.addRowSelectionInterval(0,table.getRowCount()-1);
				}
		  }
	   }
	   );
/*******************************************************/
//		Filter for data collumn.
/******************************************************/
	final JMenuItem Filt = new JMenuItem("Apply Filter",filterI);
	// The view column is mapped back to the model by matching its trimmed label against tcL; ix
	// defaults to 0, and if labels repeat the last match wins.
	Filt.addActionListener(e ->  {
		int ColS = table.getSelectedColumn();
	    String nm = table.getColumnName(ColS).trim();
		ix = 0;
		for (int i=0;i< Col;i++)
		{
			if (nm.equals(tcL[i].trim())) ix=i;
		}
		Class<?> Tp = table.getModel().getColumnClass(ix);
		// Filtering is offered only for String, Integer, Long and BigDecimal columns whose
		// declared length is at most 500; everything else gets the warning.
		if (Tp == String.class | Tp == Integer.class | Tp == Long.class | Tp == BigDecimal.class)
		{
			if (tcLn[ix]>500)
			{
				JOptionPane.showInternalMessageDialog(Rcont, "Filter not supported for selected column", "Filter not supported",
				        JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				int FltTp;
				FiltInfo = new String[3];
				// FilterDef receives type 2 for Integer columns and type 1 for the other supported
				// classes, plus the column's current filter to prefill the dialog.
				if (Tp == Integer.class) FltTp=2;
				else FltTp=1;
				FiltD = new FilterDef(FltTp,tcLn[ix],tcF[ix],tcF2[ix],tcO[ix]);
				// The callback only acts when the dialog returns a non-empty first value;
				// otherwise the stored filter for the column is left as it was.
				FiltD.addFiltListener(f -> {
					FiltInfo = FiltD.getFiltInfo();
					if (FiltInfo[0].length() >0)
					{
					tcF[ix]= FiltInfo[0];
					tcF2[ix]= FiltInfo[1];
					tcO[ix]= FiltInfo[2];
					SuAd.filter(tcF,tcF2,tcO);
					for (int i = 0; i < table.getColumnCount(); i++) {
						TableColumn tc1 = table.getColumnModel().getColumn(i);
						tc1.setCellRenderer(new ColorRenderer());
					}
					int tmp = SuAd.getRowCount();
					if (tmp < 0)
						tmp =0;
					// The remove-filter controls are enabled only when the filtered count is below
					// Row, the unfiltered count.
					if (tmp < Row)
						{
						TbFilterI.setEnabled(true);
						OptRemf.setEnabled(true);
						}
					else
						{
						TbFilterI.setEnabled(false);
						OptRemf.setEnabled(false);
						}
					dtf.bldTab(tmp);
					setColLen();
					}
			});
			}
		}
		else
			  JOptionPane.showInternalMessageDialog(Rcont, "Filter not supported for selected column", "Filter not supported",
				        JOptionPane.WARNING_MESSAGE);
	});
	pop.add(Filt);
/******************************************************/
//		Column information for data collumn.
/******************************************************/
	final JMenuItem ColInfo = new JMenuItem("Column Information",colI);
	// Builds a text summary of the selected column: name, type name, declared length, visible row
	// count, and value statistics that depend on the column class.
	ColInfo.addActionListener(e ->  {
		int ColS = table.getSelectedColumn();
		int Rows = table.getRowCount();
	    String nm = table.getColumnName(ColS).trim();
		int ix = 0;
		for (int i=0;i< Col;i++)
		{
			if (nm.equals(tcL[i].trim())) ix=i;
		}
		Class<?> Tp = table.getModel().getColumnClass(ix);
		String InfStr;
		InfStr =" Column Name       :  "+table.getColumnName(table.getSelectedColumn())+"\n";
		InfStr =InfStr+" Data Type               :  "+tcTn[ix]+"\n";
		InfStr =InfStr+" Length                    :  "+tcLn[ix]+"\n";
		InfStr =InfStr+" Number of Rows :  "+table.getRowCount()+"\n";
		// Integer, Long and BigDecimal all extend Number directly, so numeric columns take this
		// branch and get min, max, sum and average.
		if (Tp.getSuperclass() == Number.class)
		{
			String ts;
			int count = 0;
			double d,sum=0,max=0,min=0;
			for (int j=0;j<Rows;j++)
			{
				// Cells are read as strings, a comma decimal mark is turned into a dot before
				// parsing, and "?" marks a null that is skipped; for example "1,5" parses as 1.5.
				ts = (String)table.getValueAt(j,ColS);
				ts=ts.replace(',', '.');
				if (ts.trim().compareTo("?")!=0 )
				{
					count++;
					d =Double.parseDouble(ts);
					// count==1 seeds both extremes with the first non-null value, so values 5, -2,
					// 7 give min -2 and max 7 instead of a min pinned at the initial 0.
					if (d > max | count==1) max = d;
					if (d < min | count==1) min = d;
					sum += d;
				}
			}
			InfStr =InfStr+" Non Null rows      :  "+count+"\n";
			InfStr =InfStr+" Lowest value       :  "+min+"\n";
			InfStr =InfStr+" Highest value       :  "+max+"\n";
			InfStr =InfStr+" Sum                       :  "+sum+"\n";
			// The average is appended only when at least one non-null value was counted, so an
			// all-null column shows no average line.
			if (count>0)
				InfStr =InfStr+" Average                :  "+(sum/count)+"\n";
		}
		else
		{
			String low = "";
			String hgh = "";
			int count=0;
			// Text columns longer than 200 get no lowest or highest value, only the basic lines.
			if (tcLn[ix]<=200)
			{
				for (int j=0;j<Rows;j++)
				{
					String ts = table.getValueAt(j,ColS).toString();
					if (ts.compareTo("?")!=0)
					{
						count++;
						// Lowest and highest use String.compareTo, so the order is lexical: "10"
						// sorts before "9".
						if (ts.compareTo(low) < 0 | count==1) low = ts;
						if (ts.compareTo(hgh) > 0 | count==1) hgh = ts;
					}
				}
				InfStr =InfStr+" Non Null rows      :  "+count+"\n";
				InfStr =InfStr+" Lowest value       :  "+low+"\n";
				InfStr =InfStr+" Highest value       :  "+hgh+"\n";
			}
		}
		JOptionPane.showInternalMessageDialog(Rcont, InfStr, "Column Information",
				JOptionPane.INFORMATION_MESSAGE);
	});// end ColInfo
	pop.add(ColInfo);
	pop.addSeparator();
/******************************************************/
//		Ascending listener for Table columns.
/******************************************************/
	final JMenuItem SortA = new JMenuItem("Sort data Ascending",sortaI);
	// The view column is mapped to the model index by its label, and Sa.sort gets 0 for ascending
	// order; SortD passes 1 for descending.
	SortA.addActionListener(e ->  {
		int ColS  = table.getSelectedColumn();
		int ix = 0;
	    String nm = table.getColumnName(ColS).trim();
		for (int i=0;i< Col;i++)
		{
			if (nm.equals(tcL[i].trim())) ix=i;
		}
		Sa.sort(ix,0); 
		table.repaint();
	});// end SortA
	pop.add(SortA);
/******************************************************/
//		Descending listener for Table columns.
/******************************************************/
	final JMenuItem SortD = new JMenuItem("Sort data Descending",sortdI);
	SortD.addActionListener(e ->  {
		int ColS  = table.getSelectedColumn();
		int ix = 0;
	    String nm = table.getColumnName(ColS).trim();
		for (int i=0;i< Col;i++)
		{
			if (nm.equals(tcL[i].trim())) ix=i;
		}
		Sa.sort(ix,1); 
		table.repaint();
	});// end SortD
	pop.add(SortD);
/******************************************************/
//		Listener for sorting Table columns in order of column names
/******************************************************/
	final JMenuItem SortC = new JMenuItem("Sort columns Ascending");
	// Visible columns are removed from the last one backwards into Tc after the hidden ones, their
	// names are sorted in String order (case-sensitive), and each is re-added by matching the name
	// against the column identifier.
	SortC.addActionListener(e ->  {
		TableColumnModel Tcm = table.getColumnModel();
		int i = hiddenColumns, j = 0; // the visible columns are kept behind the hidden ones
		ArrayList<String> co = new ArrayList<>();
		while (table.getColumnCount()>0)
		{
			TableColumn tx = table.getColumn(table.getColumnName(table.getColumnCount()-1));
			co.add(table.getColumnName(table.getColumnCount()-1));
			Tc[i] = tx;
			table.removeColumn(tx);
			i++;
		}
		Collections.sort(co);
		for (i=0;i<co.size();i++)
		{
			for (j=hiddenColumns;j<Tc.length;j++)
			{
				if (Tc[j].getIdentifier().equals(co.get(i)))
				{
					table.addColumn(Tc[j]);
					break;
				}
			}
		}
	});// end SortC
	pop.add(SortC);
/**
 * pop listener for remove TableColumn
 */
	pop.addSeparator();
	final JMenuItem Hide = new JMenuItem("Hide Column");
	Hide.addActionListener(e ->  {
		// At least one column must stay visible, so hiding is refused when only one is left.
		if (table.getColumnCount()>1)
		{
			TableColumnModel Tcm = table.getColumnModel();
			// The selected column is pushed onto the hidden stack at the front of Tc before it is
			// removed from the model.
			Tc[hiddenColumns] = table.getColumn(table.getColumnName(table.getSelectedColumn()));
	        Tcm.removeColumn(Tc[hiddenColumns]);
	        hiddenColumns++;
	    }
		else 
		{
	        JOptionPane.showInternalMessageDialog(Rcont, "Last column can not be hidden", "Hide not possible",
	        JOptionPane.WARNING_MESSAGE);
		}
	});// end hide
	pop.add(Hide);
	final JMenuItem UnHide = new JMenuItem("Undo hide column");
	// Undo pops the most recently hidden column, appends it, then moves it to the position of the
	// selected column.
	UnHide.addActionListener(e ->  {
		if (hiddenColumns>0)
		{
			hiddenColumns--;
			TableColumnModel Tcm = table.getColumnModel();
			Tcm.addColumn(Tc[hiddenColumns]);
			Tcm.moveColumn(table.getColumnCount()-1, table.getSelectedColumn());
		}
		else
		{
	        JOptionPane.showInternalMessageDialog(Rcont, "Undo of hide not possible, no column hidden", "No hidden column",
	        JOptionPane.WARNING_MESSAGE);
		}
	});// end UnHide
	pop.add(UnHide);
	final JMenuItem UnHideA = new JMenuItem("Undo hide of all columns");
	// All hidden columns are restored in the order they were hidden, each moved to the selected
	// column's position, and the stack is then emptied.
	UnHideA.addActionListener(e ->  {
		if (hiddenColumns>0)
		{
			TableColumnModel Tcm;
			for (int i=0;i<hiddenColumns;i++)
			{
				Tcm = table.getColumnModel();
				Tcm.addColumn(Tc[i]);
				Tcm.moveColumn(table.getColumnCount()-1, table.getSelectedColumn());
			}
			hiddenColumns = 0;
		}
		else
		{
	        JOptionPane.showInternalMessageDialog(Rcont, "Undo of hide not possible, no column hidden", "No hidden column",
	        JOptionPane.WARNING_MESSAGE);
		}
	});// end UnHideA
	pop.add(UnHideA);
/**
 * pop listener for copying the selected data
 */
	pop.addSeparator();
	final JMenuItem CopyCol = new JMenuItem("Copy Selected data",copyI);
	// Copies the selected block as text: each cell is preceded by a space and each row ends with a
	// newline. An off-screen JTextArea selects the whole text, and its copy() puts it on the
	// system clipboard.
	CopyCol.addActionListener(e ->  {
		StringBuilder text;
		int s = table.getSelectedColumn();
		if (s>=0)
		{
		JTextArea dummy = new JTextArea();
	   	int[] ca = table.getSelectedColumns();
	   	int[] ra = table.getSelectedRows();
    	text = new StringBuilder();
		for (int selRow : ra) {
			for (int selCol : ca)
			{
				text.append(" ").append((String) table.getValueAt(selRow, selCol));
			}
			text.append("\n");
		}
    	dummy.setText(text.toString());
		dummy.setSelectionStart(0);
		dummy.setSelectionEnd(text.length());
		dummy.copy();
		}
		else
		{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
		}
	});
	pop.add(CopyCol);
/*
 * Next the table 
 */
	Dimension td = new Dimension();
	// The return value is discarded, as at the other calls of getPreferredScrollableViewportSize
	// below.
	table.getPreferredScrollableViewportSize();
	Rcont.setVisible(true);
	// The frame is made 100 pixels narrower than the requested width and as tall as the requested
	// height.
	setSize( x-100, y);
	table.getPreferredScrollableViewportSize();
	final JMenuBar  menuBar = new JMenuBar();
	final JMenu     menue   = new JMenu("Edit");
	menue.setMnemonic('E');
	final JMenu     menuf   = new JMenu("File");
	menuf.setMnemonic('F');
	final JMenu     menu    = new JMenu("Options");
	menu.setMnemonic('O');
/******************************************************/
//		Transpose Row option 
/******************************************************/
	final JMenuItem OptLstRow = new JMenuItem("Transpose Row",listRI);
	menu.add(OptLstRow);
	OptLstRow.setMnemonic(KeyEvent.VK_L);
	final KeyStroke LisKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_DOWN_MASK );
	OptLstRow.setAccelerator( LisKey );
	menu.addSeparator();
	final JMenuItem     OptPr   = new JMenuItem("Print",printI);
	menuf.add(OptPr);
	OptPr.setMnemonic(KeyEvent.VK_P);
	final KeyStroke     PrKey      = KeyStroke.getKeyStroke( KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_DOWN_MASK );
	OptPr.setAccelerator( PrKey );
	final JMenuItem     OptPrp  = new JMenuItem("Print Preview",printpI);
	menuf.add(OptPrp);
	final JMenuItem     OptPrs  = new JMenuItem("Page Setup",printsI);
	menuf.add(OptPrs);
	menuf.addSeparator();
	final JMenuItem     OptCo  = new JMenuItem("Copy",copyI);
	menue.add(OptCo);
	OptCo.setMnemonic(KeyEvent.VK_C);
	final KeyStroke  OpKey = KeyStroke.getKeyStroke( KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_DOWN_MASK );
	OptCo.setAccelerator( OpKey );
	final JMenuItem     OptExp  = new JMenuItem("Export",expI);
	menuf.add(OptExp);
	OptExp.setMnemonic(KeyEvent.VK_E);
	final KeyStroke     ExpKey      = KeyStroke.getKeyStroke( KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK );
	OptExp.setAccelerator( ExpKey );
	final JMenuItem     OptXLS  = new JMenuItem("Exp XLS",expxI);
	menuf.add(OptXLS);
	// In the Query Monitor window the item reads "Refresh Query Monitor", and actionPerformed
	// handles both labels with the same branch.
	final JMenuItem     OptMon;
	if ("Query Monitor".equals(Ti))
		OptMon  = new JMenuItem("Refresh Query Monitor",monI);
	else
		OptMon  = new JMenuItem("Query Monitor",monI);
	menu.add(OptMon);
	OptMon.setMnemonic(KeyEvent.VK_M);
	final KeyStroke     MonKey      = KeyStroke.getKeyStroke( KeyEvent.VK_M, java.awt.event.InputEvent.CTRL_DOWN_MASK );
	OptMon.setAccelerator( MonKey );
	menu.addSeparator();
	menu.add(optInc);
	optInc.addActionListener(this);
	menu.add(optDec);
	optDec.addActionListener(this);
	menu.addSeparator();
	menu.add(OptRemf);
	// Like its toolbar twin, the item starts disabled until a filter removes rows.
	OptRemf.setEnabled(false);
/******************************************************/
//		Cancel option (cancel is enabled for the query monitor)
/******************************************************/
	if ("Query Monitor".equals(Ti))
	{
		final JMenuItem OptCancel = new JMenuItem("Cancel Query",killI);
		menu.addSeparator();
		menu.add(OptCancel);
		OptCancel.setMnemonic(KeyEvent.VK_I);
		final KeyStroke     CancelKey      = KeyStroke.getKeyStroke( KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptCancel.setAccelerator( CancelKey );
		OptCancel.addActionListener(this);
	}
/******************************************
 * Next and previous rows added to file menu
******************************************/
	if (MyParent != null)
	{
		menuf.add(OptNext);			//Display next row from new parent
		final KeyStroke NextKey      = KeyStroke.getKeyStroke( KeyEvent.VK_F8, 0 );
		OptNext.setAccelerator( NextKey );
		OptNext.addActionListener(this);
		menuf.add(OptPrev);			//Display previous row from new parent
		final KeyStroke PrevKey      = KeyStroke.getKeyStroke( KeyEvent.VK_F7, 0 );
		OptPrev.setAccelerator( PrevKey );
		OptPrev.addActionListener(this);
	}
	menuBar.add(menuf);
	menuBar.add(menue);
	menuBar.add(menu);
	OptLstRow.addActionListener(this);
	OptPrp.addActionListener(this);
	OptPrs.addActionListener(this);
	OptPr.addActionListener(this);
	OptExp.addActionListener(this);
	OptXLS.addActionListener(this);
	OptMon.addActionListener(this);
	OptCo.addActionListener(this);
final JMenu        menu4;
final JMenu        menu3;
final JMenu        menu2;
final JMenu        menum;
/*
 * add sub menus depending on table type queried 
 */
switch(Ty)
{
/******************************************************/
//		Table options
/******************************************************/
	case '$':
	case 'T':
	case 'Y':
		menu4 = new JMenu("Table Options");
		menu4.setMnemonic('O');
		final JMenuItem    OptTc   = new JMenuItem("List Table Columns",colI);
		menu4.add(OptTc);
		OptTc.setMnemonic(KeyEvent.VK_N);
		final KeyStroke    TcKey      = KeyStroke.getKeyStroke( KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptTc.setAccelerator( TcKey );
		OptTc.addActionListener(this);
		final JMenuItem    OptIx   = new JMenuItem("List Table Indexes",ixI);
		menu4.add(OptIx);
		OptIx.setMnemonic(KeyEvent.VK_I);
		final KeyStroke    IxKey      = KeyStroke.getKeyStroke( KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptIx.setAccelerator( IxKey );
		OptIx.addActionListener(this);
		menu4.add(OptDa);
			OptDa.setMnemonic(KeyEvent.VK_D);
			final KeyStroke    DaKey      = KeyStroke.getKeyStroke( KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_DOWN_MASK );
			OptDa.setAccelerator( DaKey );
		OptDa.addActionListener(this);
		final JMenuItem    OptPk   = new JMenuItem("List Table Primary Keys",pkI);
		menu4.add(OptPk);
		OptPk.setMnemonic(KeyEvent.VK_K);
		final KeyStroke    PkKey      = KeyStroke.getKeyStroke( KeyEvent.VK_K, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptPk.setAccelerator( PkKey );
		OptPk.addActionListener(this);
		menu4.add(OptRi);
		menu4.add(OptAu);
		final JMenuItem    OptDr   = new JMenuItem("Draw Query To Clip Board",drawI);
		menu4.add(OptDr);
 		OptDr.setMnemonic(KeyEvent.VK_R);
		final KeyStroke    DrKey   = KeyStroke.getKeyStroke( KeyEvent.VK_F11, 0);
		OptDr.setAccelerator( DrKey );
		OptDr.addActionListener(this);
		menuBar.add(menu4);
		final JMenuItem    OptCnt   = new JMenuItem("Count Rows");
		menu4.add(OptCnt);
		// "Ö" is the marker ListTi turns into a count(*) query before running it as an "S"
		// listing.
		OptCnt.addActionListener(e -> ListTi("Ö"));
		break;
/******************************************************/
//		Catalog listing options
/******************************************************/
	case 'E':
		menu3 = new JMenu("Additional Details");
		menu3.setMnemonic('A');
		final JMenuItem    OptSch   = new JMenuItem("List Schemas");
		menu3.add(OptSch);
		OptSch.setMnemonic(KeyEvent.VK_S);
		final KeyStroke    SchKey      = KeyStroke.getKeyStroke( KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptSch.setAccelerator( SchKey );
		OptSch.addActionListener(this);
		final JMenuItem    OptCat   = new JMenuItem("List Catalogs");
		menu3.add(OptCat);
		OptCat.setMnemonic(KeyEvent.VK_C);
		final KeyStroke    CatKey      = KeyStroke.getKeyStroke( KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptCat.setAccelerator( CatKey );
		OptCat.addActionListener(this);
		menu3.addSeparator();
		final JMenuItem    OptTb   = new JMenuItem("Table Types");
		menu3.add(OptTb);
		OptTb.setMnemonic(KeyEvent.VK_T);
		final KeyStroke    TbKey      = KeyStroke.getKeyStroke( KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptTb.setAccelerator( TbKey );
		OptTb.addActionListener(this);
		final JMenuItem    OptDt   = new JMenuItem("Data Types");
		menu3.add(OptDt);
		OptDt.setMnemonic(KeyEvent.VK_D);
		final KeyStroke    DtKey      = KeyStroke.getKeyStroke( KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptDt.setAccelerator( DtKey );
		OptDt.addActionListener(this);
		final JMenuItem    OptUDT   = new JMenuItem("User defined types");
		menu3.add(OptUDT);
		OptUDT.setMnemonic(KeyEvent.VK_D);
		final KeyStroke    UDTKey      = KeyStroke.getKeyStroke( KeyEvent.VK_U, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptUDT.setAccelerator( UDTKey );
		OptUDT.addActionListener(this);
		final JMenuItem    OptAttr   = new JMenuItem("Attributes");
		menu3.add(OptAttr);
		OptAttr.setMnemonic(KeyEvent.VK_D);
		final KeyStroke    AttrKey      = KeyStroke.getKeyStroke( KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptAttr.setAccelerator( AttrKey );
		OptAttr.addActionListener(this);
		menuBar.add(menu3);
		break;
/******************************************************/
//		Procedure options
/******************************************************/
/*
 * add sub menus depending on procedures queried 
 */
	case 'P':
	case 'Z':
		menu2 = new JMenu("Procedure Options");
		menu2.setMnemonic('O');
		final JMenuItem    OptPc   = new JMenuItem("List Procedure Columns");
		menu2.add(OptPc);
		OptPc.setMnemonic(KeyEvent.VK_C);
		final KeyStroke    PcKey      = KeyStroke.getKeyStroke( KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptPc.setAccelerator( PcKey );
		OptPc.addActionListener(this);
		final JMenuItem    OptPx   = new JMenuItem("Execute Procedure");
		menu2.add(OptPx);
		OptPx.setMnemonic(KeyEvent.VK_X);
		final KeyStroke    PxKey      = KeyStroke.getKeyStroke( KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptPx.setAccelerator( PxKey );
		OptPx.addActionListener(this);
		final JMenuItem    OptPd   = new JMenuItem("Draw Procedure",drawI);
		menu2.add(OptPd);
		OptPd.setMnemonic(KeyEvent.VK_D);
		final KeyStroke    PdKey      = KeyStroke.getKeyStroke( KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptPd.setAccelerator( PdKey );
		OptPd.addActionListener(this);
		menuBar.add(menu2);
		break;
/******************************************************/
//		View options
/******************************************************/
	case 'S':
		// For 'S' the items go into the existing Options menu rather than into a new menu.
		menum = menu;
		menum.addSeparator();
		JMenuItem OptCol = new JMenuItem("List Columns",listCI);
		menum.add(OptCol);
		OptCol.setMnemonic(KeyEvent.VK_T);
		KeyStroke ListCKey      = KeyStroke.getKeyStroke( KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptCol.setAccelerator( ListCKey );
		OptCol.addActionListener(this);
		JMenuItem OptSQL = new JMenuItem("Show SQL Statement",SQLI);
		menum.add(OptSQL);
		OptSQL.setMnemonic(KeyEvent.VK_Q);
		KeyStroke SQLKey      = KeyStroke.getKeyStroke( KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_DOWN_MASK );
		OptSQL.setAccelerator( SQLKey );
		OptSQL.addActionListener(this);
		break;
	default:
	}
	// k is the next free slot of applm and is advanced before each popup item is stored.
	int k=0;
/******************************************************/
//		Popup menu for data cells
/******************************************************/
	JMenu menua = new JMenu(Pan);
	JSeparator js = new JSeparator();
	menua.add(menua);
	JMenuItem[] applm = new JMenuItem[32]; // 12 fixed items and up to 20 application options
	applm[k] = new JMenuItem("Transpose Row",listRI);
	popa.add(applm[k]);
	applm[k].addActionListener(e ->ListRows() );
	k++;
	applm[k] = new JMenuItem("Show cell data",cellI);
	// Shows the trimmed text of the selected cell in a ShowCol window.
	applm[k].addActionListener(e ->  {
		int s = table.getSelectedColumn();
		if (s>=0)
		{
			new ShowCol(table.getValueAt(table.getSelectedRow(),table.getSelectedColumn()).toString().trim());
		}
		else
		{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
		}
	});
	popa.add(applm[k]);
	k++;
	applm[k] = new JMenuItem("Filter on value",filterI);
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		int s = table.getSelectedColumn();
		if (s>=0)
		{
			// The view column is converted to its model index, and any existing filter on that
			// column is replaced by equality with the clicked cell's trimmed text.
			tcF[table.convertColumnIndexToModel(s)] = table.getValueAt(table.getSelectedRow(),table.getSelectedColumn()).toString().trim();
			tcF2[table.convertColumnIndexToModel(s)] = "";
			tcO[table.convertColumnIndexToModel(s)] = "=";
			SuAd.filter(tcF,tcF2,tcO);
			int tmp = SuAd.getRowCount();
			if (tmp < 0)
				tmp =0;
			dtf.bldTab(tmp);
			for (int i = 0; i < table.getColumnCount(); i++) {
				TableColumn tc = table.getColumnModel().getColumn(i);
				tc.setCellRenderer(new ColorRenderer());
			}
			setColLen();
			// The remove-filter controls are enabled when the filtered count is below all, the
			// original row count.
			if (tmp<all)
				{
				TbFilterI.setEnabled(true);
				OptRemf.setEnabled(true);
				}
			else
				{
				TbFilterI.setEnabled(false);
				OptRemf.setEnabled(false);
				}
			table.repaint();
			tablef.repaint();
		}
		else
			{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
			}
	});
	popa.addSeparator();
	k++;
	applm[k] = new JMenuItem("Remove filter on Column",filterI);
	popa.add(applm[k]);
	// Only the selected column's filter is reset; filters on other columns stay in force when the
	// arrays are re-applied.
	applm[k].addActionListener(e ->  {
		int s = table.getSelectedColumn();
		if (s>=0)
			{
			s = table.convertColumnIndexToModel(s);
			tcF[s] = "";
			tcF2[s] = "";
			tcO[s] = "=";
			SuAd.filter(tcF,tcF2,tcO);
			for (int i = 0; i < table.getColumnCount(); i++) {
				TableColumn tc = table.getColumnModel().getColumn(i);
				tc.setCellRenderer(new ColorRenderer());
			}
			int tmp = SuAd.getRowCount();
			if (tmp < 0)
				tmp =0;
			dtf.bldTab(tmp);
			setColLen();
			if (tmp<all)
				{
				TbFilterI.setEnabled(true);
				OptRemf.setEnabled(true);
				}
			else
				{
				TbFilterI.setEnabled(false);
				OptRemf.setEnabled(false);
				}
			table.repaint();
			tablef.repaint();
			}
		else
			{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
			}
	});
	k++;
	applm[k] = new JMenuItem("Select row",rowI);
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		int s = table.getSelectedColumn();
		if (s>=0)
		{
		   table.addColumnSelectionInterval(0,table.getColumnCount()-1);
		}
		else
		{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
		}
	});
	popa.addSeparator();
	k++;
	applm[k] = new JMenuItem("Select for transpose");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		// Toggles the mark in the row-number cell: a row showing "Sel" gets its 1-based number
		// CSel+1 back, any other row is marked "Sel".
		CSel = table.getSelectedRow();
		if (tablef.getValueAt(CSel, 0).equals("Sel"))
			tablef.setValueAt(CSel+1, CSel, 0);
		else
			tablef.setValueAt("Sel", CSel, 0);
	    tablef.repaint();
	});
	k++;
	applm[k] = new JMenuItem("Transpose/compare selected");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		// In "Sel" mode TraverseOnValue compares every row whose row-number cell shows "Sel".
		int rc = TraverseOnValue(table.getSelectedRow(), table.getSelectedColumn(), "Sel");
		if (rc != 0)
			JOptionPane.showInternalMessageDialog(Rcont, "Nothing selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
	});
	k++;
	applm[k] = new JMenuItem("Transpose/compare on value");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		int rc = TraverseOnValue(table.getSelectedRow(), table.getSelectedColumn(), "Value");
		if (rc != 0)
			JOptionPane.showInternalMessageDialog(Rcont, "Nothing selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
	});
	popa.addSeparator();
	k++;
	applm[k] = new JMenuItem("Copy selected data");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {

		StringBuilder text1;
		int s = table.getSelectedColumn();
		if (s>=0)
		{
			JTextArea dummy = new JTextArea();
			int[] ca = table.getSelectedColumns();
			int[] ra = table.getSelectedRows();
			text1 = new StringBuilder();
			for (int selRow : ra) {
				for (int selCol : ca)
				{
					text1.append(" ").append((String) table.getValueAt(selRow, selCol));
				}
				text1.append("\n");
			}
			dummy.setText(text1.toString());
			dummy.setSelectionStart(0);
			dummy.setSelectionEnd(text1.length());
			dummy.copy();
		}
		else
		{
			JOptionPane.showInternalMessageDialog(Rcont, "No column Selected", " ",
			        JOptionPane.INFORMATION_MESSAGE);
		}
	});
	k++;
	applm[k] = new JMenuItem("Hide Row");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		// The model row is found through the sort adapter and removed from SuAd, while the
		// row-number table drops the row at the view index.
		if (table.getRowCount()>1)
		{
			int sel = table.getSelectedRow();
			SuAd.removeRow(Sa.convertRowIndexToModel(sel));
			dtf.removeRow(sel);
	    }
		else 
		{
	        JOptionPane.showInternalMessageDialog(Rcont, "Last row can not be hidden", "Hide not possible",
	        JOptionPane.WARNING_MESSAGE);
		}
	});
	k++;
	applm[k] = new JMenuItem("Build Insert",plusI);
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		 InsStmt is =  new InsStmt(table);
		 is.setSize(440, 150);
		 is.setLocation(150, 100);
		 is.setVisible(true);
	});
	k++;
	applm[k] = new JMenuItem("Launch File");
	popa.add(applm[k]);
	applm[k].addActionListener(e ->  {
		int selR = table.getSelectedRow();
		int selC = table.getSelectedColumn();
		String s = (String)table.getValueAt(selR, selC);
		// The cell must be longer than 12 characters and start with the 10-character tag; the file
		// name lies between the tag and the last '>', so "<BlobFile=a.bin>" opens BlobPan with
		// "a.bin".
		if (s.length()>12)
		{
			if (s.substring(0,10).equals("<BlobFile=")||s.substring(0,10).equals("<ClobFile="))
			{
				String fin = s.substring(10,s.lastIndexOf(">"));
				BlobPan bp = new BlobPan(fin);
				bp.setSize(300, 130);
				bp.setVisible(true);
			}
			else
			{
				JOptionPane.showInternalMessageDialog(Rcont, "Launch only possible for Blob and Clob Files", "Launch not possible",
				        JOptionPane.WARNING_MESSAGE);
			}
		}
		else
			{
			JOptionPane.showInternalMessageDialog(Rcont, "Launch only possible for Blob and Clob Files", "Launch not possible",
			        JOptionPane.WARNING_MESSAGE);
			}
	});
	// With an application panel name, up to 20 extra items are read from SUI.APPL.<panel>.O.0,
	// .O.1 and so on, stopping at the first missing or blank entry.
	if (Pan != null)
	{
		k++;
		popa.add(js);
/******************************************************/
//		Loop for reading application menu options from the properties
/******************************************************/
		int i=0;
		while (true)
		{
			String Opt = Sui.GetAppMProp("SUI.APPL."+ Pan.trim()+".O."+i);
			// The cap of 20 matches the 32 slots of applm, which already holds the 12 fixed items.
			if (Opt==null || i==20 || Opt.trim().equals(""))
				break;
			applm[k] = new JMenuItem(Opt);
			popa.add(applm[k]);
			final int OptNo= i;
			applm[k].addActionListener(e ->  {
				int SelRow = table.getSelectedRow();
				if (SelRow <0)
				{
					JOptionPane.showInternalMessageDialog(Rcont, "No Row Selected, Select a row before executing a query", " ",
					        JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					ParseSQL ps = new ParseSQL();
					// The query text comes from the matching .Q.<n> property. Each &<column name>
					// is replaced by the selected row's value with single quotes doubled, so it's
					// becomes it''s, and the result runs as an "S" listing.
					String q = Sui.GetAppMProp("SUI.APPL."+ Pan.trim()+".Q."+OptNo);
					int SCol = table.getColumnCount();
					if (SCol>0)
					{
						for (int j=0;j<SCol;j++)
						{
							 q = ps.ReplString(q, "&".concat(table.getColumnName(j).trim()), table.getValueAt(SelRow, j).toString().replace("'", "''"));
						}
						new RunSql(q,"S");
					}
				}
			});
			k++;
			i++;
		}
	}
	else
	{
/******************************************************/
//		Options for deleting and launching listed files
/******************************************************/
	if (Ty=='9')
	{
		k++;
		popa.add(js);
		applm[k] = new JMenuItem("Delete file");
		applm[k].addActionListener(e -> DelFile());
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("Launch file");
		applm[k].addActionListener(e ->  {
			final Runtime run;
			String ExcelExec;
		    String FileNm = table.getValueAt(table.getSelectedRow(), 0).toString().trim();
		    try
		    {
		    	// The launch command prefix comes from SUI.XLSLAUNCHCMD, defaulting to "cmd /c
		    	// start", and the file name is appended after a space; any exception is ignored.
		    	ExcelExec = Sui.GetAppProp("SUI.XLSLAUNCHCMD","cmd /c start").trim();
		    	run = Runtime.getRuntime();
		    	run.exec(ExcelExec+" " +FileNm);
		    } catch (Exception e2) {}
		    });
		popa.add(applm[k]);
	}
/******************************************************/
//		Options on tables
/******************************************************/
	if ('Y'==Ty | Ty=='$')
	{
		k++;
		popa.add(js);
		applm[k] = new JMenuItem("Draw query",drawI);
		applm[k].addActionListener(e ->  {
			Sui.setDt("SEL");
			ListTi("D");
		});
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("List table data");
		applm[k].addActionListener(e ->  ListTi("S"));
		popa.add(applm[k]);
		k++;
		popa.add(js);
		applm[k] = new JMenuItem("Count rows");
		applm[k].addActionListener(e ->  ListTi("Ö"));
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("List table columns");
		applm[k].addActionListener(e ->  ListTi("C"));
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("List primary keys");
		applm[k].addActionListener(e ->  ListTi("K"));
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("List indexes");
		applm[k].addActionListener(e ->  ListTi("X"));
		popa.add(applm[k]);
	}
/******************************************************/
//		Options on procedures
/******************************************************/
	if (Ty=='Z')
	{
		k++;
		popa.add(js);
		applm[k] = new JMenuItem("Draw procedure");
		applm[k].addActionListener(e ->  {
			Sui.setDt("SEL");
			ListTi("0");
		});
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("Execute procedure");
		applm[k].addActionListener(e ->  ListTi("8"));
		popa.add(applm[k]);
		k++;
		applm[k] = new JMenuItem("List procedure columns");
		applm[k].addActionListener(e ->  ListTi("O"));
		popa.add(applm[k]);
	}
	}
/******************************************************/
	menuf.addSeparator();
	// Exit (F3) and Cancel (F12) both unregister the window and dispose it through
	// actionPerformed.
	menuf.add(OptExit);
	menuf.add(OptExit2);
	final KeyStroke ExitKey = KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 );
	final KeyStroke ExitKey2 = KeyStroke.getKeyStroke( KeyEvent.VK_F12, 0 );
	OptExit.setAccelerator( ExitKey );
	OptExit2.setAccelerator( ExitKey2 );
	OptExit.addActionListener(this);
	OptExit2.addActionListener(this);
	setJMenuBar(menuBar);
/******************************************************/
//		Listener for closing report
/******************************************************/
	addWindowListener(new WindowAdapter()
	{
	   // Closing with the window frame unregisters this report under Start before disposing it.
	   public void windowClosing(WindowEvent we)
	   {
		Sui.OpenRepWins('C',Start);
		dispose();
	   }
	});
	Rcont.repaint();
	table.getPreferredScrollableViewportSize();
	// The Query Monitor list opens sorted on its first column in descending order.
	if ("Query Monitor".equals(Ti))
	{
		Sa.sort(0,1);
	}
	// Unless Type is "S" or Sui.GetSuppCat is true, a TABLE_CAT column is hidden at start by
	// pushing it onto the hidden stack, so Undo hide can bring it back; getColumn throws
	// IllegalArgumentException when no such column exists.
	if (!(Type.equals("S")) && !Sui.GetSuppCat())
	{
		try
		{
			if (table.getColumnCount()>1)
			{
				TableColumnModel Tcm = table.getColumnModel();
				Tc[hiddenColumns] = table.getColumn("TABLE_CAT".trim());
				Tcm.removeColumn(Tc[hiddenColumns]);
				hiddenColumns++;
			}
		}
		catch ( java.lang.IllegalArgumentException e1)
		{
			// column not in model
		}
	}
}
/**
 * increase report font size
 */
private void Zoomi(){
	// fontSz already includes off, so the test adds the offset twice: with base 12 the size steps
	// 13, 14, 15, 16 and then stops, because 4 + 16 is not below 19.
	if (off+fontSz<19)
		off++;
	SetRepFont(off);
	resizeReport();
}
/**
 * decrease report font size
 */
private void Zoomo(){
	// With base 12 the size steps 11, 10, 9, 8 and stops there, because -4 + 8 is not above 4.
	if (off+fontSz>4)
		off--;
	SetRepFont(off);
	resizeReport();
}
/**
 * displays a popup menu after the mouse is clicked a table label.
 * @param	e	MouseEvent.
*/
private void showPop(MouseEvent e){
		// The column popup opens only on the platform's popup trigger, at the click's x position
		// and at the top of the visible part of the grid.
		if (pop.isPopupTrigger(e))
		{
			pop.show(table, e.getX(), (int)ScrollTab.getViewport().getViewPosition().getY());
		}
}
/**
 * displays a popup menu after the mouse is clicked on a row/data cell.
 * @param	e	MouseEvent.
*/
private void showPopa(MouseEvent e){
/******************************************************/
//		Code for Popup menu for user applications
/******************************************************/
		int y = table.getRowHeight()*table.getSelectedRow();
		// The cell popup opens at the click's x position and at the top of the selected row,
		// computed as row height times row index.
		int x = (int)e.getPoint().getX();
		popa.show(table, x, y);
}
/******************************************************/
//		Code for actions performed on above listeners
/******************************************************/
@Override
public void actionPerformed(ActionEvent e)
{
   table.getSelectedRow();
   // Every if is tested in turn rather than as an else chain, but each compares against a
   // different label, so one command runs at most one branch.
   String Command = e.getActionCommand();
	if ("Transpose Row".equals(Command))
		ListRows();
	if ("Cancel Query".equals(Command))
		KillQuery();
	if ("Copy".equals(Command))
		CopyRow();
	// In the Query Monitor window the window closes itself first, so the refreshed monitor
	// replaces it rather than adding a second copy.
	if ("Query Monitor".equals(Command) || "Refresh Query Monitor".equals(Command))
	{
		if ("Query Monitor".equals(Ti))
		{
			Sui.OpenRepWins('C',Start);
			dispose();
		}
		Sui.Getqm().ShowQryMon();
	}
	if ("Print".equals(Command))
		PrintRep();
	if ("Print Preview".equals(Command))
		PrintPreview();
	if ("Page Setup".equals(Command))
		PrintSetup();
	if ("Export".equals(Command))
		new ExpCSV(table, Rcont);
	if ("Exp XLS".equals(Command))
		new ExpXLS (table, Rcont,QryMon.GetQryString(Start));
	if ("Exit".equals(Command))
	{
		Sui.OpenRepWins('C',Start);
		dispose();
		Thread.currentThread().interrupt();
	}
	if ("Cancel".equals(Command))
	{
		Sui.OpenRepWins('C',Start);
		dispose();
		Thread.currentThread().interrupt();
	}
	if ("List Table Columns".equals(Command))
		ListTi("C");
	if ("List Columns".equals(Command))
		ListCols();
	if ("List Table Primary Keys".equals(Command))
				ListTi("K");
	if ("List Table Access".equals(Command))
				ListTi("A");
	if ("List Table Indexes".equals(Command))
				ListTi("X");
	if ("List Procedure Columns".equals(Command))
		ListTi("O");
	if ("Draw Procedure".equals(Command)){
			Sui.setDt("SP");
			ListTi("0");
	}
	if ("Draw Query To Clip Board".equals(Command)){
			Sui.setDt("SEL");
			ListTi("D");
	}
	if ("Execute Procedure".equals(Command))
				ListTi("8");
	if ("Table Types".equals(Command))
	{
		new RunSql(null,"1");
	}
	if ("Data Types".equals(Command))
	{
		new RunSql(null,"2");
	}
	if ("List Schemas".equals(Command))
	{
		new RunSql(null,"4");
	}
	if ("List Catalogs".equals(Command))
	{
		new RunSql(null,"5");
	}
	if ("User defined types".equals(Command))
	{
		new RunSql(null,"6");
	}
	if ("Attributes".equals(Command))
	{
		new RunSql(null,"7");
	}
	if ("Show SQL Statement".equals(Command))
	{
		new ShowSQL(QryMon.GetQryString(Start),false);
	}
/******************************************************/
//		Next and previous rows added to file menu
/******************************************************/
	if ("Next row".equals(Command))
		try {
			// The parent moves its crow and opens a new child window for the adjacent row, and
			// this child then closes; any exception, such as stepping past the last row, becomes a
			// status message.
			MyParent.PosRows(true);
			dispose();
		} catch (Exception ex1) {
			Sui.SetMsg("No row can be found", "E", "E");
		}
	if ("Previous row".equals(Command))
		try {
			MyParent.PosRows(false);
			dispose();
		} catch (Exception ex1) {
			Sui.SetMsg("No row can be found", "E", "E");
		}
}// end actionPerformed
/**
 * Set column width
 */
private void setColLen()
{
    // Widths come from one of two sources: when Sui.GetIntColLen is "N", the declared lengths
    // capped at 600 characters; otherwise a scan of every cell.
    int[] ColMax = new int[Col + 1];
  	// The row-number column is kept at least 70 pixels wide.
  	tablef.getColumnModel().getColumn(0).setMinWidth(70);
	int x;
	if (Sui.GetIntColLen().equals("N"))
		{
			for ( int i = 0; i<Col; i++ )
			{
				ColMax[i] = Math.min(tcLn[i], 600);
			}
		}
	else
		{
		x=0;
			for ( int i = 0; i<Col; i++ )
			{
					ColMax[i] = 0;
			}
		for ( int j = 0; j<Row; j++ )
			{
				for ( int i = 0; i<Col; i++ )
				{
					try
					{
						// tcD is read as [row][column] here. A null cell is caught, and x is not
						// reset, so the comparison below uses the last length read.
						x = tcD[j][i].length();
					}
					catch (Exception e)
					{
					}
					if ( x > ColMax[i] )
						{
							// The +3 is applied only when a length exceeds the stored value, so
							// lengths 4 then 6 give 7 after the first cell, and 6 does not replace
							// it.
							ColMax[i] = x + 3;   // extra space
						}
				}
			}
		}
		for ( int i = 0; i<Col; i++ )
			{
			if (table.convertColumnIndexToView(i) < 0) continue; // hidden column
			table.getColumn(tcL[i]).setMinWidth(0);
				if ( tcL[i].length() > ColMax[i])
				{
					ColMax[i] = tcL[i].length(); // label wider than data
				}
				// The maximum width allows 80 pixels per character, and the preferred width is
				// characters times (fontSz - 3) capped at 25 characters: with fontSz 12, 10
				// characters give 90 pixels and 40 give 225.
				table.getColumn(tcL[i]).setMaxWidth(ColMax[i]*80);
				if (ColMax[i]< 25)
					table.getColumn(tcL[i]).setPreferredWidth(ColMax[i]*(fontSz-3));
				else
					table.getColumn(tcL[i]).setPreferredWidth(25*(fontSz-3));
			}
}
/**
 * Copy row
 */
private void CopyRow()
{
	JTextArea dummy = new JTextArea();
	int Len,i,j,SCol,SRow;
    SCol=table.getSelectedColumnCount();
	SRow=table.getSelectedRowCount();
	int[] SelCols = table.getSelectedColumns();
	int[] SelRows = table.getSelectedRows();
	StringBuilder str = new StringBuilder();
	if ( SCol>0 & SRow > 0)
	{
		for (i=0;i<SRow;i++)
		{
			for (j=0;j<SCol;j++)
			{
				// Each cell is followed by a space and each row by a newline, so a 2x2 selection
				// copies "a b \nc d \n".
				str.append(table.getValueAt(SelRows[i], SelCols[j]).toString()).append(" ");
			}
			str.append("\n");
		}
		dummy.setText(str.toString());
		Len = str.length();
		if ( Len > 0 )
		{
			dummy.setSelectionStart(0);
			dummy.setSelectionEnd(Len);
			dummy.copy();
		}
	}
	else 
	{
		JOptionPane.showInternalMessageDialog(Rcont, "No Row Selected, Select a row before trying to copy it", " ",
        JOptionPane.INFORMATION_MESSAGE);
	}
}
/**
 * Resize report
 */
private void resizeReport(){
	// Each visible column is matched back to its model index by label. Its width uses the larger
	// of label length and declared length, capped at 25 characters times (fontSz - 3); unlike
	// setColLen it never scans the data. sel stays at the previous match if no label matches.
	int Tl, sel=0;
	for ( int i = 0; i<table.getColumnCount(); i++ )
		{
			for ( int j = 0; j<Col; j++ )
			{
				if (tcL[j].equals(table.getColumnName(i)))
				{
					sel=j;
				}
			}
			if ( tcL[sel].length() > tcLn[sel] )
			{
				Tl = tcL[sel].length();
			}
			else Tl =tcLn[sel];
			if (Tl< 25)
				table.getColumn(tcL[sel]).setPreferredWidth(Tl*(fontSz-3));
			else
				table.getColumn(tcL[sel]).setPreferredWidth(25*(fontSz-3));
		}
}
/**
 * Set report font
 * @param Off increase in default report font
 */
private void SetRepFont(int Off)
{
	String fnt;
	int Inx;
	JTableHeader Header  = table.getTableHeader();
	try
	{
			try
			{
				// The base size comes from Sui.getFontSzr, falling back to 12 when it does not
				// parse, and the zoom offset is added on top.
				Inx = Integer.parseInt(Sui.getFontSzr());
				fontSz = Inx+Off;
			}
			catch (NumberFormatException z)
			{
				fontSz = 12;
			}
			try
			{
				// The font name comes from SUI.FONTR; a NullPointerException from the lookup falls
				// back to "Dialog", and the outer catch falls back to Dialog 12 for both table and
				// header.
				fnt = Sui.GetAppProp("SUI.FONTR");
			}
			catch ( java.lang.NullPointerException z)
			{
			fnt="Dialog";
			}
			table.setFont(new Font(fnt, Font.PLAIN,fontSz));
			Header.setFont(new Font(fnt, Font.PLAIN,fontSz));
	}
	catch ( java.lang.NullPointerException z)
	{
	table.setFont(new Font("Dialog", Font.PLAIN,12));
	Header.setFont(new Font("Dialog", Font.PLAIN,12));
	}
}
/**
 * Kill query
 */
private void KillQuery()
{
	String st = null;
	int x = table.getColumnCount(),i,Sx = table.getSelectedRow();
	String Label;
	int r;
	if (Sx>=0)
	{
		// The statement to cancel is identified by the value in the "Started" column of the
		// selected row; if no column has that label, st stays null.
		for (i=0;i<x;i++)
		{
			Label = table.getColumnName(i).trim();
			if ("Started".equals(Label))
			{
			st = table.getValueAt( Sx, i ).toString();
			}
		}
		// Sui.CancelStmt returns 1 when the statement is not running and 2 when cancelling failed;
		// 3 is set locally when no row is selected.
		r = Sui.CancelStmt(st);
	}
	else
	{
		r=3;
	}
	if (r==1)
	{
		JOptionPane.showInternalMessageDialog(Rcont, "Selected statement is not executing, Cancel query not possible", "Cancel query not possible",
				JOptionPane.INFORMATION_MESSAGE);
	}
	if (r==2)
	{
		JOptionPane.showInternalMessageDialog(Rcont, "Cancel of selected query failed, see error message in Query monitor for details", "Cancel query failed",
				JOptionPane.INFORMATION_MESSAGE);
	}
	if (r==3 )
	{
		JOptionPane.showInternalMessageDialog(Rcont, "Please select a query before trying to cancel it", "No Query selected",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
/**
 * PosRows
 * @param up boolean
 */
private void PosRows(boolean up)
{
	// Called on the parent by a child window's Next/Previous items. crow moves by one and the row
	// at that index is shown in a new child window; a negative index gives the no-row message
	// instead.
	if (up)
		crow++;
	else
		crow--;
	int Col = table.getColumnCount();
    int[] tcTx = new int[Col+1];
    // The new report has one row per column of this grid: column 0 holds the column name and
    // column 1 the value.
    String[][] tcDx = new String[Col+1][4];
    String[] tcTnx = new String[Col+1];
    String[] tcLx = new String[Col+1];
    int[] tcLnx = new int[Col+1];
	String[] ColValue = new String[Col+1];
	QueryRep tx;
	if ( crow >= 0 )
	{
		for ( int i = 0; i < Col; i++ )
		{
			ColValue[i] = (table.getValueAt( crow, i ).toString());
		}
		tcLx[0] = "Column name";
		tcLx[1] = "Column Value";
		tcTx[0] = Types.CHAR;
		tcTx[1] = Types.CHAR;
		tcTnx[0] = "Character";
		tcTnx[1] = "Character";
		int MaxLabel=0, MaxData=0;
		for ( int i = 0; i < Col; i++ )
		{
			tcDx[i][0] = (table.getColumnName( i ));
			tcDx[i][1] = ColValue[i];
			if ( tcDx[i][0].length() > MaxLabel )
				MaxLabel = tcDx[i][0].length();
			if ( tcDx[i][1].length() > MaxData )
				MaxData = tcDx[i][1].length();// if data wider than column width
		}
		if ( tcLnx[0] < 15 )
			tcLnx[0] = 15;
		else
			tcLnx[0] = MaxLabel;
		if ( tcLnx[1] < 15 )
			tcLnx[1] = 15;
		else
			tcLnx[1] = MaxData;
        // The title shows the row as a 1-based number.
        String ti = "Column rows, current row="+(crow+1);
        tx = new QueryRep(2, Col, tcLx, tcDx, tcTx,
                                 tcTnx, tcLnx,ti, 500, 500,null,"S",0,this);
		tx.show();
	}
	else
	{
		JOptionPane.showInternalMessageDialog(Rcont, "No Row Selected, Select a row before trying to list it", " ",
                JOptionPane.INFORMATION_MESSAGE);
	}
}
/**
 * list rows
 */
private void ListRows()
{
	// Builds a two-column report (name, value) from the selected row and opens it as a child with
	// this window as parent, so Next/Previous can step through rows from here.
	int Si = table.getSelectedRow();
	table.getSelectedColumn();
	int Col = table.getColumnCount();
    int[] tcTx = new int[Col+1];
    String[][] tcDx = new String[Col+1][4];
    String[] tcTnx = new String[Col+1];
    String[] tcLx = new String[Col+1];
    int[] tcLnx = new int[Col+1];
	String[] ColValue = new String[Col+1];
	QueryRep tx;
	if ( Si >= 0 )
	{
		for ( int i = 0; i < Col; i++ )
		{
			ColValue[i] = (table.getValueAt( Si, i ).toString());
		}
		tcLx[0] = "Column name";
		tcLx[1] = "Column Value";
		tcTx[0] = Types.CHAR;
		tcTx[1] = Types.CHAR;
		tcTnx[0] = "Character";
		tcTnx[1] = "Character";
		int MaxLabel=0, MaxData=0;
		for ( int i = 0; i < Col; i++ )
		{
			tcDx[i][0] = (table.getColumnName( i ));
			tcDx[i][1] = ColValue[i];
			if ( tcDx[i][0].length() > MaxLabel )
				MaxLabel = tcDx[i][0].length();
			if ( tcDx[i][1].length() > MaxData )
				MaxData = tcDx[i][1].length();// if data wider than column width
		}
		if ( tcLnx[0] < 15 )
			tcLnx[0] = 15;
		else
			tcLnx[0] = MaxLabel;
		if ( tcLnx[1] < 15 )
			tcLnx[1] = 15;
		else
			tcLnx[1] = MaxData;
		// crow is set to the selected row so that later Next/Previous steps start from it.
		crow=Si; 
        String ti = "Column rows, current row="+(crow+1);
        tx = new QueryRep(2, Col, tcLx, tcDx, tcTx,
                                 tcTnx, tcLnx,ti, 500, 500,null,"S",Start,this);
	tx.show();
	}
	else 
	{
		JOptionPane.showInternalMessageDialog(Rcont, "No Row Selected, Select a row before trying to list it", " ",
        JOptionPane.INFORMATION_MESSAGE);
	}
}
/**
 * Transpose on value
 * @param SelRow Selected row
 * @param SelColumn Selected column
 * @param Type value
 * 
 */
private int TraverseOnValue(int SelRow, int SelColumn, String Type)
{
	// Returns 4 only in "Value" mode when neither a row nor a column is selected; otherwise it
	// opens the compare window and returns 0.
	if (Type.equals("Value") &&SelRow<0&& SelColumn<0 )
	{
		return 4;
	}
	int Col = table.getColumnCount();
	String SelValue = table.getValueAt(SelRow, SelColumn).toString();
	int colc = table.getColumnCount();
	colc +=4; 
    int[] tcTx = new int[200];
    String[][] tcDx = new String[colc][200];
    String[] tcTnx = new String[200];
    String[] tcLx = new String[200];
    int[] tcLnx = new int[200];
	QueryRep tx;
	tcLx[0]="Column name";
	tcTnx[0]="Character";
	tcTx[0]=Types.CHAR;
	// Column 0 of the compare report lists this grid's column names, one per row.
	for ( int i = 0; i < Col; i++ )
	{
		tcDx[i][0] = (table.getColumnName( i ));
	}
	int Cols=0,MaxLabel=15;
	// collect the matching rows as columns
	for (int i=0;i<table.getRowCount();i++)
	{
		// In "Value" mode a row matches when its cell in the selected column equals the selected
		// value; in "Sel" mode it matches when its row-number cell shows "Sel". Each match becomes
		// one new column.
		if ( SelValue.equals(table.getValueAt(i, SelColumn).toString())&& Type.equals("Value") || 
				tablef.getValueAt(i, 0).equals("Sel") && Type.equals("Sel"))
		{
			Cols++;
			// Matching view rows 1 and 4 give compare columns labelled "Row:2" and "Row:5".
			tcLx[Cols]="Row:"+(i+1);
			tcTx[Cols]=Types.CHAR;
			tcTnx[Cols]="Character";
			for (int k=0;k<table.getColumnCount();k++)
			{
				 tcDx[k][Cols] = table.getValueAt(i,k).toString();
				 if (table.getValueAt(i,k).toString().length()>MaxLabel)
					 MaxLabel=table.getValueAt(i,k).toString().length();
			}
		}
	}
	// Every row column gets the same width: the longest value in any matched cell, but never below
	// 15.
	for (int i=0;i<Cols;i++)
	{
		tcLnx[i+1]=MaxLabel;
	}
    String ti = "Compare Rows";
    tx = new QueryRep(Cols+1, Col, tcLx, tcDx, tcTx,
                             tcTnx, tcLnx,ti, 600, 500,null,"S",Start,this);
    tx.show();
	return 0;
}
/**
 * List column properties
 */
private void ListCols()
{
    // Builds a five-column listing with one row per original column: name, type name, precision,
    // scale and declared length.
    int[] tcTx = new int[5];
    String[] tcTnx = new String[5];
    String[] tcLx = new String[5];
    int[] tcLnx = new int[5];
    int[] tcPx = new int[5];
    int[] tcSx = new int[5];
    QueryRep ty;
    tcLx[0] = "Col. Name";
    tcLx[1] = "Col. Type";
    tcLx[2] = "Length   ";
    tcLx[3] = "Decimals ";
    tcLx[4] = "Display Length";
    tcTnx[0] = "Character";
    tcTnx[1] = "Character";
    tcTx[0] = Types.CHAR;
    tcTx[1] = Types.CHAR;
    tcTx[2] = Types.CHAR;
    tcTx[3] = Types.CHAR;
    tcTx[4] = Types.CHAR;
    tcLnx[0] = 10;
    tcLnx[1] = 10;
    tcLnx[2] = 10;
    tcLnx[3] = 10;
    tcLnx[4] = 10;
    tcPx[0] = 10;
    tcPx[1] = 10;
    tcPx[2] = 10;
    tcPx[3] = 10;
    tcPx[4] = 10;
    tcSx[0] = 0;
    tcSx[1] = 0;
    tcSx[2] = 0;
    tcSx[3] = 0;
    tcSx[4] = 0;
    String[][] tcDx = new String[Col + 1][6];
    for ( int i = 0; i < Col; i++ )
    {
        tcDx[i][0] = String.valueOf( tcL[i] );
        tcDx[i][1] = tcTn[i];
        try
        {
            // A null tcP or tcS array throws here and is shown as "0".
            tcDx[i][2] = String.valueOf( tcP[i] );
        }
        catch (NullPointerException x)
        {
            tcDx[i][2] = "0";
        }
        try
        {
            tcDx[i][3] = String.valueOf( tcS[i] );
        }
        catch (NullPointerException x)
        {
            tcDx[i][3] = "0";
        }
        tcDx[i][4] = String.valueOf( tcLn[i] );
    }
    // The listing uses the precision and scale constructor, so its own List Columns shows 10 and 0
    // for each of its columns.
    ty = new QueryRep( 5, Col, tcLx, tcDx, tcTx, tcTnx, tcLnx, "Column List", 570, 500,null,"S",0,tcPx,tcSx);
    ty.setLocation( 50, 50 );
    ty.show();
}
    private void PrintSetup()
    {
		// The page dialog runs on its own thread; PrinterJob.pageDialog returns the format passed
		// in when the user cancels, so FooterFormat keeps its old value in that case.
		Thread t = new Thread(() -> {
			PrinterJob pj = PrinterJob.getPrinterJob();

			 FooterFormat = pj.pageDialog(FooterFormat);
        });
		t.start();
    }

    private void PrintPreview()
    {
		// The preview is built on its own thread from the current table and FooterFormat, in a
		// dialog owned by this frame.
		Thread t = new Thread(() -> {
			TablePrinter tp = new TablePrinter(table, FooterFormat);

			PrintPreviewer pp = new PrintPreviewer(tp, 0);
			JDialog dlg = new JDialog(QueryRep.this, "Print Preview");
			dlg.getContentPane().add(pp);
			dlg.setSize(600, 400);
			dlg.setVisible(true);
		});
		t.start();
	}

    private void PrintRep()
    {
		//	Display in a different thread
		Thread t = new Thread(() -> {
			// Printing runs on its own thread, and printer errors are shown in a message dialog.
			TablePrinter tp = new TablePrinter(table, FooterFormat);
			PrintMonitor pm = new PrintMonitor(tp);

			try
			{
				pm.performPrint();
			}
			catch (PrinterException pe)
			{
				JOptionPane.showMessageDialog(QueryRep.this, "Printing error:" + pe.getMessage());
			}
        });
		t.start();
		// When Sui.GetPrinAll is set, PrintQry starts with Sui.getSQL right away, without waiting
		// for the table print to finish.
		if (Sui.GetPrinAll())
			new PrintQry(this,Sui.getSQL());
    }
/**
 * List tables 
 * @param Tp listing type
 * 
 */
private void ListTi(String Tp)
{
	String sc = null;
	String obj = null;
	String ca = null;
	String ObjNm = "";
	int sel = table.getSelectedRow();
	// A '$' report takes schema and table name from Sui; other types need a selected row, which is
	// read for the names.
	if ( Ty == '$' )
	{
		sc = Sui.GetSchema();
		obj = Sui.GetTbNm();
	}
	else if ( sel < 0 )
	{
		JOptionPane.showInternalMessageDialog( Rcont, "Select a table before listing columns", "No Table Selected",
		        JOptionPane.INFORMATION_MESSAGE );
	}
	else
	{
		String Label;
		int x = table.getColumnCount();
		// Table listings read TABLE_SCHEM or TABLE_OWNER, TABLE_NAME or NAME, and TABLE_CAT; the
		// procedure types "O", "0" and "8" read the PROCEDURE_ columns further below.
		if (!Tp.equals("O") && !Tp.equals("0") && !Tp.equals("8"))
		{
			for ( int i = 0; i < x; i++ )
			{
				Label = table.getColumnName( i ).trim().toUpperCase();
				if ( "TABLE_SCHEM".equals( Label ) || "TABLE_OWNER".equals( Label ) )
				{
					sc = table.getValueAt( sel, i ).toString().trim();
					// A "?" cell means null, so the schema is left out of the qualified name.
					if (sc.trim().equals("?"))
						sc=null;
				}
				if ( "TABLE_NAME".equals( Label ) || "NAME".equals( Label ) )
					obj = table.getValueAt( sel, i ).toString().trim();
				if ( "TABLE_CAT".equals( Label ) )
				{
					ca = table.getValueAt( sel, i ).toString().trim();
					if (ca.trim().equals("?") || ca.isEmpty())
						ca=null;
				}
			}
		}
		if (Tp.equals("O") || Tp.equals("0") || Tp.equals("8"))
		{
			for ( int i = 0; i < x; i++ )
			{
				Label = table.getColumnName( i ).trim().toUpperCase();
				if ( "PROCEDURE_SCHEM".equals( Label ) )
				{
					sc = table.getValueAt( sel, i ).toString().trim();
					if (sc.trim().equals("?"))
						sc=null;
				}
				if ( "PROCEDURE_NAME".equals( Label ) || "ROUTINENAME".equals( Label ) )
					obj = table.getValueAt( sel, i ).toString().trim();
				if ( "PROCEDURE_CAT".equals( Label ) )
				{
					ca = table.getValueAt( sel, i ).toString().trim();
					if (ca.trim().equals("?"))
						ca=null;
				}
			}
			// Draw and execute also store the procedure name and the "SP" drawing mode in Sui
			// before the common path below sets catalog, schema and table name.
			if (Tp.equals("0") || Tp.equals("8"))
			{
				Sui.SetCatalog(ca);
				Sui.SetSchema(sc);
				Sui.SetSPNm(obj);
				Sui.setDt("SP");
			}
		}
	}
	// obj stays null when no row was selected or the selected row has no name column.
	if ( obj == null )
	{
		JOptionPane.showInternalMessageDialog( Rcont, "No valid table to list found", "No valid Table to list found",
		        JOptionPane.INFORMATION_MESSAGE );
	}
	else
	{
		String Sql = null;
		Sui.SetCatalog( ca );
		Sui.SetSchema( sc );
		Sui.SetTbNm( obj );
		if (Tp.equals("O")||Tp.equals("8"))
		{
			Sui.SetSPNm( obj );
		}
		try
		{
			if (ca != null)
				ObjNm = ca + ".";
		}
		catch (NullPointerException e)
		{
		}
		try
		{
			if (sc != null)
				ObjNm = ObjNm + sc + ".";
		}
		catch (NullPointerException e)
		{
		}
		// The object name is qualified with whichever of catalog and schema is present: catalog
		// null, schema "APP" and name "T1" give "APP.T1".
		ObjNm = ObjNm + obj;
		if ( Tp.equals("S") )
		{
			Sql = "SELECT * FROM " + ObjNm;
		}
		// Row counting builds a count(*) query and then runs as an ordinary "S" listing.
		if ( Tp.equals("Ö") )
		{
			Sql = "SELECT count(*) as Rows FROM " + ObjNm;
			Tp = "S";
		}


		// For other types Sql stays null and RunSql gets only the type letter, after the listing
		// mode has been set to "L".
		Sui.setDst ("L");
		new RunSql(Sql,Tp);
	}
}
    private void DelFile()
    {
		final Runtime run;
		String FileNm = table.getValueAt(table.getSelectedRow(),0).toString().trim();
		try
		{
			  run = Runtime.getRuntime();
			  // the command's words, then the file name as one argument of its own
			  String[] cmd = Sui.GetAppProp("SUI.TMPDELCMD","cmd /c del").trim().split("\\s+");
			  // With the default command and file "my file.txt", the argument array becomes cmd,
			  // /c, del, my file.txt, so a space in the name does not split it.
			  cmd = Arrays.copyOf(cmd, cmd.length + 1);
			  cmd[cmd.length - 1] = FileNm;
			  // A non-zero exit code or any exception produces a status message naming the file.
			  if (run.exec(cmd).waitFor() != 0)
				  Sui.SetMsg("Delete of " + FileNm + " failed", "E", "E");
		} catch (Exception e2){
			Sui.SetMsg("Delete of " + FileNm + " failed " + e2.getMessage(), "E", "E");
		}
	}
}// end QueryRep
