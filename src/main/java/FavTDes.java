/*
 * Opens a small fixed-size window to edit the description of the current favorite toolbar, which
 * is stored in Sui's application properties under "SUI.FAVTDES." plus the toolbar number. OK saves
 * the text with Sui.PutAppProp and Sui.StoreProp, then closes; Cancel or closing the window
 * discards edits.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * FavTDes is a window where the description of the selected
 * Favorite query toolbar can be changed.
 * The Description is stored in the Sui properties file
 */
public class FavTDes extends JFrame {

   private static final long serialVersionUID = 1L;

   final JRootPane     pRoot;
   final Container     pCont;
   final JTextArea     TeArea      ;
   final JScrollPane   ScrollTxt   ;
   final JButton       BuCancel    ;
   final JButton       BuOK        ;

   public FavTDes() {

      TeArea = new JTextArea();
      ScrollTxt = new JScrollPane(TeArea);
      BuCancel = new JButton("Cancel");
      BuOK = new JButton("OK");
      // The number read here only picks the text shown; OK reads the number again when saving.
      int  BarNo = Sui.GetFavBarNo();
      pRoot = getRootPane();
      pCont = getContentPane();
      setResizable(false);
      setTitle("Favorite Query Toolbar Description");
      setSize(268, 185);
      setLocation(200, 200);
      // With no layout manager each component is placed by the setBounds values below, matching
      // the 268 by 185 frame size.
      pCont.setLayout(null);
      ScrollTxt.setFont(new Font("Dialog", Font.PLAIN, 12));
      ScrollTxt.setBounds(15,15,235,100);
      pCont.add(ScrollTxt);
      pCont.add(BuOK);
      BuOK.setBounds(15,120,110,30);
      pCont.add(BuCancel);
      BuCancel.setBounds(140,120,110,30);
      // A toolbar with no description yet shows a single space.
      TeArea.setText(Sui.GetAppProp("SUI.FAVTDES."+BarNo," "));

//
//    Close window
//
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent we) {
            dispose();
         }
      });

//
//    Focus listener for ok button
//
      BuOK.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent e) {
            // Whichever button has focus becomes the root pane default, so Enter triggers it.
            pRoot.setDefaultButton(BuOK);
         }
      });

//
//    Action listener for ok
//
      BuOK.addActionListener(e -> {
         Sui.PutAppProp("SUI.FAVTDES."+Sui.GetFavBarNo(),TeArea.getText());
         Sui.StoreProp();
         dispose();
      });

//
//    Focus listener for Cancel button
//
      BuCancel.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent e) {
            pRoot.setDefaultButton(BuCancel);
         }
         @Override
         public void focusLost(FocusEvent e) {
            // Cancel stays the default even after it loses focus, until OK gains focus.
            pRoot.setDefaultButton(BuCancel);
         }
      });

//
//    Action listener for cancel
//
      BuCancel.addActionListener(e -> dispose());

      pCont.repaint();
      show();
   }
}
