/*
 * Shows an SQL statement in a window whose behaviour depends on Exec. With Exec true, the text is
 * editable and the window offers Execute, Cancel and Copy to Sheet. With Exec false, the text is
 * read-only and only Cancel is offered. Execute, Cancel and the window's close box always dispose
 * the frame.
 */
import javax.swing.JOptionPane;

class ShowSQL extends javax.swing.JFrame
   {
    private static final long serialVersionUID = 1L;

    private final javax.swing.JRootPane pRoot;

    private final javax.swing.JTextArea TeArea = new javax.swing.JTextArea();

    private final javax.swing.JButton BuCancel = new javax.swing.JButton("Cancel");

    private final javax.swing.JButton BuExec = new javax.swing.JButton("Execute");

    /**
     * Starts as the constructor's SQL and is overwritten by Execute with the text actually run.
     * setText does not change it.
     */
    private String qry;

ShowSQL(String SQL, boolean Exec)
   {
    qry = SQL;
    pRoot=getRootPane();
    var pCont = getContentPane();
    var but = new javax.swing.JPanel();
    setResizable(true);
    setTitle("Show SQL");
    setSize(400, 400);
    setLocation(200, 200);
    var scrollTxt = new javax.swing.JScrollPane(TeArea);
    scrollTxt.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    var gbc = new java.awt.GridBagConstraints();
    if (Exec)
       {
        but.add(BuExec, gbc);
        but.add(BuCancel, gbc);
        var buCopy= new javax.swing.JButton("Copy to Sheet ");
        but.add(buCopy, gbc);
        BuExec.addFocusListener(new java.awt.event.FocusAdapter()
           {
            public void focusGained(java.awt.event.FocusEvent e)
               {
                pRoot.setDefaultButton(BuExec);
               }
            public void focusLost(java.awt.event.FocusEvent e)
                {
                 pRoot.setDefaultButton(BuExec);
               }
           });
        // Runs the selection if there is one, otherwise all text, in RunSql mode "S", then closes
        // the window. The RunSql instance is not kept.
        BuExec.addActionListener(e->{
            if (TeArea.getSelectedText() == null)
               {
                qry = TeArea.getText();
               }
            else
               {
                qry = TeArea.getSelectedText();
               }
            @SuppressWarnings("unused")
            var tmpRun = new RunSql(qry, "S");
            dispose();
           });

           // The whole text goes to the active sheet only on Yes, but the window closes on either
           // answer.
           buCopy.addActionListener(e->{
            int retc = JOptionPane.showConfirmDialog(null, "Do you want to replace the querytext in the active query sheet with this SQL?", "Overwrite query", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
               if (retc == JOptionPane.YES_OPTION) 
               {
               Sui.setSQL(TeArea.getText());
               }
               dispose(); 
           });
       }
    else
       {
        but.add(BuCancel, gbc);
       }

     // Cancel becomes the default button on both focus gain and loss. In Exec mode, Execute does
     // the same, so whichever of the two was focused last answers Enter.
     BuCancel.addFocusListener(new java.awt.event.FocusAdapter()
       {
        public void focusGained(java.awt.event.FocusEvent e)
            {
             pRoot.setDefaultButton(BuCancel);
            }
        public void focusLost(java.awt.event.FocusEvent e)
            {
             pRoot.setDefaultButton(BuCancel);
            }
       });
     BuCancel.addActionListener(e->{
                    dispose();
               });

     TeArea.setText(SQL);
     TeArea.setEditable(Exec);
     addWindowListener(new java.awt.event.WindowAdapter()
       {
        public void windowClosing(java.awt.event.WindowEvent we)
            {
             dispose();
            }
       });
    pCont.setLayout(new java.awt.BorderLayout());
    pCont.add(scrollTxt, "Center");
    pCont.add(but, "South");
    show();
   }

public void setText(String Qry)
   {
    TeArea.setText(Qry);
   }
   }
