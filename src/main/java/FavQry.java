/*
 * Shows 35 favorite query buttons on four tabs of a vertical toolbar. Their queries and
 * descriptions live in one Properties object, which is loaded from and saved to a file in Sui's
 * home folder. Slot i uses the keys "SUI.FAVQRY.i" and "SUI.FAVQRYDES.i"; a button is enabled only
 * while its query is not blank, and its tooltip shows the description. A click shows the query, a
 * double-click runs it and a right press opens a FavPop menu. That menu edits the slot through the
 * package methods here and then calls StoreQryProp to write the file.
 */
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * FavQry is a toolbar of 35 favorite query<br>
 * Mouse Button 1 single click Show query<br>
 * Mouse Button 1 double-click execute query<br>
 * Right mouse button press shows the pop menu
 */
class FavQry extends JToolBar {

   private static final long serialVersionUID = 1L;

   /**
    * Per-slot copies filled by LoadQryProp and reset by setq; lookups in this class go to FavProp,
    * not these arrays.
    */
   private final String [] FavQuery    = new String [35];
   private final String [] FavQueryDes = new String [35];
   private final Properties FavProp    = new Properties();    // file for favorite query
   /**
    * Button i serves slot i, for i from 0 to 34.
    */
   private final JButton[] Tbq         = new JButton[35];     // query toolbar

   public FavQry() {

      setOrientation(JToolBar.VERTICAL);
      JTabbedPane    Tp = new JTabbedPane();
      JPanel         P1 = new JPanel();
      JPanel         P2 = new JPanel();
      JPanel         P3 = new JPanel();
      JPanel         P4 = new JPanel();
      ImageIcon      q1 = new ImageIcon(getClass().getResource("q1.gif"));
      ImageIcon      q2 = new ImageIcon(getClass().getResource("q2.gif"));
      ImageIcon      q3 = new ImageIcon(getClass().getResource("q3.gif"));
      ImageIcon      q4 = new ImageIcon(getClass().getResource("q4.gif"));
      ImageIcon      q5 = new ImageIcon(getClass().getResource("q5.gif"));
      ImageIcon      q6 = new ImageIcon(getClass().getResource("q6.gif"));
      ImageIcon      q7 = new ImageIcon(getClass().getResource("q7.gif"));
      ImageIcon      q8 = new ImageIcon(getClass().getResource("q8.gif"));
      ImageIcon      q9 = new ImageIcon(getClass().getResource("q9.gif"));
      ImageIcon     q10 = new ImageIcon(getClass().getResource("qa.gif"));
      ImageIcon     q11 = new ImageIcon(getClass().getResource("qb.gif"));
      ImageIcon     q12 = new ImageIcon(getClass().getResource("qc.gif"));
      ImageIcon     q13 = new ImageIcon(getClass().getResource("qd.gif"));
      ImageIcon     q14 = new ImageIcon(getClass().getResource("qe.gif"));
      ImageIcon     q15 = new ImageIcon(getClass().getResource("qf.gif"));
      ImageIcon     q16 = new ImageIcon(getClass().getResource("qg.gif"));
      ImageIcon     q17 = new ImageIcon(getClass().getResource("qh.gif"));
      ImageIcon     q18 = new ImageIcon(getClass().getResource("qi.gif"));
      ImageIcon     q19 = new ImageIcon(getClass().getResource("qj.gif"));
      ImageIcon     q20 = new ImageIcon(getClass().getResource("qk.gif"));
      ImageIcon     q21 = new ImageIcon(getClass().getResource("ql.gif"));
      ImageIcon     q22 = new ImageIcon(getClass().getResource("qm.gif"));
      ImageIcon     q23 = new ImageIcon(getClass().getResource("qn.gif"));
      ImageIcon     q24 = new ImageIcon(getClass().getResource("qo.gif"));
      ImageIcon     q25 = new ImageIcon(getClass().getResource("qp.gif"));
      ImageIcon     q26 = new ImageIcon(getClass().getResource("qq.gif"));
      ImageIcon     q27 = new ImageIcon(getClass().getResource("qr.gif"));
      ImageIcon     q28 = new ImageIcon(getClass().getResource("qs.gif"));
      ImageIcon     q29 = new ImageIcon(getClass().getResource("qt.gif"));
      ImageIcon     q30 = new ImageIcon(getClass().getResource("qu.gif"));
      ImageIcon     q31 = new ImageIcon(getClass().getResource("qv.gif"));
      ImageIcon     q32 = new ImageIcon(getClass().getResource("qw.gif"));
      ImageIcon     q33 = new ImageIcon(getClass().getResource("qx.gif"));
      ImageIcon     q34 = new ImageIcon(getClass().getResource("qy.gif"));
      ImageIcon     q35 = new ImageIcon(getClass().getResource("qz.gif"));

      Tp.setFont(new Font("Dialog",Font.PLAIN,9));
      Tp.add(P1,"1");
      Tp.add(P2,"2");
      Tp.add(P3,"3");
      Tp.add(P4,"4");
      // Each tab has nine grid rows; the last tab holds only slots 27 to 34, so one row stays
      // empty.
      P1.setLayout(new GridLayout(9,1));
      P2.setLayout(new GridLayout(9,1));
      P3.setLayout(new GridLayout(9,1));
      P4.setLayout(new GridLayout(9,1));
      Tbq[ 0]= new JButton(q1);
      Tbq[ 1]= new JButton(q2);
      Tbq[ 2]= new JButton(q3);
      Tbq[ 3]= new JButton(q4);
      Tbq[ 4]= new JButton(q5);
      Tbq[ 5]= new JButton(q6);
      Tbq[ 6]= new JButton(q7);
      Tbq[ 7]= new JButton(q8);
      Tbq[ 8]= new JButton(q9);
      Tbq[ 9]= new JButton(q10);
      Tbq[10]= new JButton(q11);
      Tbq[11]= new JButton(q12);
      Tbq[12]= new JButton(q13);
      Tbq[13]= new JButton(q14);
      Tbq[14]= new JButton(q15);
      Tbq[15]= new JButton(q16);
      Tbq[16]= new JButton(q17);
      Tbq[17]= new JButton(q18);
      Tbq[18]= new JButton(q19);
      Tbq[19]= new JButton(q20);
      Tbq[20]= new JButton(q21);
      Tbq[21]= new JButton(q22);
      Tbq[22]= new JButton(q23);
      Tbq[23]= new JButton(q24);
      Tbq[24]= new JButton(q25);
      Tbq[25]= new JButton(q26);
      Tbq[26]= new JButton(q27);
      Tbq[27]= new JButton(q28);
      Tbq[28]= new JButton(q29);
      Tbq[29]= new JButton(q30);
      Tbq[30]= new JButton(q31);
      Tbq[31]= new JButton(q32);
      Tbq[32]= new JButton(q33);
      Tbq[33]= new JButton(q34);
      Tbq[34]= new JButton(q35);

      P1.add(Tbq[ 0]);
      P1.add(Tbq[ 1]);
      P1.add(Tbq[ 2]);
      P1.add(Tbq[ 3]);
      P1.add(Tbq[ 4]);
      P1.add(Tbq[ 5]);
      P1.add(Tbq[ 6]);
      P1.add(Tbq[ 7]);
      P1.add(Tbq[ 8]);
      P2.add(Tbq[ 9]);
      P2.add(Tbq[10]);
      P2.add(Tbq[11]);
      P2.add(Tbq[12]);
      P2.add(Tbq[13]);
      P2.add(Tbq[14]);
      P2.add(Tbq[15]);
      P2.add(Tbq[16]);
      P2.add(Tbq[17]);
      P3.add(Tbq[18]);
      P3.add(Tbq[19]);
      P3.add(Tbq[20]);
      P3.add(Tbq[21]);
      P3.add(Tbq[22]);
      P3.add(Tbq[23]);
      P3.add(Tbq[24]);
      P3.add(Tbq[25]);
      P3.add(Tbq[26]);
      P4.add(Tbq[27]);
      P4.add(Tbq[28]);
      P4.add(Tbq[29]);
      P4.add(Tbq[30]);
      P4.add(Tbq[31]);
      P4.add(Tbq[32]);
      P4.add(Tbq[33]);
      P4.add(Tbq[34]);
      add(Tp);
      for (int i=0;i<=34;i++) {
         // Copying the loop index into a final local lets each listener keep its own slot number.
         final int Inx = i;
         Tbq[i].addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
               // Button 3 is tested on press, not click, so the menu opens as soon as the right
               // button goes down.
               if ((e.getModifiersEx()&MouseEvent.BUTTON3_DOWN_MASK) != 0) {
                  showPop(e,GetQryProp("SUI.FAVQRY."+Inx," "),Inx);
               }
            }
         });
         // The action event of a click shows the slot's SQL; a missing key gives an empty string
         // here.
         Tbq[i].addActionListener(e -> new ShowSQL(GetQryProp("SUI.FAVQRY."+Inx),true));
         Tbq[i].addMouseListener(new MouseAdapter() { 
            @Override
            public void mouseClicked(MouseEvent e) { 
               // A second click in quick succession runs the query with mode "S", the same as
               // Execute in the menu.
               if (e.getClickCount() == 2) { 
                  new RunSql(GetQryProp("SUI.FAVQRY."+Inx),"S");
               } 
            } 
         });
      }
      // Starts with number 0, the file without a numeric suffix.
      LoadQryProp(0); // and load the query properties
   }

/**
 * load query property file
 */
   void LoadQryProp(int suff) {
      // Every slot is reset first, so if the file cannot be read all buttons stay disabled with
      // the "does not exist" tooltip.
      for (int i=0;i<=34;i++) {
         Tbq[i].setEnabled(false);
         FavQuery[i]=" ";
         FavQueryDes[i]=" ";
         Tbq[i].setToolTipText("Favorite query does not exist");
      }
      try {
         // Clearing drops keys from a previously loaded file, so a smaller file does not leave
         // stale slots.
         FavProp.clear();
         String n_suff;
         try {
            // Any failure reading the desktop property falls back to no infix in the file name.
            n_suff=Sui.GetAppProp("SUI.TDESK"," ").trim();
         } catch (Exception e) {
            n_suff="";
         }
         String Ds;
         // For example, with SUI.TDESK set to X, suff 0 reads FavoX.pro and suff 3 reads
         // FavoX.pro3, both under Sui.GetHome().
         if (suff > 0) {
            Ds = Sui.GetHome()+"Favo"+n_suff+".pro"+suff;
         } else {
            Ds = Sui.GetHome()+"Favo"+n_suff+".pro";
         }
         try (FileInputStream FFavoI = new FileInputStream(Ds)) {
            FavProp.load(FFavoI);
         }
         for (int i=0;i<=34;i++) {
            try {
               // Missing keys give a single space, so blank slots end up as " " like the reset
               // values.
               FavQuery[i]=GetQryProp("SUI.FAVQRY."+i," ");
            } catch (NullPointerException x) {
               FavQuery[i]=" ";
            }
            try {
               FavQueryDes[i]=GetQryProp("SUI.FAVQRYDES."+i," ");
            } catch (NullPointerException x) {
               FavQueryDes[i]=" ";
            }
            if (FavQuery[i].trim().equals("")) {
               Tbq[i].setEnabled(false);
            } else {
               Tbq[i].setEnabled(true);
            }
            // Tooltip choice: a description wins; without one, the text says whether the query is
            // missing or only its description.
            if (FavQueryDes[i].trim().equals("")) {
               if (FavQuery[i].trim().equals("")) {
                  Tbq[i].setToolTipText("Favorite query does not exist");
               } else {
                  Tbq[i].setToolTipText("Favorite query description is missing");
               }
            } else {
               Tbq[i].setToolTipText(FavQueryDes[i]);
            }
         }
      } catch (IOException e) {
      }
   }

/**
 * get property from query file
 * @param Key name of key
 * @return the property
 */
   String GetQryProp(String Key) {
      return GetQryProp(Key,"");
   }

/**
 * get property from query file
 * @param Key name of key
 * @param Def Default value
 * @return the property
 */
   String GetQryProp(String Key, String Def) {
      // A null key makes the Properties lookup throw, which is turned into the default.
      try {
         return FavProp.getProperty(Key,Def);
      } catch (NullPointerException x) {
         return Def;
      }
   }

/**
 * put a query in favorite query matrix
 * @param Key  name of key
 * @param Value the query
 */
   void PutQryProp(String Key, String Value) {
      // Changes stay in memory until StoreQryProp writes the file.
      FavProp.put(Key,Value);
   }

   /**
    * Index must be 0 to 34, as for sett and setq.
    */
   void ButEnable(int i,boolean b) {
      Tbq[i].setEnabled(b);
   }

   void sett(String x, int i) {
      Tbq[i].setToolTipText(x);
   }

/**
 * used when remove favorite
 */
   void setq(String x,int i) {
      FavQueryDes[i]=x;
      FavQuery[i]=x;
   }

   private void showPop(MouseEvent e,String q,int seq) {
      FavPop FavQ1Pop=new FavPop(q,seq,this);
      int yp;
      // Places the menu beside the button's row within its tab: nine slots per tab, 35 pixels per
      // row plus 60. For seq 20, the third tab's row is 20-18=2, so yp is 2*35+60=130.
      if (seq<9) {
         yp=(seq*35)+60;
      } else if (seq<18) {
         yp=((seq-9)*35)+60;
      } else if (seq<27) {
         yp=((seq-18)*35)+60;
      } else {
         yp=((seq-27)*35)+60;
      }
      // The x offset is the mouse x on the button moved 220 pixels left, applied against this
      // toolbar.
      FavQ1Pop.show(this,(e.getX()-220),yp);
   }

/**
 * Store the favorite query
 */
   void StoreQryProp(int suff) {
      try {
         // The name is built like LoadQryProp's, but from the SUI.TODESK property.
         String o_suff=Sui.GetAppProp("SUI.TODESK"," ").trim();
         String Ds;
         if (suff > 0) {
            Ds = Sui.GetHome()+"Favo"+o_suff+".pro"+suff;
         } else {
            Ds = Sui.GetHome()+"Favo"+o_suff+".pro";
         }
         // Storing writes every key in FavProp and replaces the file's previous contents.
         try (FileOutputStream FProp=new FileOutputStream(Ds)) {
            FavProp.store(FProp,"Sui Favorite query File");
         }
      } catch (IOException e) {
          // A failed write only prints a message; the in-memory slots keep their new values.
          System.out.println("Store of Sui favorite query file failed");
      }
   }

}
