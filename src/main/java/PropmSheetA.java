/*
 * Opens the preferences window: a fixed-size frame with one tab holding the PropmSheet form and an
 * OK / Apply / Cancel row below it. Closing the window or pressing Cancel hides and disables the
 * frame. OK only disables it. The buttons are created lazily, so the instances placed in the panel
 * are the same ones that get listeners later.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PropmSheetA extends JFrame
{
private static final long serialVersionUID = 1L;

private JTabbedPane tp;
private JButton BOK, BApply, BCancel;

public PropmSheetA()
   {
    super("Sui Sheet Preferences");

    // The icon is loaded from pref.gif, resolved relative to this class's location.
    setIconImage((new ImageIcon(getClass().getResource("pref.gif"))).getImage());
    Container cont = getContentPane();
    cont.setLayout(new BorderLayout());
        
    setResizable(false);
    tp=getTp();
    PropmSheet ps = new PropmSheet();
    // The tab shows ps.getQryPan(), the panel that holds the form, not ps itself.
    tp.add("Sheet Preferences",ps.getQryPan());
    cont.add("North",tp);
    cont.add("South",getButtPanel());
    setSize(500,400);
    // show() makes the frame visible here, before the window and button listeners below are
    // attached.
    show();
    addWindowListener(new WindowAdapter()
       {
        public void windowClosing(WindowEvent we) 
                             {
                              // Closing hides the frame and disables it (disable() is
                              // setEnabled(false)). The frame is not disposed.
                              setVisible(false);
                              disable();
                             }
        });

     getBCancel().addActionListener((ActionEvent e) -> 
     {
     setVisible(false);
     disable();
     }
     );                      
          
      getBOK().addActionListener( (ActionEvent e) -> 
     {
     // OK disables the frame but leaves it on screen.
     disable();
     } );
     
     getBApply().addActionListener( (ActionEvent e) -> 
     {
          
     } );   
   }                      // end constructor


/**
 * Every call returns the same button, so the one added by getButtPanel during construction is the
 * one given its listener in the constructor. The same holds for getBOK and getBCancel.
 */
private JButton getBApply() {
        if (BApply == null)
        {
          BApply= new JButton( "Apply ");
        }
        return BApply;
    }  // end getBApply

private JButton getBOK() {
        if (BOK == null)
        {
          BOK= new JButton( "  OK  ");
        }
        return BOK;
    }  // end getBOK

private JButton getBCancel() {
        if (BCancel == null)
        {
          BCancel = new JButton("Cancel");
          BCancel.setSize(10,10);
        }
        return BCancel;
    }  // end getBCancel


private JTabbedPane getTp()
   {
    tp=new JTabbedPane();
    return tp;
   }      // end getTp


private JPanel getButtPanel() {
        JPanel buttPanel = new JPanel( new GridBagLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
       
        buttPanel.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
   
        // 12-pixel left and right insets space the three buttons apart in row 0.
        gbc.insets.left=12;
        gbc.insets.right=12;
     
        gbc.gridx = 0;
        gbc.gridy = 0;
        buttPanel.add(getBOK(),gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        buttPanel.add(getBApply(),gbc);
    
        gbc.gridx = 2;
        gbc.gridy = 0;
        buttPanel.add(getBCancel(),gbc);   
     
        return  buttPanel;
    } // end getButtPanel  
  
public static void main(String[] args) 
{
    new PropmSheetA();
}

}   // end class
