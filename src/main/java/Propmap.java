/*
 * Edits the ordered list of class-path entries stored as properties SUI.CLASSPATH.0, .1, ... in an
 * editable combo box. The constructor loads consecutive keys into the box, lays out the buttons
 * and wires them. Up and Down swap neighbours, Delete removes the selected entry, and the add
 * button appends a jar picked in a file chooser. Apply first folds any text typed into the box
 * into the list via UpdList. It then clears the stored keys, runs ClassLoad, and writes item i
 * back under key i. An item listener records the last deselected and selected items in ObjB and
 * ObjA for UpdList.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Propmap extends JFrame

{

private static final long serialVersionUID = 1L;
   boolean 	 fComponentsAdjusted = false;  
	
   /**
    * ObjB is the item most recently deselected in JCpBox and ObjA the one most recently selected.
    * Both are set by the item listener and read by UpdList.
    */
   private Object ObjB = new Object();
   private Object ObjA = new Object();

   private int SelIx;
   /**
    * Set true on every SELECTED event and cleared by each UpdList call. UpdList only acts when it
    * is true.
    */
   private boolean ListUpd = false;

                                    
   private JPanel CpPanel = new JPanel(); 
   private JPanel ButtonPanel = new JPanel();
   
   protected GetImageIcon I = new GetImageIcon();
   protected ImageIcon leftI = new ImageIcon();
   protected ImageIcon downI = new ImageIcon();
   protected ImageIcon upI = new ImageIcon();
   protected ImageIcon delI = new ImageIcon();
   protected ImageIcon propI = new ImageIcon();

   Container cont;
   JTextField TCommStr = new JTextField(2);
   /**
    * Item i of this box is saved as SUI.CLASSPATH.i, so the list order is the stored order.
    */
   javax.swing.JComboBox<Object> JCpBox = new javax.swing.JComboBox<Object>(); 

   static GetPropFromJar S = new GetPropFromJar();


   public Propmap() 
   {
    super("Add class path");
    
    new ParseSQL();       

    JCpBox.setFont(new Font("Dialog", Font.PLAIN, 10));
    JCpBox.setPreferredSize(new java.awt.Dimension(200, 25));  
    JCpBox.setEditable(true);
    
    leftI= I.GetImageIcon("back.gif");
    downI= I.GetImageIcon("down.gif");
    upI  = I.GetImageIcon("up.gif");
    delI = I.GetImageIcon("delete.gif");
    propI = I.GetImageIcon("prop.gif");
    
    setIconImage(  (new ImageIcon(getClass().getResource("prop.gif"))).getImage());
    
    int i=0;
    // Keys are read from 0 upward until the first missing one. With keys 0 and 1 present, two
    // items are added, key 2 returns null, and index 0 is selected. A gap stops loading, so later
    // keys are ignored. With no keys the box stays empty and nothing is selected.
    while (true)
    {
           Integer In = new Integer(i);               
           String cp = Sui.GetCPProp("SUI.CLASSPATH."+In.toString().trim());           
           if (cp == null)
             {
              if (i>0) 
                    JCpBox.setSelectedIndex(0); 
              break;
             }
           JCpBox.addItem(cp);
           i++;
    }

    JButton BU_Apply  = new JButton("Apply");        
    JButton BU_Cancel = new JButton("Cancel");
    JButton BU_Left   = new JButton(leftI);
    JButton BU_Del    = new JButton(delI);
    JButton BU_Up     = new JButton(upI);
    JButton BU_Down   = new JButton(downI);

    BU_Left.setPreferredSize(new java.awt.Dimension(25, 25));      
    BU_Del.setPreferredSize(new java.awt.Dimension(25, 25)); 
    BU_Up.setPreferredSize(new java.awt.Dimension(25, 25));
    BU_Down.setPreferredSize(new java.awt.Dimension(25, 25));

    setResizable(false);
    cont=getContentPane();  
    cont.setLayout(new BorderLayout());

    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    CpPanel.setLayout(gb);
    // gridx is left at RELATIVE, so the row-0 components land left to right in the order added:
    // up, delete, combo box, add. Down goes on row 1.
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTHWEST; 
    gbc.gridy = 0;  
    
    CpPanel.setLayout(gb);  

    gbc.gridy=0; 
    CpPanel.add(BU_Up,gbc); 
    BU_Up.setToolTipText("Move selected classpath up");

    CpPanel.add(BU_Del,gbc); 
    BU_Del.setToolTipText("Remove selected classpath");

    CpPanel.add(JCpBox,gbc); 
    CpPanel.add(BU_Left,gbc); 
    BU_Left.setToolTipText("Add selected classpath");
    
    gbc.gridy=1; 
    CpPanel.add(BU_Down,gbc);
    BU_Down.setToolTipText("Move selected classpath down");
    
    CpPanel.setBorder( BorderFactory.createTitledBorder("Class path properties"));
    cont.add(CpPanel, BorderLayout.NORTH);
    
    ButtonPanel.setLayout(gb);      
    gbc.gridy=0; 
    gbc.gridx=2; 
    ButtonPanel.add(BU_Apply,gbc);
    
    gbc.gridx=3;
    ButtonPanel.add(BU_Cancel,gbc);
    
    gbc.anchor = GridBagConstraints.NORTHWEST; 
    gbc.insets = new Insets(0, 0, 0, 0);
    setSize(420,150);
    
    gbc.gridy=1; 
    gbc.gridx=1; 
    cont.add(ButtonPanel, BorderLayout.SOUTH);
    
    JCpBox.addItemListener(new ItemListener() 
    {
    public void itemStateChanged(ItemEvent e)
      {                   
       // When the user types new text and commits it, the editable box deselects the old item
       // (kept in ObjB) and selects the typed text (kept in ObjA). UpdList later uses this pair to
       // replace the old item.
       if( e.getStateChange() == ItemEvent.DESELECTED) ObjB=e.getItem();
       if( e.getStateChange() == ItemEvent.SELECTED) 
             {
              ObjA=e.getItem();
              ListUpd=true; 
             }
      }
    });     
    
      BU_Cancel.addActionListener( new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           			
      		dispose();
         } 
      } );
     
      BU_Apply.addActionListener( new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           			
       
          // Any typed edit is folded into the list before saving, or it would be lost.
          UpdList();
          // remove previos list
          for (int j=0;Sui.GetCPProp("SUI.CLASSPATH."+j) != null;j++)
                    {
                     Integer In = new Integer(j);               
                     // Keys from 0 up to the first missing one are removed, so the saved list
                     // is rewritten from scratch instead of merged with earlier entries.
                     Sui.RemCPProp("SUI.CLASSPATH."+In.toString().trim());           
                    } 

          new ClassLoad();

    	   // Save list
          for (int i=0;i<JCpBox.getItemCount();i++)
                    {
                     Integer In = new Integer(i);       
                     // Each item is read by selecting it. This fires the item listener on every
                     // step and leaves the last item selected.
                     JCpBox.setSelectedIndex(i);         
                     Sui.PutCPProp("SUI.CLASSPATH."+In.toString().trim(),(String)JCpBox.getSelectedItem());
                    }          


          if (JCpBox.getSelectedIndex()<0 && JCpBox.getItemCount()>0) JCpBox.setSelectedIndex(0);
         }
      } );

      BU_Del.addActionListener( new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           	
          int i;
     		 i=JCpBox.getSelectedIndex();
     		 if (i<0)
     		    {
     			 // With no selection there is nothing to delete, so only a message is shown.
     			 JOptionPane.showInternalMessageDialog(cont,"No row Selected, Delete not possible", "No row Selected",JOptionPane.INFORMATION_MESSAGE);
     		    }
     		 else
     		    {
        		 JCpBox.removeItemAt(i);	
     		    }
         }
      } );
      
      BU_Down.addActionListener( new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           	
          int i,j;
          String tm1, tm2;
     	   i=JCpBox.getSelectedIndex();
     	   if (i<0)
     		   {
     			JOptionPane.showInternalMessageDialog(cont,"No row Selected, Row can not be moved", "No row Selected", JOptionPane.INFORMATION_MESSAGE);
     		   }
     	   else
     		   {
              // j is the last index. For example, with 3 items and i=1, j=2 > i, so the swap runs.
              // Removing index 1 twice drops items 1 and 2 as the list shifts. Item 2 is
              // reinserted at 1 and item 1 at 2. Selecting 2 keeps the moved entry selected.
              j=JCpBox.getItemCount()-1;
              if (j<=i)
                 {
                  JOptionPane.showInternalMessageDialog(cont,"Row is already at bottom, can not be moved further down", "Move not possible", JOptionPane.INFORMATION_MESSAGE);
                 }
              else
                 {
                 tm1=(String)JCpBox.getItemAt(i);
                 tm2=(String)JCpBox.getItemAt(i+1);
     	         JCpBox.removeItemAt(i);
    	           JCpBox.removeItemAt(i);
    	           JCpBox.insertItemAt(tm2,i);
    	           JCpBox.insertItemAt(tm1,i+1);
             	  JCpBox.setSelectedIndex(i+1);
                 }
    		    }
         }
      });

      BU_Up.addActionListener( new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           	
          int i;
          String tm1, tm2;
     	   i=JCpBox.getSelectedIndex();
     	   if (i<0)
     		  {
     			JOptionPane.showInternalMessageDialog(cont,"No row Selected, Row can not be moved", "No row Selected", JOptionPane.INFORMATION_MESSAGE);
     		  }
     	   else
     		  if (i<=0)
        		 {
        		  // Only i == 0 reaches here, since negative i was handled above.
        		  JOptionPane.showInternalMessageDialog(cont,"Row is already at top, can not be moved further up", "Move not possible", JOptionPane.INFORMATION_MESSAGE);
        		 }
        	   else
        		 {
        		  // For example, with i=2, items 2 and 1 are removed (higher index first, so index
        		  // 1 is unchanged). Item 2 is reinserted at 1 and item 1 at 2. Selection follows
        		  // the moved entry to 1.
        		  tm1=(String)JCpBox.getItemAt(i);
        		  tm2=(String)JCpBox.getItemAt(i-1);
            		JCpBox.removeItemAt(i);
    		        JCpBox.removeItemAt(i-1);
    		        JCpBox.insertItemAt(tm1,i-1);
    		        JCpBox.insertItemAt(tm2,i);
             		JCpBox.setSelectedIndex(i-1);
        		  }
         }
      });
      
      BU_Left.addActionListener(new ActionListener() 
      {
      public void actionPerformed(ActionEvent e)
         {           
     	  // The chooser opens in Sui.GetDefPath() and filters for .jar files. On anything but
     	  // approval nothing is added.
     	  JFileChooser fd = new JFileChooser(Sui.GetDefPath());
     	  fd.setFileFilter(new FileSuff("jar", "Query Filter (*.jar)"));
	  
          // Result code which is returned by showOpenDialog

     	  int rc = fd.showOpenDialog(null);

     	  if (rc != JFileChooser.APPROVE_OPTION) return;
     	  String fi=fd.getSelectedFile().toString();
    			
        	// The chosen path is appended as plain text at the end, so a new entry gets the next
        	// key on Apply.
        	JCpBox.addItem(fi);
         }
      } );
      
      addWindowListener(new WindowAdapter()
      {
      public void windowClosing(WindowEvent we) 
         {
          dispose();
         }
      });
      
      setLocation(30,30);
      show();
   }
 
 public void UpdList()
    {
     // The fields are copied first because setSelectedItem below fires item events that overwrite
     // ObjA and ObjB.
     Object tObjB=ObjB;
     Object tObjA=ObjA;
     // The method acts only after a new selection that differs from the previous one and is not an
     // existing item (index -1), i.e. typed text. For example, with ["a.jar","b.jar"], "b.jar"
     // selected and "c.jar" typed: ObjB="b.jar" and ObjA="c.jar". "b.jar" is reselected (index 1),
     // replaced by "c.jar" at 1, and 1 is selected. When the old item is not in the list (as in an
     // empty list), the typed item is added at the end instead.
     if (tObjA != tObjB && ListUpd)
    	  if (JCpBox.getSelectedIndex()<0)
    		  {
           JCpBox.setSelectedItem(tObjB);
           SelIx=JCpBox.getSelectedIndex();
           
           if (SelIx >= 0)
        		     {        		 
    	             JCpBox.removeItemAt(SelIx);
           	        JCpBox.insertItemAt(tObjA,SelIx);
                  JCpBox.setSelectedIndex(SelIx);	            	         
    		        }
           else
                 {
                  JCpBox.addItem(tObjA);
                  JCpBox.setSelectedItem(tObjA);
                 }
           // Setting both to the new item makes a repeated call see no change.
           ObjB = tObjA;
           ObjA = tObjA;              
        	 }
     // Cleared on every call, even when nothing was replaced.
     ListUpd=false;
    }

 public void itemStateChanged(ItemEvent x) 
 {
 
 }

public static void main(String[] args) 
{
    new Propmap();
}


}   // end class Propmap
