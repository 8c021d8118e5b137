/*
 * Shows a block of text in a read-only scrolling window. The Cancel button and the window's close
 * box both dispose the frame. The Format XML button passes the text through FormatXML.FormatXML.
 */
import java.awt.BorderLayout;

class ShowCol extends javax.swing.JFrame
{
private static final long serialVersionUID = 1L;
private final javax.swing.JRootPane pRoot;
private final javax.swing.JTextArea TeArea = new javax.swing.JTextArea();
private final javax.swing.JButton BuCancel = new javax.swing.JButton("Cancel");

ShowCol(String TXT)
   {
    pRoot=getRootPane();
    var pCont = getContentPane();
    var butPan = new javax.swing.JPanel();
    setResizable(true);
    setTitle("Show Column Content");
    setSize(400, 400);
    setLocation(200, 200);
    var scrollTxt = new javax.swing.JScrollPane(TeArea);
    scrollTxt.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    var gb = new java.awt.GridBagLayout();
    var gbc = new java.awt.GridBagConstraints();
    butPan.add(BuCancel, gbc);
    var buXML = new javax.swing.JButton("Format XML");
    butPan.add(buXML, gbc);
    // Cancel is made the default button both when it gains focus and when it loses focus, so once
    // Cancel has been focused, Enter in the window keeps triggering it.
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
 
     buXML.addActionListener(e->{
         // With no selection, the whole text is replaced by the formatted result. With a
         // selection, only the selected part is sent to FormatXML, and its result is handed to
         // replaceSelection.
         if(TeArea.getSelectedText()==null)
             {
              TeArea.setText(FormatXML.FormatXML(TeArea.getText()));
             }
         else
         {
          TeArea.replaceSelection(FormatXML.FormatXML(TeArea.getSelectedText()));
         }
               });

     TeArea.setText(TXT);
     TeArea.setEditable(false);
     addWindowListener(new java.awt.event.WindowAdapter()
       {
        public void windowClosing(java.awt.event.WindowEvent we)
            {
             dispose();
            }
       });
    pCont.setLayout(new java.awt.BorderLayout());
    pCont.add(scrollTxt, BorderLayout.CENTER);
    pCont.add(butPan, BorderLayout.SOUTH);
    show();
   }
}
