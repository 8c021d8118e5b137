/*
 * Browses a numbered list of stored SQL statements, taken from query boxes or from query sheets
 * depending on the type string given at construction, and lets the user run, export or copy the
 * one shown. The constructor sets the type, builds the widgets, wires the listeners, lays out the
 * frame and then shows the given SQL. Each navigation button calls ShowBox. ShowBox asks
 * calculateNewPosition for a new index, loads that statement through getSQLStmt and refreshes the
 * text and title. The current index lives in queryNumber and is shared by all handlers, so every
 * move starts from the last index reached.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class ShowQryBox extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;
    private final JTextArea queryTextArea = new JTextArea();
    private final JPanel filterPanel = new JPanel();
    private String SheetName = null;
    private final javax.swing.JButton executeButton = new javax.swing.JButton("Execute");
    private final javax.swing.JButton executeXLSButton = new javax.swing.JButton("Execute to XLS");
    private final javax.swing.JButton cancelButton = new javax.swing.JButton("Cancel");
    private final javax.swing.JButton nextButton = new javax.swing.JButton("Next");
    private final javax.swing.JButton previousButton = new javax.swing.JButton("Previous");
    private final javax.swing.JButton upButton = new javax.swing.JButton();
    private final javax.swing.JButton downButton = new javax.swing.JButton();
    private final javax.swing.JButton copyButton = new javax.swing.JButton();
    private final JTextField filterTextField = new JTextField(18);
    /**
     * Starts at 0, so the first title shows query 0 whatever SQL was passed in. ShowBox overwrites
     * it on every move.
     */
    private int queryNumber = 0;

    /**
     * Expected to be "QueryBox" or "QuerySheet". Any other value makes getEntries return 0 and
     * getSQLStmt return null.
     */
    String ObjTp;
    
    
     public ShowQryBox(String SQL,String tp) {
        ObjTp=tp;
        initializeComponents();
        setupListeners();
        setupUI();
        queryTextArea.setText(SQL);
        show();
    }
    
/**
 * When the loaded statement is empty, including when the lookup threw, the text area keeps its old
 * content and the title shows sheet Unknown. queryNumber has still moved in that case.
 */
private String ShowBox(int CurrPos, String dir,String filter) {
        String QSheetNm = "Unknown";
        String Stmt;
        int entries = getEntries();
        queryNumber = calculateNewPosition(CurrPos,dir,filter,entries);
        Stmt = getSQLStmt(queryNumber);
        if (!Stmt.isEmpty()) {
            queryTextArea.setText(Stmt);
            QSheetNm = getSheetName();
            queryTextArea.setSelectionStart(0);
            queryTextArea.setCaretPosition(0); // To ensure first row is visible
        }

        setTitle(ObjTp+"-viewer / Query:" + queryNumber + "-Sheet-" + QSheetNm);
        return QSheetNm;    
    }
    
/**
 * "Prev" walks toward higher indexes and "Next" toward lower ones, bounded by entries above and 0
 * below. Without a filter it takes one step unless already at the bound: CurrPos 3 with entries 5
 * and Prev gives 4, while CurrPos 0 with Next stays 0. With a filter it keeps stepping until a
 * statement contains the filter text. Reaching a bound first restores CurrPos, so a failed search
 * leaves the position unchanged.
 */
private int calculateNewPosition(int CurrPos, String dir,String filter,int entries) {
    int NewPos = CurrPos;
    if(filter.isEmpty())
    {
        if (dir.equals("Prev") && NewPos != entries) {
           NewPos++;
        } else if (dir.equals("Next") && NewPos != 0) {
           NewPos--;
        }
    }
    else  // search with filter
    {
        if (dir.equals("Next") || dir.equals("Prev")) {
            while (true) {
                // The && pairs bind before ||, so this reads as Prev at entries or Next at 0.
                // Example: CurrPos 2, Next, and a filter matching nothing checks statements 1 and
                // 0, then finds NewPos at 0 here and returns 2.
                if (dir.equals("Prev") && NewPos == entries || dir.equals("Next") && NewPos == 0) {
                    NewPos = CurrPos;
                    break;
                }
                if (dir.equals("Prev")) {
                    NewPos++;
                } else {
                    NewPos--;
                }
                // Stop at the first statement that contains the filter
                if (getSQLStmt(NewPos).toUpperCase().contains(filter)) {
                    break;
                }
            }
        }   
    }
    return NewPos;
}

/**
 * A null or any exception from the Sui lookup yields an empty string, which ShowBox treats as no
 * statement.
 */
private String getSQLStmt(int i)
    {
    String Stmt = null;
    if(ObjTp.equals("QueryBox"))
        {
        try
           {
            Stmt = Sui.GetQryBox(i);
           }
        catch (Exception e)
           {
            Stmt = "";
           }
        }
    if(ObjTp.equals("QuerySheet"))
        {
       try
          {
           Stmt = Sui.GetSheetProp("SQLQUERY", i,"");
          }
       catch (Exception e)
          {
           Stmt = "";
          }
        }
    return Stmt == null ? "" : Stmt;
    }

    
private int getEntries() {
        if(ObjTp.equals("QueryBox"))
            {
              return Sui.GetQryBoxCnt();
            }
        if(ObjTp.equals("QuerySheet"))
            {
              return Sui.GetSheetCnt();               
            }
      return 0;
    }

    private javax.swing.JLabel getFindLabel() {
        var LFilter = new javax.swing.JLabel();
        LFilter.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        LFilter.setText("Find:");
        return LFilter;
    }

    /**
     * Sui.getFontSz must return an integer string, or Integer.parseInt throws
     * NumberFormatException and construction stops.
     */
    private void initializeComponents() {
        var image = new GetImageIcon();
        upButton.setIcon(image.GetImageIcon("up.png"));
        downButton.setIcon(image.GetImageIcon("down.png"));
        copyButton.setIcon(image.GetImageIcon("copy.png"));
        filterPanel.add(getFindLabel());
        queryTextArea.setFont(new java.awt.Font(Sui.GetFont(), java.awt.Font.PLAIN, Integer.parseInt(Sui.getFontSz())));
        filterTextField.setFont(new java.awt.Font(Sui.GetFont(), java.awt.Font.PLAIN, Integer.parseInt(Sui.getFontSz())));
        filterPanel.add(filterTextField);
        filterPanel.add(upButton);
        filterPanel.add(downButton);
        filterPanel.add(copyButton);
        upButton.setToolTipText("Search for previous query that matches the filter");
        downButton.setToolTipText("Search for next query that matches the search filter");
        copyButton.setToolTipText("Copy SQL to active query window");
    }

    /**
     * Must run after ObjTp is set, because the title built here calls getSheetName, which reads
     * ObjTp and queryNumber.
     */
    private void setupUI() {
        var contentPane = getContentPane();
        var buttonPanel = new javax.swing.JPanel();
        buttonPanel.add(executeButton);
        buttonPanel.add(executeXLSButton);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);
        setResizable(true);
        setTitle(ObjTp+"-viewer / Query:" + queryNumber + "-Sheet-" + getSheetName());
        setSize(480, 480);
        setLocation(200, 200);
        var scrollTxt = new javax.swing.JScrollPane(queryTextArea);
        scrollTxt.setFont(new java.awt.Font(Sui.GetFont(), java.awt.Font.PLAIN, Integer.parseInt(Sui.getFontSz())));
        contentPane.setLayout(new java.awt.BorderLayout());
        contentPane.add(filterPanel, BorderLayout.NORTH);
        contentPane.add(scrollTxt, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent we) {
                dispose();
            }
        });
    }

    private void setupListeners() {
        // Runs only the selection when there is one, otherwise the full text, through RunSql in
        // mode "S". The XLS button does the same with mode "F".
        executeButton.addActionListener((ActionEvent e) -> {
            if (queryTextArea.getSelectedText() == null) {
                new RunSql(queryTextArea.getText(), "S");
            } else {
                new RunSql(queryTextArea.getSelectedText(), "S");
            }
        });

        executeXLSButton.addActionListener((ActionEvent e) -> {
            if (queryTextArea.getSelectedText() == null) {
                new RunSql(queryTextArea.getText(), "F");
            } else {
                new RunSql(queryTextArea.getSelectedText(), "F");
            }
        });

        // Both focus handlers make Execute the default button, so Enter runs the query once
        // Execute has been focused.
        executeButton.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent e) {
                getRootPane().setDefaultButton(executeButton);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                getRootPane().setDefaultButton(executeButton);
            }
        });

        cancelButton.addActionListener((ActionEvent e) -> {
            dispose();
        });

        // Next passes "Prev", which moves to the next higher index. Previous passes "Next", which
        // moves lower. Neither applies a filter.
        nextButton.addActionListener((ActionEvent e) -> {
           SheetName=ShowBox(queryNumber, "Prev","");
        });

        previousButton.addActionListener((ActionEvent e) -> {
           SheetName=ShowBox(queryNumber, "Next","");
        });

        // Copies the whole text, not the selection, into the active query sheet through
        // Sui.setSQL, and only after Yes is chosen in the confirmation dialog.
        copyButton.addActionListener(e -> {
            int retc = JOptionPane.showConfirmDialog(null, "Do you want to replace the querytext in the active query sheet with this SQL?", "Overwrite query", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (retc == JOptionPane.YES_OPTION) {
                Sui.setSQL(queryTextArea.getText());
            }
        });

          // The filter is trimmed and uppercased to match the uppercased statements. A filter that
          // is empty after trimming makes the move a single unfiltered step. This button searches
          // toward lower indexes; the up button searches toward higher ones.
          downButton.addActionListener(e->{
            var f=filterTextField.getText().trim().toUpperCase();
            SheetName=ShowBox(queryNumber, "Next",f);
         });

        upButton.addActionListener(e -> {
            var f=filterTextField.getText().trim().toUpperCase();
            SheetName=ShowBox(queryNumber, "Prev",f);
        });

    }

    private void runQryBoxSQL() {
        if (queryTextArea.getSelectedText().isEmpty()) {
            new RunSql(queryTextArea.getText(), "S");
        } else {
            new RunSql(queryTextArea.getText(), "S");
        }        
    }
        
/**
 * Returns the sheet name for queryNumber, from GetQrySheetNm for QueryBox and from GetSheetNm
 * otherwise. Any exception yields "Unknown".
 */
private String getSheetName() {
    String query_Sheet_Name ;
    try {
         if(ObjTp.equals("QueryBox"))
            {
              query_Sheet_Name = Sui.GetQrySheetNm(queryNumber);
            }   
         else
             {
                query_Sheet_Name = Sui.GetSheetNm(queryNumber);
             }
        } catch (Exception e) {
        query_Sheet_Name = "Unknown";
        }
   return query_Sheet_Name;
    }
}
